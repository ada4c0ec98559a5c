package com.privivio.sitaware.tactical.comms.middleware.stc.internal.dcs.facade;

import com.privivio.sitaware.tactical.comms.middleware.networkservice.dcs.Dcs;
import com.privivio.sitaware.tactical.comms.middleware.networkservice.dcs.DcsObjectProcessor;
import com.privivio.sitaware.tactical.comms.middleware.networkservice.dcs.DcsObserver;
import com.privivio.sitaware.tactical.comms.middleware.networkservice.dcs.model.DcsObject;
import com.privivio.sitaware.tactical.comms.middleware.stc.internal.dcs.fragment2.DcsObjectEnvelope;
import com.privivio.sitaware.tactical.comms.service.disk.storage.api.filter.StorageFilterDescription;

import java.io.Serializable;
import java.util.Collection;
import java.util.Map;
import java.util.Set;

/**
 * DcsStorageCollectionOps adjoined with an observer interface
 *
 */
public interface DcsStorageObservable<DcsObjectType extends DcsObject<DcsObjectIdType>, DcsObjectIdType>
        extends DcsStorageCollectionOps<DcsObjectType,DcsObjectIdType>{

    /**
     * Add a listener for changes on some filtered objects.
     *
     * @param filter Filter to check objects against.
     * @param listener objects from changed filter.
     */
    void addFilterObserver(DcsObserver<Set<DcsObjectType>> listener, StorageFilterDescription filter, boolean includeFragmentedObjects);

    /**
     * Add a processing observer.
     * @param executor The observer receiving the processor results
     * @param decorator The processor
     */
    <ResultType extends Serializable> void addProcessorObserver(DcsObserver<ResultType> executor, DcsObjectProcessor<Iterable<DcsObjectType>, ResultType> decorator, boolean includeFragmentedObjects);

    /**
     * Removes observer
     *
     * @param observer observer to remove
     */
    void removeObserver(DcsObserver<?> observer);

    /**
     * Expire objects immediately.
     *
     * @param objects The objects to expire
     */
    void expireObjects(Collection<DcsObjectType> objects);

    /**
     * Stores, updates or discards DCS objects.
     * @param objects the objects with metadata to store
     * @param actions the dcs set actions
     * @return The states of the stored objects
     */
    Map<DcsObjectEnvelope<DcsObjectType>, DcsObjSetState> storeObjects(Collection<DcsObjectEnvelope<DcsObjectType>> objects, Dcs.SetAction... actions);

}
