package com.privivio.sitaware.tactical.comms.middleware.stc.internal.dcs.facade;

import com.privivio.sitaware.tactical.comms.middleware.networkservice.dcs.model.DcsObject;

import java.util.Collection;

/**
 * Dcs storage operations on multiple objects, without observer ability
 */
public interface DcsStorageCollectionOps<DcsObjectType extends DcsObject<DcsObjectIdType>, DcsObjectIdType> 
        extends DcsObjectStorage<DcsObjectType,DcsObjectIdType>{

    /**
     * Removes objects
     * @param objects the objects to remove
     */
    void removeObjects(Collection<DcsObjectType> objects);

}
