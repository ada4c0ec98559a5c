package com.privivio.sitaware.tactical.comms.middleware.stc.internal.dcs.facade;

import com.privivio.sitaware.tactical.comms.middleware.networkservice.dcs.Dcs;
import com.privivio.sitaware.tactical.comms.middleware.networkservice.dcs.DcsObjectProcessor;
import com.privivio.sitaware.tactical.comms.middleware.networkservice.dcs.model.DcsChanges;
import com.privivio.sitaware.tactical.comms.middleware.networkservice.dcs.model.DcsObject;
import com.privivio.sitaware.tactical.comms.middleware.stc.internal.dcs.DcsSynchronisationStrategy;
import com.privivio.sitaware.tactical.comms.middleware.stc.internal.dcs.fragmentqueue.DcsObjectFragment;
import com.privivio.sitaware.tactical.comms.middleware.stc.internal.dcs.fragmentqueue.FragmentAssembler;
import com.privivio.sitaware.tactical.comms.middleware.stc.internal.dcs.fragmentqueue.FragmentId;
import com.privivio.sitaware.tactical.comms.middleware.stc.internal.networklayer.txbuffer.NodeContext;
import com.privivio.sitaware.tactical.comms.service.disk.storage.api.filter.StorageFilterDescription;

import java.io.Serializable;
import java.util.Collection;
import java.util.Set;

/**
 * The basic DCS system storage.
 * 
 * This storage deals with DCS objects, their hashes, fragments and disassembled objects.
 * 
 * @param <DcsObjectType> The specific type of object to handle
 *
 */
public interface DcsObjectStorage<DcsObjectType extends DcsObject<DcsObjectIdType>, DcsObjectIdType>{

    /**
     * Stores, updates or discards a DCS object.
     * @param object the object to store
     * @param storageHash the metadata for the object
     * @param dcsObjectData the binary representation of the object
     * @param action DCS actions that qualify a set, if any (optional - may be empty).
     * @return Returns a state to distinguish between
     *          "created", "updated", or "discarded" objects.
     */
    DcsObjSetState storeObject(DcsObjectType object, FragmentMetadata storageHash, byte[] dcsObjectData, Dcs.SetAction... action);

    /**
     * Retrieves DcsObject by ID.
     * @param id ID of the object to retrieve
     * @return Complete object or null if not found
     */
    DcsObjectType getObjectById(boolean includeFragmentedObjects, DcsObjectIdType id);

    /**
     * Retrieves the set of all DcsObjects
     * @param includeFragmentedObjects flag indicating whether to include fragmented objects
     * @return set of complete objects
     */
    Set<DcsObjectType> getAllObjects(boolean includeFragmentedObjects);

    /**
     * Get all complete objects that match filter.
     * @param includeFragmentedObjects flag indicating whether to include fragmented objects
     * @param filter fields with field value
     * @return Set of complete objects
     */
    Set<DcsObjectType> getObjectsByFilter(boolean includeFragmentedObjects, StorageFilterDescription filter);

    /**
     * Get all complete objects that match filter.
     * @param includeFragmentedObjects flag indicating whether to include fragmented objects
     * @param filter fields with field value
     * @param page page number
     * @param objectsPerPage objects per page
     * @return Set of complete objects
     */
    Set<DcsObjectType> getObjectsByFilterPage(boolean includeFragmentedObjects, StorageFilterDescription filter, int page, int objectsPerPage);

    /**
     * Get all sorted complete objects that match filter.
     * @param includeFragmentedObjects flag indicating whether to include fragmented objects
     * @param filter fields with field value
     * @param page page number
     * @param objectsPerPage objects per page
     * @param wholePage boolean
     * @return Set of complete objects
     */
    Set<DcsObjectType> getObjectsByFilterPageSorted(boolean includeFragmentedObjects, StorageFilterDescription filter, int page, int objectsPerPage, boolean wholePage);

    /**
     * Unlike the other paged queries, this takes no includeFragmentedObjects flag and returns a
     * Collection rather than a Set. The signature therefore promises neither unique elements nor
     * any particular order, so callers should not rely on either. The filter selects the objects,
     * and page together with nrObjectsPerPage choose which slice of the matches comes back.
     */
    Collection<DcsObjectType> getObjectsForPage(StorageFilterDescription filter, int page, int nrObjectsPerPage);

    /**
     * Get all complete objects that match the given set of IDs.
     * @param includeFragmentedObjects flag indicating whether to include fragmented objects
     * @param ids of complete objects
     * @return Set of objects
     */
    Set<DcsObjectType> getObjectsByIds(boolean includeFragmentedObjects, Collection<DcsObjectIdType> ids);
    
    /**
     * Get all complete objects matching given ids.
     * @param flagFilterValue flag value
     * @param ids object id filter
     * @param includeFragmentedObjects flag
     * @return Set of objects
     */
    Set<DcsObjectType> getObjectsByIdsFlagged(boolean flagFilterValue, Collection<DcsObjectIdType> ids, boolean includeFragmentedObjects);

    /**
     * Retrieves DcsChanges for changes since the given timestamp.
     * @param timestampMillis The timestamp to retrieve objects since
     * @param filter The filter to apply
     * @param limit the maximum number of objects to include in the changes
     * @return DcsChanges for changes since timestampMillis
     */
    DcsChanges<Set<DcsObjectType>, DcsObjectIdType> getObjectChanges(long timestampMillis, StorageFilterDescription filter, int limit);

    /**
     * Get objects matching the filter that expire in an interval.
     * @param filter The filter to apply
     * @param currentTimeMillis The time of retrieval
     * @param startIntervalMillis The start of the interval
     * @param endIntervalMillis The end of the interval
     * @return The set of matching objects
     */
    Set<DcsObjectType>
        getObjectsExpiredInInterval(StorageFilterDescription filter, long currentTimeMillis, int startIntervalMillis, int endIntervalMillis);
    
    /**
     * Get the storage hash for the object <code>id</code>.
     *
     * @param id id of object to get the hash for
     * @return hash for object
     * @see #calculateObjectHash(DcsObject) 
     */
    FragmentMetadata getObjectHashById(DcsObjectIdType id);
    
    /**
     * Calculates the hash of the given object.
     *
     * @param object object to calculate hashes for
     * @return hash object
     */
    FragmentMetadata calculateObjectHash(DcsObjectType object);

    /**
     * This is a variant of calculateObjectHash that also receives the object's binary
     * representation, in the same way storeObject and createDisassembledObject take an object with
     * its byte[] data. The result is the same FragmentMetadata type that getObjectHashById returns
     * and that storeObject and createDisassembledObject accept. A hash computed here can be handed
     * to those methods alongside the same object and data.
     */
    FragmentMetadata calculateObjectHashWithData(DcsObjectType object, byte[] data);

    // FRAGMENTS

    /**
     * Get and store a DcsObjectFragment.
     *
     * @param primaryAddress primary subnet address of the NodeContext associated with this fragment
     */
    DcsObjectFragment<DcsObjectIdType> storeFragment(NodeContext primaryAddress, FragmentId<DcsObjectIdType> id);

    /**
     * Get all DcsObjectFragments
     * 
     * @param primaryAddress primary subnet address of the NodeContext associated with this collection
     */
    Set<DcsObjectFragment<DcsObjectIdType>> getFragments(NodeContext primaryAddress);

    /**
     * Get DcsObjectFragments for the fragment ids.
     * 
     * @param primaryAddress primary subnet address of the NodeContext associated with this collection
     * @param fragmentIds     Ids to get fragments for
     * @return DcsObjectFragments
     */
    Set<DcsObjectFragment<DcsObjectIdType>> getFragmentsByIds(NodeContext primaryAddress, Collection<FragmentId<DcsObjectIdType>> fragmentIds);

    /**
     * Get DcsObjectFragments matching a {@link StorageFilterDescription}
     * @param primaryAddress primary subnet address of the NodeContext associated with this collection
     * @param filter the filter to apply
     * @return The set of matching fragments
     */
    Set<DcsObjectFragment<DcsObjectIdType>> getFragmentsByFilter(NodeContext primaryAddress, StorageFilterDescription filter);
    
    /**
     * Get fragments expiring within a specific time interval.
     * @param primaryAddress primary subnet address of the NodeContext associated with this collection
     * @param startIntervalMillis start of the interval
     * @param endIntervalMillis The end of the interval 
     * @param lookupInterval The lookup interval
     * @return The expiring fragments
     */
    Set<DcsObjectFragment<DcsObjectIdType>>
        getFragmentsExpiringInInterval(NodeContext primaryAddress, long startIntervalMillis, long endIntervalMillis, long lookupInterval);

    /**
     * Get the number of stored DCS fragment objects for the given interface.
     * 
     * @param primaryAddress primary subnet address of the NodeContext to get the fragment count for
     * @return the number of stored fragment objects.
     */
    int getFragmentCount(NodeContext primaryAddress);

    /**
     * Get the global number of stored dcs objects.
     * @return Number of stored dcs objects.
     */
    int getDcsObjectCount();
    /**
     * Dispose the disk storage.
     */
    void dispose();

    /**
     * Writes the objects to persistent storage now, where the storage keeps them in memory.
     */
    void persist();

    /**
     * Notifies the storage of attachment
     @param isLocal the subnet is considered local
     */
    void setAttached(boolean isLocal);

    /**
     * Apply a processor.
     * @param <ResultType> The type the processor result
     * @param processor processor to apply
     * @return The result of the processing
     * @deprecated The signature of this method requires non-lazy iteration. It should be a last resort.
     */
    @Deprecated
    <ResultType extends Serializable> ResultType processObjects(DcsObjectProcessor<Iterable<DcsObjectType>, ResultType> processor);
    
    /**
     * Get the fragment assembler of an object.
     * @param socketAddress the address to locate the object against
     * @param dcsObjectId The id of the root DcsObject to fetch a fragment assembler for
     * @param version The version of the DcsObject
     * @return A fragment assembler for the disassembled object on the current address
     */
    FragmentAssembler<DcsObjectType, DcsObjectIdType> getFragmentRef(NodeContext socketAddress,
                                                                     DcsObjectIdType dcsObjectId, long version);

    /**
     * Get all partial disassembled objects that match filter.
     * @param primaryAddress primary subnet address of the NodeContext associated with this collection
     * @param rootId The root ID of these objects
     * @param filter fields with field value
     * @return Set of partial objects
     */
    Set<FragmentAssembler<DcsObjectType, DcsObjectIdType>> getFragmentRefsByFilter(NodeContext primaryAddress,
                                                                                   DcsObjectIdType rootId,
                                                                                   StorageFilterDescription filter);

    /**
     * Get the version of a disassembled object.
     *
     * @param primaryAddress primary subnet address of the NodeContext associated with this collection
     * @param id the ID of the object for which to get the version
     */
    Long getFragmentVersion(NodeContext primaryAddress, DcsObjectIdType id);

    /**
     * Apply an updated fragment to a disassembled object
     * @param primaryAddress primary subnet address of the NodeContext associated with this collection
     * @param partialObject The partial object
     * @return The updated fragment assembler
     */
    FragmentAssembler<DcsObjectType, DcsObjectIdType> createOrUpdateDisassembled(
            NodeContext primaryAddress,
            DcsObjectFragment<DcsObjectIdType> partialObject,
            DcsSynchronisationStrategy<DcsObjectIdType> synchronisationStrategy);

    /**
     * Create a disassembled DCSObject from an object
     *
     * @param primaryAddress primary subnet address of the NodeContext associated with this collection
     * @param object The object
     * @param storageHash The hash-metadata for the object
     * @param objectData The binary representation of the object
     * @param synchronisationStrategy synchronisation strategy
     * @return The newly built fragment assembler
     */
    FragmentAssembler<DcsObjectType, DcsObjectIdType> createDisassembledObject(
            NodeContext primaryAddress,
            DcsObjectType object,
            FragmentMetadata storageHash,
            byte[] objectData,
            DcsSynchronisationStrategy<DcsObjectIdType> synchronisationStrategy);

    /**
     * Assemble a partial collection.
     *
     * @param primaryAddress primary subnet address of the NodeContext to identify address for
     * @param assembler the fragments to assemble
     * @return A complete object
     */
    DcsObjectType assembleDisassembledObject(NodeContext primaryAddress,
                                                             Collection<DcsObjectFragment<DcsObjectIdType>> assembler);
    
    /**
     * Replace all fragments for an object with a set of fragments
     *
     * @param primaryAddress primary subnet address of the NodeContext to identify address for
     * @param fragments The fragments to replace existing fragments
     * @param object The object that results from replacing all the fragments with those provided.
     */
    void replaceFragments(NodeContext primaryAddress, Collection<DcsObjectFragment<DcsObjectIdType>> fragments, DcsObjectType object);

    /**
     * Removes disassembled objects
     * 
     * @param primaryAddress primary subnet address of the NodeContext associated with this collection
     */
    Collection<DcsObjectFragment<DcsObjectIdType>> removeDisassembledObjects(NodeContext primaryAddress, 
                                     Collection<FragmentAssembler<DcsObjectType,DcsObjectIdType>> assemblerId, DcsSynchronisationStrategy<DcsObjectIdType> synchronisationStrategy);

    /**
     * Get number of object fragments belonging to the fragment number fragmentNumber.
     *
     * @param primaryAddress primary subnet address of the NodeContext to perform the number counting for
     * @param fragmentNumber fragment number to count
     */
    public int getFragmentObjectCount(NodeContext primaryAddress, int fragmentNumber);
}
