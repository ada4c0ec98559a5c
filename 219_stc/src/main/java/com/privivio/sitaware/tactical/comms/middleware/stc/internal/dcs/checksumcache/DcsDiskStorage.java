/*
 * Serves as the disk-backed DCS store by delegating to collaborators built over one DiskStorage
 * and one encoder. A ChecksumIndex holds checksums, a DcsObjectCache holds whole objects, a
 * FragmentCache holds fragments, and a FragmentorRegistry keeps a fragmentor per NodeContext.
 * Object queries, stores and removals go to the object cache, checksum calls go to the index, and
 * fragment calls go to the fragment cache or the session's fragmentor. Construction first purges
 * what had expired by the storage's last-modified time at startup, and only then schedules the
 * periodic purge. setAttached cancels that purge.
 */
package com.privivio.sitaware.tactical.comms.middleware.stc.internal.dcs.checksumcache;

import com.privivio.sitaware.bm.admin.stc.core.settings.protocol.NetworkServiceDcsConfiguration;
import com.privivio.sitaware.framework.utility.concurrent.ExecutorServiceFactory;
import com.privivio.sitaware.tactical.comms.middleware.networkservice.NetworkCompatibilityService;
import com.privivio.sitaware.tactical.comms.middleware.networkservice.NetworkServiceId;
import com.privivio.sitaware.tactical.comms.middleware.networkservice.dcs.Dcs;
import com.privivio.sitaware.tactical.comms.middleware.networkservice.dcs.DcsEncoder;
import com.privivio.sitaware.tactical.comms.middleware.networkservice.dcs.DcsEncoderFactory;
import com.privivio.sitaware.tactical.comms.middleware.networkservice.dcs.DcsObjectProcessor;
import com.privivio.sitaware.tactical.comms.middleware.networkservice.dcs.model.DcsChanges;
import com.privivio.sitaware.tactical.comms.middleware.networkservice.dcs.model.DcsObject;
import com.privivio.sitaware.tactical.comms.middleware.stc.internal.dcs.DcsSynchronisationStrategy;
import com.privivio.sitaware.tactical.comms.middleware.stc.internal.dcs.facade.DcsObjSetState;
import com.privivio.sitaware.tactical.comms.middleware.stc.internal.dcs.facade.DcsStorageCollectionOps;
import com.privivio.sitaware.tactical.comms.middleware.stc.internal.dcs.facade.FragmentMetadata;
import com.privivio.sitaware.tactical.comms.middleware.stc.internal.dcs.facade.FragmentorRegistry;
import com.privivio.sitaware.tactical.comms.middleware.stc.internal.dcs.fragment2.DcsFragmentor;
import com.privivio.sitaware.tactical.comms.middleware.stc.internal.dcs.fragmentqueue.DcsObjectFragment;
import com.privivio.sitaware.tactical.comms.middleware.stc.internal.dcs.fragmentqueue.FragmentAssembler;
import com.privivio.sitaware.tactical.comms.middleware.stc.internal.dcs.fragmentqueue.FragmentId;
import com.privivio.sitaware.tactical.comms.middleware.stc.internal.networklayer.txbuffer.NodeContext;
import com.privivio.sitaware.tactical.comms.service.disk.storage.api.DiskStorage;
import com.privivio.sitaware.tactical.comms.service.disk.storage.api.DiskStorageConfig;
import com.privivio.sitaware.tactical.comms.service.disk.storage.api.DiskStorageFactory;
import com.privivio.sitaware.tactical.comms.service.disk.storage.api.filter.CustomFieldMapper;
import com.privivio.sitaware.tactical.comms.service.disk.storage.api.filter.StorageFilterDescription;

import java.io.Serializable;
import java.util.Arrays;
import java.util.Collection;
import java.util.Set;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.TimeUnit;

/**
 * DcsDiskStorage is a disk-backed implementation of the DCS storage layer for objects and their fragments.
 * 
 * When a time to live and a check interval for expired objects are configured, expired objects and fragments
 * are deleted periodically.
 * 
 * @param <DcsObjectType> the DCS object type
 * @param <DcsObjectIdType> the DCS object id type
 */
public class DcsDiskStorage <DcsObjectType extends DcsObject<DcsObjectIdType>, DcsObjectIdType>
        implements DcsStorageCollectionOps<DcsObjectType, DcsObjectIdType> {

    /**
     * May be null when given to the second constructor; scheduleExpiry then schedules nothing.
     */
    private final ScheduledExecutorService scheduler;
    /**
     * One disk store shared by the checksum index, the object cache and the fragment cache built
     * in the constructor.
     */
    private final DiskStorage storage;
    // Storage implementations
    private final DcsObjectCache<DcsObjectType, DcsObjectIdType> cache;
    private final FragmentCache<DcsObjectType, DcsObjectIdType> fragmentManager;
    /**
     * Also passed to the object cache and the fragment cache; getObjectHashById and the calculate
     * methods read it directly.
     */
    private final ChecksumIndex<DcsObjectType, DcsObjectIdType> stateCache;
    private final DiskStorageConfig storageConfig;
    /**
     * Stays null unless scheduleExpiry found a positive time to live, a scheduler and a positive
     * check interval, which is why cancelExpiry checks for null.
     */
    private ScheduledFuture<?> expiryTask = null;
    /**
     * Assigned after fragmentManager, which already holds this instance, so getFragmentor must not
     * be reached before that assignment.
     */
    private final FragmentorRegistry<DcsObjectType,DcsObjectIdType> sessionRegistry;

    public DcsDiskStorage(NetworkServiceId servicePrefix, DcsEncoderFactory<DcsObjectType, DcsObjectIdType> encoderFactory, CustomFieldMapper<DcsObjectType> customFieldMapper,
                          DiskStorageFactory diskStorageFactory, NetworkServiceDcsConfiguration configuration) {
        // Uses the application's main scheduled executor for the periodic purge.
        this(servicePrefix, encoderFactory, customFieldMapper, diskStorageFactory, configuration, ExecutorServiceFactory.getMainScheduledExecutorService());
    }

    public DcsDiskStorage(NetworkServiceId servicePrefix, DcsEncoderFactory<DcsObjectType, DcsObjectIdType> encoderFactory, CustomFieldMapper<DcsObjectType> customFieldMapper,
                          DiskStorageFactory diskStorageFactory, NetworkServiceDcsConfiguration configuration, ScheduledExecutorService scheduler) {
        this.scheduler = scheduler;
        // This single encoder serves every collaborator below, so all of them encode at the
        // current compatibility version.
        DcsEncoder<DcsObjectType, DcsObjectIdType> encoder = encoderFactory.createEncoder(false, NetworkCompatibilityService.StcCompatibilityVersion.CurrentVersion);
        try {
            storageConfig = new DiskStorageConfig(servicePrefix.toString());
            storage = diskStorageFactory.getDiskStorage(getStorageConfig());
            // Built first because the object cache and the fragment cache both take it; the
            // compiler rejects reading a blank final field before it is assigned.
            stateCache = new ChecksumIndex<>(storage, encoder);
            cache = new DcsObjectCache<>(storage, encoder, customFieldMapper, stateCache);
            fragmentManager = new FragmentCache<>(storage, encoder, stateCache, this);
            sessionRegistry = new FragmentorRegistry<>(encoder, null, servicePrefix);
            // Runs after every collaborator exists and before scheduling, so the first periodic
            // run cannot overlap this startup purge.
            restoreFromStartup();
            // Both values are in seconds and may be null; scheduleExpiry treats null or
            // non-positive values as disabled.
            scheduleExpiry(configuration.getExpiredObjectsTimeToLiveIntervalInSeconds(), configuration.getExpiredObjectsDeleteCheckIntervalInSeconds());
        } catch (UnsupportedOperationException e) {
            throw e;
        }
    }

    @Override
    public void removeObjects(Collection<DcsObjectType> objects) {
        // Only the object cache is asked to remove; the fragment cache is not called here.
        cache.removeObjects(objects);
    }

    /**
     * Deletes expired objects first and fragments second, measured against the storage's
     * last-modified time at startup. A null time skips both, and the object cache also skips its
     * step for a time of zero or less.
     */
    private void restoreFromStartup() {
        Long startTime = storage.getLastModifiedAtStartup();
        try {
            if (startTime != null) {
                cache.deleteExpired(startTime);
                fragmentManager.expireAt(startTime);
            }
        } catch (UnsupportedOperationException e) {
            throw e;
        }
    }

    /**
     * Converts seconds to milliseconds in long arithmetic, so 3600 s becomes 3,600,000 ms and even
     * Integer.MAX_VALUE seconds cannot overflow. The purge runs every expiryCheckSeconds, with the
     * first run one interval after scheduling. Nothing is scheduled if the time to live is null or
     * not positive, if the scheduler is null, or if the interval is null or not positive.
     */
    private void scheduleExpiry(Integer expireTimeoutInSeconds, Integer expiryCheckSeconds) {
        try {
            if (expireTimeoutInSeconds != null && expireTimeoutInSeconds > 0) {
                long ttl = 1000L * expireTimeoutInSeconds;
                if (scheduler != null && expiryCheckSeconds != null && expiryCheckSeconds > 0) {
                    expiryTask = scheduler.scheduleAtFixedRate(() -> purgeExpiredBefore(ttl), expiryCheckSeconds, expiryCheckSeconds, TimeUnit.SECONDS);
                }
            }
        } catch (UnsupportedOperationException e) {
            throw e;
        }
    }

    /**
     * cancel(true) also interrupts a purge that is running at that moment.
     */
    private void cancelExpiry() {
        try {
            if (expiryTask != null) {
                expiryTask.cancel(true);
            }
        } catch (UnsupportedOperationException e) {
            throw e;
        }
    }

    /**
     * Hands the same millisecond value to the object cache and then to the fragment cache, and
     * each of them decides how it selects expired entries. It is called only from the task
     * scheduled in scheduleExpiry, so it runs on the scheduler's thread.
     */
    private void purgeExpiredBefore(long ttl) {
        try {
            if (ttl > 0) {
                cache.deleteObjectsExpiredBefore(ttl);
                fragmentManager.expireBefore(ttl);
            }
        } catch (UnsupportedOperationException e) {
            throw e;
        }

    }

    private DiskStorageConfig getStorageConfig() {
        return storageConfig;
    }


    @Override
    public DcsChanges<Set<DcsObjectType>, DcsObjectIdType> getObjectChanges(long query, StorageFilterDescription filter, int limit) {
        return cache.getChangesSince(query, filter, limit);
    }

    @Override
    public DcsObjectType getObjectById(boolean includeExpired, DcsObjectIdType objectId) {
        return cache.getObject(objectId);
    }

    @Override
    public Set<DcsObjectType> getObjectsByIds(boolean filterVisible, Collection<DcsObjectIdType> objectIds) {
        return getObjectsByIdsFlagged(filterVisible, objectIds, false);
    }

    @Override
    public Set<DcsObjectType> getObjectsByIdsFlagged(boolean filterVisible, Collection<DcsObjectIdType> objectIds, boolean includeExpired) {
        return cache.getObjects(objectIds, includeExpired);
    }

    @Override
    public Set<DcsObjectType> getAllObjects(boolean includeExpired) {
        // Chains through getObjectsByFilter and getObjectsByFilterPage down to the object cache's
        // getFilteredPage.
        return getObjectsByFilter(includeExpired, null);
    }

    @Override
    public Set<DcsObjectType> getObjectsByFilter(boolean includeExpired, StorageFilterDescription filter) {
        // Offset and limit of -1 become offset 0 and the object cache's page size (10000 by
        // default) in DcsObjectCache.getFilteredPage.
        return getObjectsByFilterPage(includeExpired, filter, -1, -1);
    }

    @Override
    public Set<DcsObjectType> getObjectsByFilterPage(boolean includeExpired, StorageFilterDescription filter, int offset, int limit) {
        return getObjectsByFilterPageSorted(includeExpired, filter, offset, limit, false);
    }

    @Override
    public Set<DcsObjectType> getObjectsByFilterPageSorted(boolean skipVisibleFilter, StorageFilterDescription filter, int offset, int limit, boolean includeExpired) {
        // The result is a PagedDcsObjectSet backed by a FilteredPagedCollection over the object
        // cache.
        return cache.getFilteredPage(filter, offset, limit, includeExpired);
    }

    @Override
    public Collection<DcsObjectType> getObjectsForPage(StorageFilterDescription storageFilterDescription, int offset, int limit) {
        // Unlike getObjectsByFilterPageSorted, offset and limit go to the store unchanged, with no
        // clamping of negative values on the way.
        return cache.getQueryPage(storageFilterDescription, offset, limit);
    }


    @Override
    public DcsObjSetState storeObject(DcsObjectType object, FragmentMetadata fragmentHash, byte[] serializedObject, Dcs.SetAction... putActions) {
        boolean skipSerialization = false;
        try {
            // A null putActions array gives false. Otherwise the flag is true only when
            // DISCARD_SAME_VERSION is among the actions, so storeObject(o, h, bytes,
            // DISCARD_SAME_VERSION) passes true to the cache.
            skipSerialization = putActions != null && Arrays.asList(putActions).contains(Dcs.SetAction.DISCARD_SAME_VERSION);
        } catch (UnsupportedOperationException e) {
            throw e;
        }
        // fragmentHash and serializedObject go to the cache as given;
        // DcsObjectCache.setObjectState passes null for both through the same putObject.
        return cache.putObject(object, fragmentHash, serializedObject, skipSerialization);
    }

    @Override
    public Set<DcsObjectType> getObjectsExpiredInInterval(StorageFilterDescription storageFilterDescription, long from, int offset, int limit) {
        // The cache builds its own condition, expireTime greater than or equal to from, and sorts
        // by ascending expireTime; offset and limit reach the store unchanged.
        return cache.getObjectsExpiredSince(from, offset, limit);
    }

    @Override
    public FragmentMetadata getObjectHashById(DcsObjectIdType id) {
        // Reads the checksum held by the index for this id; this method does not load the object.
        return stateCache.lookupChecksum(id);
    }

    @Override
    public FragmentMetadata calculateObjectHash(DcsObjectType object) {
        return stateCache.computeChecksum(object);
    }

    /**
     * Null bytes fall back to calculateObjectHash on the object. Otherwise the checksum is taken
     * over the given bytes and the object is not used.
     */
    @Override
    public FragmentMetadata calculateObjectHashWithData(DcsObjectType object, byte[] serializedObject) {
        try {
            if (serializedObject == null) {
                return calculateObjectHash(object);
            }
        } catch (UnsupportedOperationException e) {
            throw e;
        }
        return stateCache.checksumOfBytes(serializedObject);
    }


    @Override
    public int getDcsObjectCount() {
        // Asks the store to count on every call rather than keeping a counter here.
        return cache.getSize();
    }

    /**
     * Always throws UnsupportedOperationException without invoking the processor, so callers must
     * use the query methods instead.
     */
    @Override
    public <ResultType extends Serializable> ResultType processObjects(DcsObjectProcessor<Iterable<DcsObjectType>, ResultType> processor) {
        throw new UnsupportedOperationException("This is not wanted behaviour for DCS disk storage");
    }

    // Fragmentation API
    // -----------------

    @Override
    public FragmentAssembler<DcsObjectType, DcsObjectIdType> getFragmentRef(NodeContext sessionId, DcsObjectIdType objId, long version) {
        return fragmentManager.findObjectVersion(sessionId, objId, version);
    }

    @Override
    public Set<FragmentAssembler<DcsObjectType, DcsObjectIdType>> getFragmentRefsByFilter(NodeContext sessionId, DcsObjectIdType objId, StorageFilterDescription filter) {
        return fragmentManager.groupFragments(sessionId, objId, filter);
    }

    @Override
    public Long getFragmentVersion(NodeContext sessionId, DcsObjectIdType objId) {
        return fragmentManager.latestVersionOf(sessionId, objId);
    }

    @Override
    public FragmentAssembler<DcsObjectType, DcsObjectIdType> createOrUpdateDisassembled(NodeContext sessionId, DcsObjectFragment<DcsObjectIdType> fragment, DcsSynchronisationStrategy<DcsObjectIdType> syncStrategy) {
        return fragmentManager.resolveFragments(sessionId, fragment, syncStrategy);
    }

    @Override
    public FragmentAssembler<DcsObjectType, DcsObjectIdType> createDisassembledObject(NodeContext sessionId, DcsObjectType object, FragmentMetadata state, byte[] serializedObject, DcsSynchronisationStrategy<DcsObjectIdType> syncStrategy) {
        return fragmentManager.createFragmentSet(sessionId, object, state, serializedObject, syncStrategy);
    }

    @Override
    public DcsObjectType assembleDisassembledObject(NodeContext sessionId, Collection<DcsObjectFragment<DcsObjectIdType>> fragments) {
        // Uses the fragmentor already registered for the session through getFragmentor, unlike
        // getFragmentObjectCount, which uses getOrCreateFragmentor.
        return sessionRegistry.getFragmentor(sessionId).assemble(fragments);
    }

    @Override
    public void replaceFragments(NodeContext sessionId, Collection<DcsObjectFragment<DcsObjectIdType>> objFragments, DcsObjectType object) {
        // The fragment cache attaches the given object to these fragments.
        fragmentManager.attachObject(objFragments, object);
    }

    @Override
    public Collection<DcsObjectFragment<DcsObjectIdType>> removeDisassembledObjects(NodeContext sessionId, Collection<FragmentAssembler<DcsObjectType, DcsObjectIdType>> objs, DcsSynchronisationStrategy<DcsObjectIdType> syncStrategy) {
        return fragmentManager.collectFragments(sessionId, objs, syncStrategy);
    }

    @Override
    public int getFragmentObjectCount(NodeContext nodeContext, int fragmentInfo) {
        // Registers a fragmentor for the node with fragmentInfo if none exists, then returns that
        // fragmentor's payload size.
        return sessionRegistry.getOrCreateFragmentor(nodeContext, fragmentInfo).getPayloadSize();
    }

    @Override
    public int getFragmentCount(NodeContext sessionId) {
        return fragmentManager.countFragments(sessionId);
    }


    /**
     * Leaves the expiry task and the disk store as they are; only setAttached stops the periodic
     * purge.
     */
    @Override
    public void dispose() {
    }

    /**
     * Does nothing: every object is written to disk as it is stored.
     */
    @Override
    public void persist() {
    }

    /**
     * Cancels the periodic purge through cancelExpiry, and no method of this class schedules it
     * again afterwards.
     */
    @Override
    public void setAttached(boolean attached) {
        cancelExpiry();
    }

    @Override
    public Set<DcsObjectFragment<DcsObjectIdType>> getFragments(NodeContext sessionId) {
        return fragmentManager.pagedFragments(sessionId);
    }

    @Override
    public DcsObjectFragment<DcsObjectIdType> storeFragment(NodeContext sessionId, FragmentId<DcsObjectIdType> fragmentId) {
        return fragmentManager.findFragment(sessionId, fragmentId);
    }

    @Override
    public Set<DcsObjectFragment<DcsObjectIdType>> getFragmentsByIds(NodeContext sessionId, Collection<FragmentId<DcsObjectIdType>> ids) {
        return fragmentManager.findFragmentsByIds(sessionId, ids);
    }

    @Override
    public Set<DcsObjectFragment<DcsObjectIdType>> getFragmentsByFilter(NodeContext sessionId, StorageFilterDescription storageFilterDescription) {
        return fragmentManager.findFragmentsMatching(sessionId, storageFilterDescription);
    }

    @Override
    public Set<DcsObjectFragment<DcsObjectIdType>> getFragmentsExpiringInInterval(NodeContext sessionId, long fromIndex, long toIndex, long deadline) {
        return fragmentManager.findFragmentsInRange(sessionId, fromIndex, toIndex, deadline);
    }

    /**
     * Gives package-level access to the session's fragmentor through the same getFragmentor lookup
     * that assembleDisassembledObject uses.
     */
    DcsFragmentor<DcsObjectType, DcsObjectIdType> getFragmentor(NodeContext sessionId) {
        return sessionRegistry.getFragmentor(sessionId);
    }
}
