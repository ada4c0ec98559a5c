/*
 * Routes every DCS store, query, fragment and observer call through one object, delegating to an
 * in-memory or database-backed store chosen at construction. Most storage calls are bracketed by a
 * pair of timing log entries sharing one tag. Writes go through storeObjects, which stores each
 * envelope, logs created or updated objects, optionally persists, and then passes the per-object
 * states first to the observer registry and then to the change notifier. The change notifier keeps
 * a reference to this facade and is started once construction has assigned the storage. Observers
 * register either with a filter built from two field mappers or with a processor, and can be sent
 * the current matching objects at once.
 */
package com.privivio.sitaware.tactical.comms.middleware.stc.internal.dcs.facade;

import com.google.common.collect.Iterables;
import com.privivio.sitaware.bm.admin.stc.core.settings.protocol.DcsStorageType;
import com.privivio.sitaware.bm.admin.stc.core.settings.protocol.NetworkServiceDcsConfiguration;
import com.privivio.sitaware.framework.persistencestorage.internalapi.PersistenceStorageInternal;
import com.privivio.sitaware.framework.utility.validation.ArgumentValidation;
import com.privivio.sitaware.tactical.comms.middleware.networkservice.NetworkServiceId;
import com.privivio.sitaware.tactical.comms.middleware.networkservice.NetworkServiceIdFactory;
import com.privivio.sitaware.tactical.comms.middleware.networkservice.dcs.Dcs;
import com.privivio.sitaware.tactical.comms.middleware.networkservice.dcs.DcsEncoderFactory;
import com.privivio.sitaware.tactical.comms.middleware.networkservice.dcs.DcsObjectProcessor;
import com.privivio.sitaware.tactical.comms.middleware.networkservice.dcs.DcsObserver;
import com.privivio.sitaware.tactical.comms.middleware.networkservice.dcs.model.DcsChanges;
import com.privivio.sitaware.tactical.comms.middleware.networkservice.dcs.model.DcsObject;
import com.privivio.sitaware.tactical.comms.middleware.stc.internal.ScaleLogger;
import com.privivio.sitaware.tactical.comms.middleware.stc.internal.dcs.DcsChangeNotifier;
import com.privivio.sitaware.tactical.comms.middleware.stc.internal.dcs.DcsObserverNotifier;
import com.privivio.sitaware.tactical.comms.middleware.stc.internal.dcs.DcsSynchronisationStrategy;
import com.privivio.sitaware.tactical.comms.middleware.stc.internal.dcs.PerfDcsLogger;
import com.privivio.sitaware.tactical.comms.middleware.stc.internal.dcs.acksync.protocol2.DcsCounters;
import com.privivio.sitaware.tactical.comms.middleware.stc.internal.dcs.checksumcache.DcsDiskStorage;
import com.privivio.sitaware.tactical.comms.middleware.stc.internal.dcs.fragment2.DcsObjectEnvelope;
import com.privivio.sitaware.tactical.comms.middleware.stc.internal.dcs.fragmentcache.MemoryDcsStorage;
import com.privivio.sitaware.tactical.comms.middleware.stc.internal.dcs.fragmentqueue.DcsObjectFragment;
import com.privivio.sitaware.tactical.comms.middleware.stc.internal.dcs.fragmentqueue.FragmentAssembler;
import com.privivio.sitaware.tactical.comms.middleware.stc.internal.dcs.fragmentqueue.FragmentId;
import com.privivio.sitaware.tactical.comms.middleware.stc.internal.networklayer.txbuffer.NodeContext;
import com.privivio.sitaware.tactical.comms.service.disk.storage.api.DiskStorageFactory;
import com.privivio.sitaware.tactical.comms.service.disk.storage.api.StorageFilterImpl;
import com.privivio.sitaware.tactical.comms.service.disk.storage.api.filter.CustomFieldMapper;
import com.privivio.sitaware.tactical.comms.service.disk.storage.api.filter.StorageFilterDescription;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ScheduledExecutorService;

/**
 * Facade that act as an entrypoint to all DCS related CRUD operations.
 *
 * @param <DcsObjectType> A DcsObject as defined by network service interface for DCS.
 * @see DcsStorageCollectionOps for general information on the operations.
 */
public class DcsStorageFacade<DcsObjectType extends DcsObject<DcsObjectIdType>, DcsObjectIdType> implements DcsStorageObservable<DcsObjectType, DcsObjectIdType> {
    /**
     * Backing store that nearly every method here delegates to. It is not final because it is
     * assigned in the public-facing constructor after the private one runs, and only for the
     * MEMORY and DATABASE storage types.
     */
    private DcsStorageCollectionOps<DcsObjectType, DcsObjectIdType> storage;
    // Registry for distributing DcsObject change notifications to registered observers
    private final DcsObserverNotifier<DcsObjectType, DcsObjectIdType> observerRegistry;
    // Pluggable mapper for mapping DcsObjects to CustomFields
    private final CustomFieldMapper<DcsObjectType> mapper;
    // Field mapper combined with the custom mapper when building observer filters
    private final DcsObjectFieldMapper<DcsObjectType, DcsObjectIdType> objectCache;
    // Receives stored changes and requests to expire objects
    private final DcsChangeNotifier<DcsObjectType, DcsObjectIdType> changeNotifier;
    // The id of the network service which uses this facade.
    private NetworkServiceId networkServiceId;

    /**
     * Builds the parts that need only the mapper, executor and config, so the storage-selecting
     * constructor can chain here first. It hands this facade to the change notifier before any
     * storage is assigned, which is why the notifier is started only at the end of the chaining
     * constructor.
     */
    private DcsStorageFacade(CustomFieldMapper<DcsObjectType> mapper, ScheduledExecutorService executorService, NetworkServiceDcsConfiguration config) {
        this.mapper = mapper;
        objectCache = new DcsObjectFieldMapper<>();
        observerRegistry = new DcsObserverNotifier<>(config.getNetworkServiceId());
        // networkServiceId has not been assigned yet at this point, so the id is built from config.
        changeNotifier = new DcsChangeNotifier<>(this, executorService, NetworkServiceIdFactory.create(config.getNetworkServiceId()));
    }

    /**
     * Public entry point that passes a null executor service to the full constructor; only the
     * package-private overload lets a caller supply one.
     */
    public DcsStorageFacade(DcsStorageType storageImplementation, NetworkServiceDcsConfiguration config, DcsEncoderFactory<DcsObjectType, DcsObjectIdType> encoderFactory, CustomFieldMapper<DcsObjectType> mapper, DiskStorageFactory diskStorageFactory, PersistenceStorageInternal persistenceStorage) {
        this(storageImplementation, config, encoderFactory, mapper, diskStorageFactory, persistenceStorage, null);
    }

    /**
     * Chains to the private constructor, so config.getNetworkServiceId() is read there before the
     * null check on config below runs.
     */
    DcsStorageFacade(DcsStorageType storageImplementation, NetworkServiceDcsConfiguration config, DcsEncoderFactory<DcsObjectType, DcsObjectIdType> encoderFactory, CustomFieldMapper<DcsObjectType> mapper, DiskStorageFactory diskStorageFactory, PersistenceStorageInternal persistenceStorage, ScheduledExecutorService executorService) {
        this(mapper, executorService, config);
        ArgumentValidation.assertNotNull("NetworkServiceDcsConfiguration", config);
        // Built again from the config id, so this field and the ids given to the observer registry
        // and change notifier all come from the same configured value.
        networkServiceId = NetworkServiceIdFactory.create(config.getNetworkServiceId());

        // MEMORY selects the in-memory store, which receives the persistence storage and the
        // configured persistence interval in seconds. The database branch below uses neither of
        // these.
        if (storageImplementation == DcsStorageType.MEMORY) {
            storage = new MemoryDcsStorage<>(networkServiceId, encoderFactory, persistenceStorage, config.getPersistenceIntervalInSeconds(), mapper);
            if (!DcsObjSetState.branchFlag) {
                // Starting here and returning early skips the DATABASE check below. Each path
                // through the constructor calls start exactly once, after storage has been
                // assigned.
                changeNotifier.start();
                return;
            }
        }

        // DATABASE selects the disk-backed store, which takes the disk storage factory and the
        // whole config in place of the persistence storage.
        if (storageImplementation == DcsStorageType.DATABASE) {
            storage = new DcsDiskStorage<>(networkServiceId, encoderFactory, mapper, diskStorageFactory, config);
        }
        // Reached for DATABASE and for any other storage type, so the notifier is started even if
        // neither branch assigned a store.
        changeNotifier.start();
    }

    /**
     * Deletes the objects from storage first and then tells observers the same collection expired.
     * The notification therefore follows a completed removal, and an exception from storage stops
     * it from being sent.
     */
    @Override
    public void removeObjects(Collection<DcsObjectType> objs) {
        storage.removeObjects(objs);

        observerRegistry.notifyExpired(objs);
    }

    /**
     * Wraps the object, metadata and data in one envelope and stores it through storeObjects. That
     * gives it the same logging, persistence and notification path, and it returns the state of
     * the single map entry.
     */
    @Override
    public DcsObjSetState storeObject(DcsObjectType dcsObject, FragmentMetadata metadata, byte[] data, Dcs.SetAction... actions) {
        return storeObjects(Collections.singleton(new DcsObjectEnvelope<>(dcsObject, metadata, data)), actions).values().iterator().next();
    }

    /**
     * Returns one state per envelope, keyed by envelope in a HashMap. Envelopes that are equal to
     * each other therefore share one entry, and the later state wins.
     */
    @Override
    public Map<DcsObjectEnvelope<DcsObjectType>, DcsObjSetState> storeObjects(Collection<DcsObjectEnvelope<DcsObjectType>> dcsObjectEnvelopes, Dcs.SetAction... actions) {
        boolean branchFlag = DcsObjSetState.branchFlag;
        Map<DcsObjectEnvelope<DcsObjectType>, DcsObjSetState> result = new HashMap<>();

        for (DcsObjectEnvelope<DcsObjectType> dcsObjectEnvelope : dcsObjectEnvelopes) {
            // Timing is logged per envelope, not per batch. The end entry also carries the
            // resulting state, so each store outcome appears in the timing log.
            PerfDcsLogger.logDcsStorageTimeSpent(networkServiceId, "DCS_STORAGE_FACADE_SET_DCSOBJECT", true);

            // Passes the envelope's object and operation to storage with null in the third
            // argument, and forwards the caller's set actions unchanged.
            DcsObjSetState state = storage.storeObject(dcsObjectEnvelope.getObject(), dcsObjectEnvelope.getOperation(), null, actions);

            PerfDcsLogger.logDcsStorageTimeSpent(networkServiceId, "DCS_STORAGE_FACADE_SET_DCSOBJECT", false, state);

            // TODO: Should we not do logging if underlying call to  storage threw an exception ?
            if (state == DcsObjSetState.CREATED || state == DcsObjSetState.UPDATED) {
                ScaleLogger.logDcsObject(networkServiceId, dcsObjectEnvelope.getObject());
            }

            result.put(dcsObjectEnvelope, state);
            if (branchFlag) {
                break;
            }
        }

        // The null check covers a caller passing an explicit null array to the varargs parameter.
        // With PERSIST_NOW present, storage is persisted once after the whole batch, not once per
        // object.
        if (actions != null && Arrays.asList(actions).contains(Dcs.SetAction.PERSIST_NOW)) {
            storage.persist();
        }

        // Dispatch notifications to all registered observers
        observerRegistry.dispatchStateChanges(result);

        // Hand the changes to the change notifier
        changeNotifier.enqueueChanges(result);

        return result;
    }

    /**
     * Delegates the lookup to storage; updateIfExpired is passed through unchanged and not
     * interpreted here. The id is included in both timing entries.
     */
    @Override
    public DcsObjectType getObjectById(boolean updateIfExpired, DcsObjectIdType id) {
        PerfDcsLogger.logDcsStorageTimeSpent(networkServiceId, "DCS_STORAGE_FACADE_GET_DCSOBJECT", true, id);

        DcsObjectType dcsObject = storage.getObjectById(updateIfExpired, id);

        PerfDcsLogger.logDcsStorageTimeSpent(networkServiceId, "DCS_STORAGE_FACADE_GET_DCSOBJECT", false, id);

        return dcsObject;
    }

    /**
     * No timing pair here. Instead the consistency set size is logged after the fetch.
     */
    @Override
    public Set<DcsObjectType> getAllObjects(boolean updateIfExpired) {
        Set<DcsObjectType> result = storage.getAllObjects(updateIfExpired);

        // The count is given as a method reference, so the count query and its own timing entries
        // run only if the logger invokes the supplier.
        PerfDcsLogger.logConsistencySetSize(networkServiceId, this::getDcsObjectCount);

        return result;
    }

    /**
     * Passes -1 for both offset and limit, and the page variant adds sorted=false. All three
     * filter queries therefore reach storage through getObjectsByFilterPageSorted, and only that
     * method writes the timing entries.
     */
    @Override
    public Set<DcsObjectType> getObjectsByFilter(boolean updateIfExpired, StorageFilterDescription filterDescription) {
        return getObjectsByFilterPage(updateIfExpired, filterDescription, -1, -1);
    }

    @Override
    public Set<DcsObjectType> getObjectsByFilterPage(boolean updateIfExpired, StorageFilterDescription filterDescription, int offset, int limit) {
        return getObjectsByFilterPageSorted(updateIfExpired, filterDescription, offset, limit, false);
    }

    /**
     * The filter, offset, limit and sorted flag are all included in both timing entries, so paged
     * queries can be told apart in the log.
     */
    @Override
    public Set<DcsObjectType> getObjectsByFilterPageSorted(boolean updateIfExpired, StorageFilterDescription filterDescription, int offset, int limit, boolean sorted) {
        PerfDcsLogger.logDcsStorageTimeSpent(networkServiceId, "DCS_STORAGE_FACADE_GET_DCSOBJECTS", true, filterDescription, offset, limit, sorted);
        Set<DcsObjectType> result = storage.getObjectsByFilterPageSorted(updateIfExpired, filterDescription, offset, limit, sorted);

        PerfDcsLogger.logDcsStorageTimeSpent(networkServiceId, "DCS_STORAGE_FACADE_GET_DCSOBJECTS", false, filterDescription, offset, limit, sorted);

        return result;
    }

    /**
     * Unlike the other filter queries it takes no updateIfExpired flag, and it returns a
     * Collection rather than a Set. The offset and limit are passed through to storage unchanged.
     */
    @Override
    public Collection<DcsObjectType> getObjectsForPage(StorageFilterDescription filterDescription, int offset, int limit) {
        PerfDcsLogger.logDcsStorageTimeSpent(networkServiceId, "DCS_STORAGE_FACADE_GET_DCSOBJECTS_BY_VERSION", true, offset, limit);
        Collection<DcsObjectType> result = storage.getObjectsForPage(filterDescription, offset, limit);

        PerfDcsLogger.logDcsStorageTimeSpent(networkServiceId, "DCS_STORAGE_FACADE_GET_DCSOBJECTS_BY_VERSION", false, offset, limit);

        return result;
    }

    /**
     * Delegates with background=false, so only getObjectsByIdsFlagged writes the timing entries
     * for lookups by id.
     */
    @Override
    public Set<DcsObjectType> getObjectsByIds(boolean updateIfExpired, Collection<DcsObjectIdType> ids) {
        return getObjectsByIdsFlagged(updateIfExpired, ids, false);
    }

    @Override
    public Set<DcsObjectType> getObjectsByIdsFlagged(boolean updateIfExpired, Collection<DcsObjectIdType> ids, boolean background) {
        PerfDcsLogger.logDcsStorageTimeSpent(networkServiceId, "DCS_STORAGE_FACADE_GET_DCSOBJECTS_BY_ID", true, background);

        Set<DcsObjectType> result = storage.getObjectsByIdsFlagged(updateIfExpired, ids, background);

        PerfDcsLogger.logDcsStorageTimeSpent(networkServiceId, "DCS_STORAGE_FACADE_GET_DCSOBJECTS_BY_ID", false, background);

        return result;
    }

    /**
     * Returns what storage reports as changed relative to the given version under the filter. The
     * version and maxNumberOfFragments are forwarded unchanged.
     */
    @Override
    public DcsChanges<Set<DcsObjectType>, DcsObjectIdType> getObjectChanges(long version, StorageFilterDescription filterDescription, int maxNumberOfFragments) {
        PerfDcsLogger.logDcsStorageTimeSpent(networkServiceId, "DCS_STORAGE_FACADE_GET_DCSOBJECT_CHANGES", true);

        DcsChanges<Set<DcsObjectType>, DcsObjectIdType> changes = storage.getObjectChanges(version, filterDescription, maxNumberOfFragments);

        PerfDcsLogger.logDcsStorageTimeSpent(networkServiceId, "DCS_STORAGE_FACADE_GET_DCSOBJECT_CHANGES", false);
        return changes;
    }

    /**
     * Forwards fromVersion, offset and limit, which are also written into both timing entries.
     */
    @Override
    public Set<DcsObjectType> getObjectsExpiredInInterval(StorageFilterDescription filterDescription, long fromVersion, int offset, int limit) {
        PerfDcsLogger.logDcsStorageTimeSpent(networkServiceId, "DCS_STORAGE_FACADE_GET_DCSOBJECT_EXPIRED_FROM_TIME", true, fromVersion, offset, limit);

        Set<DcsObjectType> result = storage.getObjectsExpiredInInterval(filterDescription, fromVersion, offset, limit);

        PerfDcsLogger.logDcsStorageTimeSpent(networkServiceId, "DCS_STORAGE_FACADE_GET_DCSOBJECT_EXPIRED_FROM_TIME", false, fromVersion, offset, limit);

        return result;
    }

    /**
     * Looks up stored metadata by id, whereas the two calculate methods below work from an object
     * the caller supplies.
     */
    @Override
    public FragmentMetadata getObjectHashById(DcsObjectIdType dcsObjectId) {
        PerfDcsLogger.logDcsStorageTimeSpent(networkServiceId, "DCS_STORAGE_FACADE_GET_DCSOBJECT_HASH", true, dcsObjectId);

        FragmentMetadata dcsObjectHash = storage.getObjectHashById(dcsObjectId);

        PerfDcsLogger.logDcsStorageTimeSpent(networkServiceId, "DCS_STORAGE_FACADE_GET_DCSOBJECT_HASH", false, dcsObjectId);

        return dcsObjectHash;
    }

    /**
     * This method and calculateObjectHashWithData share one timing tag, so their entries are
     * indistinguishable in the log.
     */
    @Override
    public FragmentMetadata calculateObjectHash(DcsObjectType dcsObject) {
        PerfDcsLogger.logDcsStorageTimeSpent(networkServiceId, "DCS_STORAGE_FACADE_CALC_DCSOBJECT_HASH", true);

        FragmentMetadata dcsObjectHash = storage.calculateObjectHash(dcsObject);

        PerfDcsLogger.logDcsStorageTimeSpent(networkServiceId, "DCS_STORAGE_FACADE_CALC_DCSOBJECT_HASH", false);

        return dcsObjectHash;
    }

    @Override
    public FragmentMetadata calculateObjectHashWithData(DcsObjectType dcsObject, byte[] data) {
        PerfDcsLogger.logDcsStorageTimeSpent(networkServiceId, "DCS_STORAGE_FACADE_CALC_DCSOBJECT_HASH", true);

        FragmentMetadata dcsObjectHash = storage.calculateObjectHashWithData(dcsObject, data);

        PerfDcsLogger.logDcsStorageTimeSpent(networkServiceId, "DCS_STORAGE_FACADE_CALC_DCSOBJECT_HASH", false);

        return dcsObjectHash;
    }

    /**
     * The tag reads GET_FRAGMENT although the call is storeFragment. Both entries carry the node
     * context id and the fragment id.
     */
    @Override
    public DcsObjectFragment<DcsObjectIdType> storeFragment(NodeContext context, FragmentId<DcsObjectIdType> fragmentId) {
        PerfDcsLogger.logDcsStorageTimeSpent(networkServiceId, "DCS_STORAGE_FACADE_GET_FRAGMENT", true, context.getId(), fragmentId);

        DcsObjectFragment<DcsObjectIdType> fragment = storage.storeFragment(context, fragmentId);

        PerfDcsLogger.logDcsStorageTimeSpent(networkServiceId, "DCS_STORAGE_FACADE_GET_FRAGMENT", false, context.getId(), fragmentId);

        return fragment;
    }
    
    /**
     * Every fragment query below is scoped by a NodeContext, and the context id is written into
     * the timing entries.
     */
    @Override
    public Set<DcsObjectFragment<DcsObjectIdType>> getFragments(NodeContext context) {
        PerfDcsLogger.logDcsStorageTimeSpent(networkServiceId, "DCS_STORAGE_FACADE_GET_ALL_FRAGMENT", true, context.getId());

        Set<DcsObjectFragment<DcsObjectIdType>> dcsObjectFragments = storage.getFragments(context);

        PerfDcsLogger.logDcsStorageTimeSpent(networkServiceId, "DCS_STORAGE_FACADE_GET_ALL_FRAGMENT", false, context.getId());

        return dcsObjectFragments;
    }

    @Override
    public Set<DcsObjectFragment<DcsObjectIdType>> getFragmentsByIds(NodeContext context, Collection<FragmentId<DcsObjectIdType>> fragmentIds) {
        PerfDcsLogger.logDcsStorageTimeSpent(networkServiceId, "DCS_STORAGE_FACADE_GET_FRAGMENTS_BY_FRAGMENT_IDS", true, context.getId());

        Set<DcsObjectFragment<DcsObjectIdType>> fragmentsByIds = storage.getFragmentsByIds(context, fragmentIds);

        PerfDcsLogger.logDcsStorageTimeSpent(networkServiceId, "DCS_STORAGE_FACADE_GET_FRAGMENTS_BY_FRAGMENT_IDS", false, context.getId());

        return fragmentsByIds;
    }

    @Override
    public Set<DcsObjectFragment<DcsObjectIdType>> getFragmentsByFilter(NodeContext context, StorageFilterDescription filterDescription) {
        PerfDcsLogger.logDcsStorageTimeSpent(networkServiceId, "DCS_STORAGE_FACADE_GET_FRAGMENTS_BY_FILTER", true, context.getId());

        Set<DcsObjectFragment<DcsObjectIdType>> fragmentsByFilter = storage.getFragmentsByFilter(context, filterDescription);

        PerfDcsLogger.logDcsStorageTimeSpent(networkServiceId, "DCS_STORAGE_FACADE_GET_FRAGMENTS_BY_FILTER", false, context.getId());

        return fragmentsByFilter;
    }

    /**
     * Forwards the version range and maxFileSize to storage and returns its set unchanged. All
     * four values also go into both timing entries.
     */
    @Override
    public Set<DcsObjectFragment<DcsObjectIdType>> getFragmentsExpiringInInterval(NodeContext context, long fromVersion, long toVersion, long maxFileSize) {
        boolean branchFlag = DcsObjSetState.branchFlag;
        PerfDcsLogger.logDcsStorageTimeSpent(networkServiceId, "DCS_STORAGE_FACADE_GET_EXPIRING_FRAGMENTS_FOR_INTERVAL", true, context.getId(), fromVersion, toVersion, maxFileSize);

        Set<DcsObjectFragment<DcsObjectIdType>> expiredFragments = storage.getFragmentsExpiringInInterval(context, fromVersion, toVersion, maxFileSize);

        PerfDcsLogger.logDcsStorageTimeSpent(networkServiceId, "DCS_STORAGE_FACADE_GET_EXPIRING_FRAGMENTS_FOR_INTERVAL", false, context.getId(), fromVersion, toVersion, maxFileSize);

        if (branchFlag)
            DcsCounters.counter++;

        return expiredFragments;
    }

    /**
     * Also invoked indirectly from getAllObjects through the logger supplier, in which case its
     * timing pair nests inside that call.
     */
    @Override
    public int getDcsObjectCount() {
        PerfDcsLogger.logDcsStorageTimeSpent(networkServiceId, "DCS_STORAGE_FACADE_GET_NUMBER_OF_DCS_OBJECTS", true);

        int value = storage.getDcsObjectCount();

        PerfDcsLogger.logDcsStorageTimeSpent(networkServiceId, "DCS_STORAGE_FACADE_GET_NUMBER_OF_DCS_OBJECTS", false);

        return value;
    }

    /**
     * Counts fragments for one node context only.
     */
    @Override
    public int getFragmentCount(NodeContext context) {
        PerfDcsLogger.logDcsStorageTimeSpent(networkServiceId, "DCS_STORAGE_FACADE_GET_NUMBER_OF_FRAGMENT_OBJECTS", true, context.getId());

        int value = storage.getFragmentCount(context);

        PerfDcsLogger.logDcsStorageTimeSpent(networkServiceId, "DCS_STORAGE_FACADE_GET_NUMBER_OF_FRAGMENT_OBJECTS", false, context.getId());

        return value;
    }


    /**
     * Persists on demand. storeObjects also calls storage.persist directly when PERSIST_NOW is
     * among the actions, and that path writes no timing entry.
     */
    @Override
    public void persist() {
        PerfDcsLogger.logDcsStorageTimeSpent(networkServiceId, "DCS_STORAGE_FACADE_PERSIST", true);

        storage.persist();

        PerfDcsLogger.logDcsStorageTimeSpent(networkServiceId, "DCS_STORAGE_FACADE_PERSIST", false);
    }

    /**
     * Disposes only the storage. The change notifier is stopped in setAttached instead, not here.
     */
    @Override
    public void dispose() {
        PerfDcsLogger.logDcsStorageTimeSpent(networkServiceId, "DCS_STORAGE_FACADE_DISPOSE", true);

        storage.dispose();

        PerfDcsLogger.logDcsStorageTimeSpent(networkServiceId, "DCS_STORAGE_FACADE_DISPOSE", false);
    }

    /**
     * The notifier is stopped for both true and false before storage sees the new attached state.
     * Nothing in this class starts it again after construction.
     */
    @Override
    public void setAttached(boolean attached) {
        // Called as the DCS stops: its expiry check stops with its storage.
        changeNotifier.stop();
        storage.setAttached(attached);
    }

    /**
     * Runs the processor through storage and returns its Serializable result. Only the storage
     * call is timed.
     */
    @Override
    public <ResultType extends Serializable> ResultType processObjects(DcsObjectProcessor<Iterable<DcsObjectType>, ResultType> processor) {
        PerfDcsLogger.logDcsStorageTimeSpent(networkServiceId, "DCS_STORAGE_FACADE_GET_PROCESSED_DCS_OBJECTS", true);

        ResultType result = storage.processObjects(processor);

        PerfDcsLogger.logDcsStorageTimeSpent(networkServiceId, "DCS_STORAGE_FACADE_GET_PROCESSED_DCS_OBJECTS", false);

        return result;
    }

    /**
     * Retrieves the assembler that storage keeps for this object at the given version within the
     * node context.
     */
    @Override
    public FragmentAssembler<DcsObjectType, DcsObjectIdType> getFragmentRef(NodeContext context, DcsObjectIdType dcsObjectId, long version) {
        PerfDcsLogger.logDcsStorageTimeSpent(networkServiceId, "DCS_STORAGE_FACADE_GET_DISASSEMBLED_DCSOBJECT", true, context.getId(), dcsObjectId, version);

        FragmentAssembler<DcsObjectType, DcsObjectIdType> assembler = storage.getFragmentRef(context, dcsObjectId, version);

        PerfDcsLogger.logDcsStorageTimeSpent(networkServiceId, "DCS_STORAGE_FACADE_GET_DISASSEMBLED_DCSOBJECT", false, context.getId(), dcsObjectId, version);

        return assembler;
    }

    @Override
    public Set<FragmentAssembler<DcsObjectType, DcsObjectIdType>> getFragmentRefsByFilter(NodeContext context, DcsObjectIdType dcsObjectId, StorageFilterDescription filterDescription) {
        PerfDcsLogger.logDcsStorageTimeSpent(networkServiceId, "DCS_STORAGE_FACADE_GET_DISASSEMBLED_DCSOBJECT_WITH_FILTER", true, context.getId(), dcsObjectId);

        Set<FragmentAssembler<DcsObjectType, DcsObjectIdType>> result = storage.getFragmentRefsByFilter(context, dcsObjectId, filterDescription);

        PerfDcsLogger.logDcsStorageTimeSpent(networkServiceId, "DCS_STORAGE_FACADE_GET_DISASSEMBLED_DCSOBJECT_WITH_FILTER", false, context.getId(), dcsObjectId);

        return result;
    }

    /**
     * Returns a boxed Long exactly as storage gives it; the facade does not check it for null.
     */
    @Override
    public Long getFragmentVersion(NodeContext context, DcsObjectIdType dcsObjectId) {
        PerfDcsLogger.logDcsStorageTimeSpent(networkServiceId, "DCS_STORAGE_FACADE_GET_VERSION_OF_NEWEST_DISASSEMBLED_DCSOBJECT", true, context.getId(), dcsObjectId);

        Long version = storage.getFragmentVersion(context, dcsObjectId);

        PerfDcsLogger.logDcsStorageTimeSpent(networkServiceId, "DCS_STORAGE_FACADE_GET_VERSION_OF_NEWEST_DISASSEMBLED_DCSOBJECT", false, context.getId(), dcsObjectId);

        return version;
    }

    /**
     * Rejects a null strategy through ArgumentValidation before touching storage. The start timing
     * entry is written before that check.
     */
    @Override
    public FragmentAssembler<DcsObjectType, DcsObjectIdType> createOrUpdateDisassembled(NodeContext context, DcsObjectFragment<DcsObjectIdType> fragment, DcsSynchronisationStrategy<DcsObjectIdType> strategy) {
        PerfDcsLogger.logDcsStorageTimeSpent(networkServiceId, "DCS_STORAGE_FACADE_CREATE_OR_UPDATE_DISASSEMBLED_DCSOBJECT", true, context.getId());

        validateStrategy(strategy);

        FragmentAssembler<DcsObjectType, DcsObjectIdType> assembler = storage.createOrUpdateDisassembled(context, fragment, strategy);

        PerfDcsLogger.logDcsStorageTimeSpent(networkServiceId, "DCS_STORAGE_FACADE_CREATE_OR_UPDATE_DISASSEMBLED_DCSOBJECT", false, context.getId());

        return assembler;
    }

    /**
     * Here the strategy is validated before the start timing entry, so a null strategy produces no
     * timing entries at all.
     */
    @Override
    public FragmentAssembler<DcsObjectType, DcsObjectIdType> createDisassembledObject(NodeContext context, DcsObjectType object, FragmentMetadata metadata, byte[] data, DcsSynchronisationStrategy<DcsObjectIdType> strategy) {
        validateStrategy(strategy);

        PerfDcsLogger.logDcsStorageTimeSpent(networkServiceId, "DCS_STORAGE_FACADE_CREATE_DISASSEMBLED_OBJECT", true);

        FragmentAssembler<DcsObjectType, DcsObjectIdType> assembler = storage.createDisassembledObject(context, object, metadata, data, strategy);

        PerfDcsLogger.logDcsStorageTimeSpent(networkServiceId, "DCS_STORAGE_FACADE_CREATE_DISASSEMBLED_OBJECT", false);

        return assembler;
    }

    /**
     * Rebuilds an object from the caller's fragments through storage and returns it. No strategy
     * is involved, so no validation runs.
     */
    @Override
    public DcsObjectType assembleDisassembledObject(NodeContext context, Collection<DcsObjectFragment<DcsObjectIdType>> fragments) {
        PerfDcsLogger.logDcsStorageTimeSpent(networkServiceId, "DCS_STORAGE_FACADE_ASSEMBLE_DISASSEMBLED_DCSOBJECT", true, context.getId());

        DcsObjectType object = storage.assembleDisassembledObject(context, fragments);

        PerfDcsLogger.logDcsStorageTimeSpent(networkServiceId, "DCS_STORAGE_FACADE_ASSEMBLE_DISASSEMBLED_DCSOBJECT", false, context.getId());

        return object;
    }

    /**
     * Hands the fragments and the object to storage within the node context; nothing is returned
     * and the facade sends no notifications.
     */
    @Override
    public void replaceFragments(NodeContext context, Collection<DcsObjectFragment<DcsObjectIdType>> fragments, DcsObjectType dcsObject) {
        PerfDcsLogger.logDcsStorageTimeSpent(networkServiceId, "DCS_STORAGE_FACADE_REPLACE_FRAGMENT_REF", true, context.getId());

        storage.replaceFragments(context, fragments, dcsObject);

        PerfDcsLogger.logDcsStorageTimeSpent(networkServiceId, "DCS_STORAGE_FACADE_REPLACE_FRAGMENT_REF", false, context.getId());
    }

    /**
     * Returns whatever fragments storage reports as removed. The strategy must be non-null, just
     * as for the create methods.
     */
    @Override
    public Collection<DcsObjectFragment<DcsObjectIdType>> removeDisassembledObjects(NodeContext context, Collection<FragmentAssembler<DcsObjectType, DcsObjectIdType>> assemblers, DcsSynchronisationStrategy<DcsObjectIdType> strategy) {
        PerfDcsLogger.logDcsStorageTimeSpent(networkServiceId, "DCS_STORAGE_FACADE_REMOVE_DISASSEMBLED_DCSOBJECTS", true, context.getId());

        validateStrategy(strategy);

        Collection<DcsObjectFragment<DcsObjectIdType>> removedFragments = storage.removeDisassembledObjects(context, assemblers, strategy);

        PerfDcsLogger.logDcsStorageTimeSpent(networkServiceId, "DCS_STORAGE_FACADE_REMOVE_DISASSEMBLED_DCSOBJECTS", false, context.getId());

        return removedFragments;
    }

    /**
     * Builds the observer's filter from two mappers, the field mapper first and the pluggable
     * mapper second. Registering happens before the optional initial fetch, so the observer is
     * already in the registry when it receives the current objects.
     */
    @Override
    public void addFilterObserver(DcsObserver<Set<DcsObjectType>> observer, StorageFilterDescription filterDescription, boolean returnInitial) {
        PerfDcsLogger.logDcsStorageTimeSpent(networkServiceId, "DCS_STORAGE_FACADE_ADD_OBSERVER", true, returnInitial);

        // This local list shadows the mapper field, which is why the field is read below as
        // this.mapper.
        List<CustomFieldMapper<DcsObjectType>> mapper = new ArrayList<>();
        mapper.add(objectCache);
        mapper.add(this.mapper); 
        StorageFilterImpl filter = FilterConverter.toFilter(filterDescription, mapper);
        observerRegistry.addFilteredObserver(observer, filter);

        if (returnInitial) {
            // The initial fetch passes updateIfExpired=false and reuses the caller's filter
            // description rather than the converted filter. An empty or null result sends no
            // initial notification.
            Set<DcsObjectType> initialObservations = getObjectsByFilter(false, filterDescription);
            if (initialObservations != null && !Iterables.isEmpty(initialObservations)) {
                observerRegistry.notifyObserverCreated(observer, initialObservations);
            }
        }

        PerfDcsLogger.logDcsStorageTimeSpent(networkServiceId, "DCS_STORAGE_FACADE_ADD_OBSERVER", false, returnInitial);
    }

    /**
     * Registers the processor with the observer in the registry. This variant uses the same timing
     * tag as addFilterObserver.
     */
    @Override
    public <ResultType extends Serializable> void addProcessorObserver(DcsObserver<ResultType> observer, DcsObjectProcessor<Iterable<DcsObjectType>, ResultType> processor, boolean returnInitial) {
        PerfDcsLogger.logDcsStorageTimeSpent(networkServiceId, "DCS_STORAGE_FACADE_ADD_OBSERVER", true, returnInitial);

        observerRegistry.addProcessingObserver(observer, processor);

        if (returnInitial) {
            // The initial notification is built from every stored object, not filtered.
            // getAllObjects also logs the consistency set size as a side effect.
            Set<DcsObjectType> initialObservations = getAllObjects(false);
            if (initialObservations != null && !Iterables.isEmpty(initialObservations)) {
                observerRegistry.notifyObserverCreated(observer, initialObservations);
            }
        }

        PerfDcsLogger.logDcsStorageTimeSpent(networkServiceId, "DCS_STORAGE_FACADE_ADD_OBSERVER", false, returnInitial);
    }

    /**
     * Removes the observer from the registry only, whichever add method registered it; storage is
     * not touched.
     */
    @Override
    public void removeObserver(DcsObserver<?> observer) {
        PerfDcsLogger.logDcsStorageTimeSpent(networkServiceId, "DCS_STORAGE_FACADE_REMOVE_OBSERVER", true);

        observerRegistry.removeObserver(observer);

        PerfDcsLogger.logDcsStorageTimeSpent(networkServiceId, "DCS_STORAGE_FACADE_REMOVE_OBSERVER", false);
    }

    /**
     * Returns the storage count of fragment objects for the given primary bucket in this node
     * context. The timing tag and local variable name do not describe this value.
     */
    @Override
    public int getFragmentObjectCount(NodeContext context, int primaryBucket) {
        PerfDcsLogger.logDcsStorageTimeSpent(networkServiceId, "DCS_STORAGE_FACADE_SUBNET_ATTACHED", true, context.getId());

        int subnetAttached = storage.getFragmentObjectCount(context, primaryBucket);

        PerfDcsLogger.logDcsStorageTimeSpent(networkServiceId, "DCS_STORAGE_FACADE_SUBNET_ATTACHED", false, context.getId());

        return subnetAttached;
    }

    /**
     * Expiry goes through the change notifier rather than straight to storage, so it is handled by
     * the component started in the constructor and stopped in setAttached.
     */
    @Override
    public void expireObjects(Collection<DcsObjectType> dcsObjects) {
        PerfDcsLogger.logDcsStorageTimeSpent(networkServiceId, "DCS_STORAGE_FACADE_EXPIRE_DCS_OBJECTS_NOW", true);

        changeNotifier.expireObjects(dcsObjects);

        PerfDcsLogger.logDcsStorageTimeSpent(networkServiceId, "DCS_STORAGE_FACADE_EXPIRE_DCS_OBJECTS_NOW", false);
    }

    /**
     * Shared null check for the three disassembled-object operations that take a synchronisation
     * strategy.
     */
    private void validateStrategy(DcsSynchronisationStrategy<DcsObjectIdType> strategy) {
        ArgumentValidation.assertNotNull("SynchronisationStrategy", strategy);
    }
}
