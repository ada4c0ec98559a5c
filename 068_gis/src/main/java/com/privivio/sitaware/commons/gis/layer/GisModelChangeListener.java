package com.privivio.sitaware.commons.gis.layer;

import com.privivio.sitaware.framework.utility.concurrent.CallFromEDT;

import java.util.Collection;

/**
 * Listener to listen to changes in GIS model
 */
public interface GisModelChangeListener<T extends GisModelObject> {

    /**
     * Objects has been added to the model
     *
     * @param addedObjects the objects added to the model
     */
    @CallFromEDT
    void objectsAdded(Collection<T> addedObjects);

    /**
     * Objects has been removed from the model
     *
     * @param removedObjects the objects removed
     */
    @CallFromEDT
    void objectsRemoved(Collection<T> removedObjects);

    /**
     * An object has been modified in the model
     *
     * @param modifiedObjects the updated objects
     */
    @CallFromEDT
    void objectsUpdated(Collection<T> modifiedObjects);
}
