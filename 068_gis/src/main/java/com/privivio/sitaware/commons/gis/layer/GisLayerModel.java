package com.privivio.sitaware.commons.gis.layer;

import com.privivio.sitaware.framework.utility.concurrent.CallFromEDT;

import java.util.Collection;

/**
 * Layer model containing all GIS objects attached to the model
 *
 * @param <T> Objects which the model contains
 */
public interface GisLayerModel<T extends GisModelObject> {

    /**
     * @return the model object with the given id
     */
    @CallFromEDT
    T getModelObjectFromId(Object id);

    /**
     * @return the model objects
     */
    @CallFromEDT
    Collection<T> getObjects();

    /**
     * Add a listener to listen to GIS object model changes
     *
     * @param gisModelChangeListener the listener
     */
    void addModelChangeListener(GisModelChangeListener<T> gisModelChangeListener);

    /**
     * Remove a listener to listen to GIS object model changes
     *
     * @param gisModelChangeListener the listener
     */
    void removeModelChangeListener(GisModelChangeListener<T> gisModelChangeListener);

    /**
     * Add GIS model objects
     *
     * @param objects the objects to add
     */
    @CallFromEDT
    void addObjects(Collection<T> objects);

    /**
     * Remove GIS model objects
     *
     * @param objects the objects to remove
     */
    @CallFromEDT
    void removeObjects(Collection<T> objects);

    /**
     * Inform the model that a number of object has been modified
     *
     * @param objects the objects that have been modified
     */
    @CallFromEDT
    void updateObjects(Collection<T> objects);
}
