package com.privivio.sitaware.commons.gis.interaction.controller.model;

import com.privivio.sitaware.commons.gis.event.ObjectCreationListener;
import com.privivio.sitaware.commons.gis.layer.GisLayer;
import com.privivio.sitaware.commons.gis.layer.GisModelObject;

/**
 * Interface handling the model representing a GIS object creation
 *
 * @param <O> the model object handled by this creation
 */
public interface ObjectCreationControllerModel<O extends GisModelObject> {

    /**
     * @return the gis layer for this creation
     */
    GisLayer<O> getGisLayer();

    /**
     * Create a new object model for this type of creation
     *
     * @return the new model object
     */
    O createGisObject();

    /**
     * Called when the new object has finished being created
     *
     * @param newObject the new object
     */
    void creationCompleted(O newObject);

    /**
     * Called when the creating of the object is started
     *
     * @param newObject the new object
     */
    void creationStarted(O newObject);

    /**
     * Called when the creation is cancelled
     */
    void creationCancelled();

    /**
     * Called when an action is performed as part of the creation
     */
    void creationActionPerformed();

    /**
     * Implementation is resposible for unwinding of the object when the last action is cancelled
     */
    void lastActionCancelled();

    /**
     * Add a listener to listen to the creation events
     *
     * @param objectCreationListener the listener
     */
    void addObjectCreationListener(ObjectCreationListener objectCreationListener);

    /**
     * Remove a listener register to listen to the creation events
     *
     * @param objectCreationListener the listener
     */
    void removeObjectCreationListener(ObjectCreationListener objectCreationListener);
}
