/*
 * Keeps the objects of one DCS in two concurrent maps keyed by id, one for the objects and one for
 * their hashes, and records every created, updated or removed object in a changes manager that
 * later answers change queries. Queries copy the current values, narrow them with a filter built
 * from the field mappers, and page the result. Fragment calls are passed to a fragment cache per
 * node, which is made on first use. When a persistence storage is given, the persisted state is
 * loaded in the constructor, and writing may then go on at an interval until setAttached stops it.
 */
package com.privivio.sitaware.tactical.comms.middleware.stc.internal.dcs.fragmentcache;

import com.privivio.sitaware.framework.persistencestorage.internalapi.PersistenceStorageInternal;
import com.privivio.sitaware.framework.time.SystemTimeProvider;
import com.privivio.sitaware.framework.utility.hashing.HashSize;
import com.privivio.sitaware.framework.utility.hashing.HashUtil;
import com.privivio.sitaware.framework.utility.hashing.HashingAlgorithm;
import com.privivio.sitaware.tactical.comms.middleware.networkservice.NetworkCompatibilityService;
import com.privivio.sitaware.tactical.comms.middleware.networkservice.NetworkServiceId;
import com.privivio.sitaware.tactical.comms.middleware.networkservice.dcs.Dcs;
import com.privivio.sitaware.tactical.comms.middleware.networkservice.dcs.DcsEncoder;
import com.privivio.sitaware.tactical.comms.middleware.networkservice.dcs.DcsEncoderFactory;
import com.privivio.sitaware.tactical.comms.middleware.networkservice.dcs.DcsObjectProcessor;
import com.privivio.sitaware.tactical.comms.middleware.networkservice.dcs.model.DcsChanges;
import com.privivio.sitaware.tactical.comms.middleware.networkservice.dcs.model.DcsObject;
import com.privivio.sitaware.tactical.comms.middleware.stc.internal.dcs.DcsChangesManager;
import com.privivio.sitaware.tactical.comms.middleware.stc.internal.dcs.DcsPersistenceManager;
import com.privivio.sitaware.tactical.comms.middleware.stc.internal.dcs.DcsSynchronisationStrategy;
import com.privivio.sitaware.tactical.comms.middleware.stc.internal.dcs.facade.DcsObjSetState;
import com.privivio.sitaware.tactical.comms.middleware.stc.internal.dcs.facade.DcsObjectFieldMapper;
import com.privivio.sitaware.tactical.comms.middleware.stc.internal.dcs.facade.DcsObjectFragmentFieldMapper;
import com.privivio.sitaware.tactical.comms.middleware.stc.internal.dcs.facade.DcsStorageCollectionOps;
import com.privivio.sitaware.tactical.comms.middleware.stc.internal.dcs.facade.FilterConverter;
import com.privivio.sitaware.tactical.comms.middleware.stc.internal.dcs.facade.FragmentMetadata;
import com.privivio.sitaware.tactical.comms.middleware.stc.internal.dcs.facade.FragmentorRegistry;
import com.privivio.sitaware.tactical.comms.middleware.stc.internal.dcs.facade.StorageHashes;
import com.privivio.sitaware.tactical.comms.middleware.stc.internal.dcs.fragmentqueue.DcsObjectFragment;
import com.privivio.sitaware.tactical.comms.middleware.stc.internal.dcs.fragmentqueue.FragmentAssembler;
import com.privivio.sitaware.tactical.comms.middleware.stc.internal.dcs.fragmentqueue.FragmentId;
import com.privivio.sitaware.tactical.comms.middleware.stc.internal.networklayer.txbuffer.NodeContext;
import com.privivio.sitaware.tactical.comms.service.disk.storage.api.StorageFilter;
import com.privivio.sitaware.tactical.comms.service.disk.storage.api.filter.StorageFilterDescription;
import com.privivio.sitaware.tactical.comms.service.disk.storage.api.filter.CustomFieldMapper;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Keeps the objects of a DCS in memory, with their checksums and the record of changes that
 * {@link #getObjectChanges} answers from. The objects are written to the persistence storage at
 * the persistence interval and read back when the storage is created. The fragments of each subnet
 * are kept in a {@link FragmentCache} of their own.
 *
 * @param <T> the DCS object type
 * @param <V> the id type
 */
public class MemoryDcsStorage<T extends DcsObject<V>, V> implements DcsStorageCollectionOps<T, V> {

    private final NetworkServiceId networkServiceId;
    private final DcsEncoderFactory<T, V> encoderFactory;
    private final DcsEncoder<T, V> encoder;
    /**
     * The objects by id. The writing methods are synchronized and keep this map and the hashes map
     * in step. The maps are concurrent, so the readers, which are not synchronized, can run while
     * a write is under way.
     */
    private final Map<V, T> objects = new ConcurrentHashMap<>();
    /**
     * The hash of each stored object. storeObject compares against it to decide whether an object
     * of the same version is new content.
     */
    private final Map<V, FragmentMetadata> hashes = new ConcurrentHashMap<>();
    /**
     * Records each stored object and each removed one with its time; getObjectChanges reads from
     * it.
     */
    private final DcsChangesManager<T, V> changes = new DcsChangesManager<>();
    /**
     * The base field mapper comes first and the caller's mapper, if any, second. Both go to
     * FilterConverter whenever an object filter is built.
     */
    private final List<CustomFieldMapper<T>> objectMappers = new ArrayList<>();
    private final List<CustomFieldMapper<DcsObjectFragment<V>>> fragmentMappers = new ArrayList<>();
    private final FragmentorRegistry<T, V> fragmentors;
    /**
     * One cache per node, made by cache(). After dispose clears the map, the next call for a node
     * gets a new, empty cache.
     */
    private final Map<NodeContext, FragmentCache<T, V>> fragmentCaches = new ConcurrentHashMap<>();
    /**
     * Null when no persistence storage was given; every persistence call checks for this.
     */
    private final DcsPersistenceManager persistenceManager;

    /**
     * @param persistenceStorage where the objects are persisted; null keeps them in memory only
     * @param persistenceIntervalInSeconds how often they are persisted; null or 0 or less only
     *                                     persists when asked to
     * @param mapper the fields of the objects used in filters, besides id, version and expire time
     */
    public MemoryDcsStorage(NetworkServiceId networkServiceId, DcsEncoderFactory<T, V> encoderFactory,
                            PersistenceStorageInternal persistenceStorage, Integer persistenceIntervalInSeconds,
                            CustomFieldMapper<T> mapper) {
        this.networkServiceId = networkServiceId;
        this.encoderFactory = encoderFactory;
        // Hashes and fragmentors use this one encoder, so hashes computed here all come from the
        // same encoding.
        this.encoder = encoderFactory.createEncoder(false, NetworkCompatibilityService.StcCompatibilityVersion.CurrentVersion);
        // The base mapper is added before the optional custom one, so its fields come first in the
        // list.
        this.objectMappers.add(new DcsObjectFieldMapper<>());
        if (mapper != null) {
            this.objectMappers.add(mapper);
        }
        this.fragmentMappers.add(new DcsObjectFragmentFieldMapper<>());
        this.fragmentors = new FragmentorRegistry<>(encoder, null, networkServiceId);
        this.persistenceManager = persistenceStorage != null ? new DcsPersistenceManager(persistenceStorage) : null;
        if (persistenceManager != null) {
            // The persisted state is loaded into this storage before any periodic writing is
            // started.
            persistenceManager.populateFromPersistedState(networkServiceId, this, encoderFactory);
            if (persistenceIntervalInSeconds != null && persistenceIntervalInSeconds > 0) {
                // The seconds are turned into milliseconds as a long, so a large interval cannot
                // overflow int; 60 gives 60000.
                persistenceManager.startPeriodicPersistence(networkServiceId, this, encoderFactory,
                        persistenceIntervalInSeconds * 1000L);
            }
        }
    }

    // ---- objects

    /**
     * A new object is created and an object of a newer version updates the stored one. An object of
     * an older version, an expired object, and an object of the same version whose checksum is the
     * same or that is set with {@link Dcs.SetAction#DISCARD_SAME_VERSION} is discarded.
     */
    @Override
    public synchronized DcsObjSetState storeObject(T object, FragmentMetadata hash, byte[] data, Dcs.SetAction... actions) {
        // An expired object is turned away before any hash is computed, even when no object is
        // stored under its id.
        if (object.hasExpired(SystemTimeProvider.getTime())) {
            return DcsObjSetState.DISCARDED;
        }
        // A hash from the caller is used as it is. Otherwise the given bytes are hashed, or the
        // object's encoding when there are none.
        FragmentMetadata newHash = hash != null ? hash : calculateObjectHashWithData(object, data);
        T stored = objects.get(object.getId());
        DcsObjSetState state;
        if (stored == null) {
            state = DcsObjSetState.CREATED;
        } else if (object.getVersion() > stored.getVersion()) {
            state = DcsObjSetState.UPDATED;
        } else if (object.getVersion() == stored.getVersion()
                && !(actions != null && Arrays.asList(actions).contains(Dcs.SetAction.DISCARD_SAME_VERSION))
                && !newHash.equals(hashes.get(object.getId()))) {
            // Same version: stored v3 with hash A. An incoming v3 with hash B is UPDATED unless
            // DISCARD_SAME_VERSION is among the actions. An incoming v3 with hash A falls to
            // DISCARDED, and so does any v2.
            state = DcsObjSetState.UPDATED;
        } else {
            return DcsObjSetState.DISCARDED;
        }
        // Object, hash and change record are written together, and only for CREATED or UPDATED. A
        // discarded object leaves no trace.
        objects.put(object.getId(), object);
        hashes.put(object.getId(), newHash);
        changes.recordObject(object);
        return state;
    }

    /**
     * Removes the objects, in the versions given or older, and records them as expired.
     */
    @Override
    public synchronized void removeObjects(Collection<T> removed) {
        List<T> gone = new ArrayList<>();
        for (T object : removed) {
            T stored = objects.get(object.getId());
            // Only a stored version that is the same or older is removed. With v5 stored, a
            // removal naming v4 keeps v5.
            if (stored != null && stored.getVersion() <= object.getVersion()) {
                objects.remove(object.getId());
                hashes.remove(object.getId());
                // The stored instance is recorded as gone, not the one passed in, so the change
                // record shows the version that was actually held.
                gone.add(stored);
            }
        }
        // Called even when nothing was removed, with the system time as the expiry time of the
        // gone objects.
        changes.expireObjects(gone, SystemTimeProvider.getSystemTime());
    }

    @Override
    public T getObjectById(boolean includeFragmentedObjects, V id) {
        return objects.get(id);
    }

    @Override
    public Set<T> getAllObjects(boolean includeFragmentedObjects) {
        // A copy of the values. The includeFragmentedObjects flag plays no part here or in the
        // other object queries.
        return new HashSet<>(objects.values());
    }

    @Override
    public Set<T> getObjectsByFilter(boolean includeFragmentedObjects, StorageFilterDescription filter) {
        // The filter keeps the order of the copied values. No sorting is done.
        return new LinkedHashSet<>(filter(filter));
    }

    @Override
    public Set<T> getObjectsByFilterPage(boolean includeFragmentedObjects, StorageFilterDescription filter, int page,
                                         int objectsPerPage) {
        return new LinkedHashSet<>(page(filter(filter), page, objectsPerPage));
    }

    @Override
    public Set<T> getObjectsByFilterPageSorted(boolean includeFragmentedObjects, StorageFilterDescription filter,
                                               int page, int objectsPerPage, boolean wholePage) {
        // wholePage is not used, and the result is the same as getObjectsByFilterPage.
        return getObjectsByFilterPage(includeFragmentedObjects, filter, page, objectsPerPage);
    }

    @Override
    public Collection<T> getObjectsForPage(StorageFilterDescription filter, int page, int objectsPerPage) {
        return page(filter(filter), page, objectsPerPage);
    }

    @Override
    public Set<T> getObjectsByIds(boolean includeFragmentedObjects, Collection<V> ids) {
        Set<T> found = new LinkedHashSet<>();
        for (V id : ids) {
            T object = objects.get(id);
            if (object != null) {
                found.add(object);
            }
        }
        return found;
    }

    @Override
    public Set<T> getObjectsByIdsFlagged(boolean flagFilterValue, Collection<V> ids, boolean includeFragmentedObjects) {
        // flagFilterValue is not used. This answers the same as getObjectsByIds.
        return getObjectsByIds(includeFragmentedObjects, ids);
    }

    @Override
    public DcsChanges<Set<T>, V> getObjectChanges(long timestampMillis, StorageFilterDescription filter, int limit) {
        // A null description passes a null filter to the changes manager.
        StorageFilter<T> objectFilter = filter != null ? FilterConverter.toFilter(filter, objectMappers) : null;
        // Turns the iterable of objects the changes manager hands over into a HashSet.
        DcsObjectProcessor<Iterable<T>, HashSet<T>> toSet = iterable -> {
            HashSet<T> set = new HashSet<>();
            for (T object : iterable) {
                set.add(object);
            }
            return set;
        };
        // The changes manager works on a copy, so a store that runs alongside cannot change the
        // map while changes are being collected.
        Map<V, T> snapshot = new HashMap<>(objects);
        return (DcsChanges) changes.collectChangesFiltered(snapshot, timestampMillis, toSet, objectFilter, limit);
    }

    /**
     * The objects that expire from startIntervalMillis to before endIntervalMillis after the current
     * time.
     */
    @Override
    public Set<T> getObjectsExpiredInInterval(StorageFilterDescription filter, long currentTimeMillis,
                                              int startIntervalMillis, int endIntervalMillis) {
        // Half-open window: with current time 1000, start 0 and end 500, expire times 1000 to 1499
        // match. Objects with no expire time never match.
        Set<T> found = new LinkedHashSet<>();
        for (T object : filter(filter)) {
            Long expireTime = object.getExpireTime();
            if (expireTime != null && expireTime >= currentTimeMillis + startIntervalMillis
                    && expireTime < currentTimeMillis + endIntervalMillis) {
                found.add(object);
            }
        }
        return found;
    }

    @Override
    public FragmentMetadata getObjectHashById(V id) {
        return hashes.get(id);
    }

    /**
     * The 32-bit hash of the object's encoding, computed as the disk storage does.
     */
    @Override
    public FragmentMetadata calculateObjectHash(T object) {
        // Encodes a one-object list and hashes the whole backing array of the buffer that comes
        // back.
        return hashOf(encoder.encode(Collections.singletonList(object)).array());
    }

    @Override
    public FragmentMetadata calculateObjectHashWithData(T object, byte[] data) {
        // Given bytes are hashed as they are. Without them the object is encoded first.
        return data == null ? calculateObjectHash(object) : hashOf(data);
    }

    @Override
    public int getDcsObjectCount() {
        return objects.size();
    }

    @Override
    public <ResultType extends Serializable> ResultType processObjects(DcsObjectProcessor<Iterable<T>, ResultType> processor) {
        return processor.process(new ArrayList<>(objects.values()));
    }

    // ---- fragments

    @Override
    public DcsObjectFragment<V> storeFragment(NodeContext node, FragmentId<V> id) {
        // Only looks up a fragment already in the node's cache by its id.
        return cache(node).getFragment(id);
    }

    @Override
    public Set<DcsObjectFragment<V>> getFragments(NodeContext node) {
        // Only the fragments the cache reports as not yet expired.
        return cache(node).getUnexpiredFragments();
    }

    @Override
    public Set<DcsObjectFragment<V>> getFragmentsByIds(NodeContext node, Collection<FragmentId<V>> ids) {
        // Ids with no fragment are skipped. The result keeps the order of the ids.
        Set<DcsObjectFragment<V>> found = new LinkedHashSet<>();
        FragmentCache<T, V> cache = cache(node);
        for (FragmentId<V> id : ids) {
            DcsObjectFragment<V> fragment = cache.getFragment(id);
            if (fragment != null) {
                found.add(fragment);
            }
        }
        return found;
    }

    @Override
    public Set<DcsObjectFragment<V>> getFragmentsByFilter(NodeContext node, StorageFilterDescription filter) {
        Set<DcsObjectFragment<V>> fragments = getFragments(node);
        // With no filter, every unexpired fragment of the node is returned.
        if (filter == null) {
            return fragments;
        }
        StorageFilter<DcsObjectFragment<V>> fragmentFilter = FilterConverter.toFilter(filter, fragmentMappers);
        Set<DcsObjectFragment<V>> found = new LinkedHashSet<>();
        for (DcsObjectFragment<V> fragment : fragments) {
            // When the description gives no filter, every fragment is kept.
            if (fragmentFilter == null || fragmentFilter.apply(fragment)) {
                found.add(fragment);
            }
        }
        return found;
    }

    /**
     * The fragments that expire from start to end; with a positive lookup interval, those that
     * expire within that long after end as well.
     */
    @Override
    public Set<DcsObjectFragment<V>> getFragmentsExpiringInInterval(NodeContext node, long startIntervalMillis,
                                                                   long endIntervalMillis, long lookupInterval) {
        // A negative lookup interval counts as 0. With start 0, end 1000 and lookup 500, expire
        // times 0 to 1500 match, both ends included, unlike the half-open object window.
        long end = endIntervalMillis + Math.max(lookupInterval, 0);
        Set<DcsObjectFragment<V>> found = new LinkedHashSet<>();
        for (DcsObjectFragment<V> fragment : getFragments(node)) {
            Long expireTime = fragment.getExpireTime();
            if (expireTime != null && expireTime >= startIntervalMillis && expireTime <= end) {
                found.add(fragment);
            }
        }
        return found;
    }

    @Override
    public int getFragmentCount(NodeContext node) {
        return cache(node).getFragmentCount();
    }

    @Override
    public FragmentAssembler<T, V> getFragmentRef(NodeContext node, V id, long version) {
        return cache(node).getEntry(id, version);
    }

    @Override
    public Set<FragmentAssembler<T, V>> getFragmentRefsByFilter(NodeContext node, V id, StorageFilterDescription filter) {
        // An entry is kept when any of its fragments passes the filter. With no filter,
        // entryFilter stays null and goes to findEntries as null.
        StorageFilter<FragmentAssembler<T, V>> entryFilter = null;
        if (filter != null) {
            StorageFilter<DcsObjectFragment<V>> fragmentFilter = FilterConverter.toFilter(filter, fragmentMappers);
            if (fragmentFilter != null) {
                entryFilter = entry -> {
                    for (DcsObjectFragment<V> fragment : entry.getFragments()) {
                        if (fragmentFilter.apply(fragment)) {
                            return true;
                        }
                    }
                    return false;
                };
            }
        }
        return cache(node).findEntries(id, entryFilter);
    }

    @Override
    public Long getFragmentVersion(NodeContext node, V id) {
        Long newest = null;
        // Picks the highest version among the node's entries for the id. The result is null when
        // there are none.
        for (Long version : cache(node).getEntries(id).keySet()) {
            if (newest == null || version > newest) {
                newest = version;
            }
        }
        // null means the node holds no fragments for the id.
        return newest;
    }

    @Override
    public FragmentAssembler<T, V> createOrUpdateDisassembled(NodeContext node, DcsObjectFragment<V> fragment,
                                                              DcsSynchronisationStrategy<V> strategy) {
        return cache(node).addFragment(fragment, strategy);
    }

    @Override
    public FragmentAssembler<T, V> createDisassembledObject(NodeContext node, T object, FragmentMetadata hash,
                                                            byte[] data, DcsSynchronisationStrategy<V> strategy) {
        // The hash is chosen the same way storeObject chooses it: the caller's hash, then the
        // given bytes, then the encoding.
        FragmentMetadata objectHash = hash != null ? hash : calculateObjectHashWithData(object, data);
        return cache(node).addObject(object, objectHash, strategy);
    }

    @Override
    public T assembleDisassembledObject(NodeContext node, Collection<DcsObjectFragment<V>> fragments) {
        return cache(node).assemble(fragments);
    }

    @Override
    public void replaceFragments(NodeContext node, Collection<DcsObjectFragment<V>> fragments, T object) {
        cache(node).attachObject(fragments, object);
    }

    @Override
    public Collection<DcsObjectFragment<V>> removeDisassembledObjects(NodeContext node,
                                                                     Collection<FragmentAssembler<T, V>> entries,
                                                                     DcsSynchronisationStrategy<V> strategy) {
        return cache(node).removeEntries(entries, strategy);
    }

    /**
     * The payload bytes of each fragment on the subnet, for the given header size.
     */
    @Override
    public int getFragmentObjectCount(NodeContext node, int headerSize) {
        // The payload size the node's fragmentor gives for this header size, made on demand.
        return fragmentors.getOrCreateFragmentor(node, headerSize).getPayloadSize();
    }

    // ---- life cycle

    @Override
    public void persist() {
        if (persistenceManager != null) {
            // Asks the manager to schedule a write. Does nothing when there is no persistence.
            persistenceManager.schedulePersistence(networkServiceId, this, encoderFactory);
        }
    }

    @Override
    public void dispose() {
        // Only the fragment caches are dropped. The objects, hashes and change record stay.
        fragmentCaches.clear();
    }

    /**
     * Stops the periodic persistence. When the DCS was left, the persistence files are deleted;
     * otherwise the objects are written a last time.
     */
    @Override
    public void setAttached(boolean left) {
        // Stopping is asked for only when periodic persistence was started for this network
        // service.
        if (persistenceManager != null && persistenceManager.isStarted(networkServiceId)) {
            persistenceManager.stopPersistence(networkServiceId, this, left);
        }
    }

    private FragmentCache<T, V> cache(NodeContext node) {
        // computeIfAbsent on the concurrent map makes one cache per node, even when callers race.
        // Each cache gets this storage and the node's fragmentor.
        return fragmentCaches.computeIfAbsent(node,
                key -> new FragmentCache<>(this, key, fragmentors.getFragmentor(key)));
    }

    private List<T> filter(StorageFilterDescription description) {
        // Works on a copy of the values. A null description, or one the converter turns into no
        // filter, returns that whole copy.
        List<T> all = new ArrayList<>(objects.values());
        if (description == null) {
            return all;
        }
        StorageFilter<T> filter = FilterConverter.toFilter(description, objectMappers);
        if (filter == null) {
            return all;
        }
        List<T> found = new ArrayList<>();
        for (T object : all) {
            if (filter.apply(object)) {
                found.add(object);
            }
        }
        return found;
    }

    /**
     * The objects of the page, counted from 0; a negative page or page size gives all of them.
     */
    private static <X> List<X> page(List<X> all, int page, int perPage) {
        // A negative page or a page size of 0 or less returns the whole list as it is.
        if (page < 0 || perPage <= 0) {
            return all;
        }
        // With 10 items and 4 per page, page 1 gives items 4 to 7 and page 3 starts at 12, clamped
        // to 10, so it is empty. The long products keep page times size from overflowing.
        int from = (int) Math.min((long) page * perPage, all.size());
        int to = (int) Math.min((long) from + perPage, all.size());
        return new ArrayList<>(all.subList(from, to));
    }

    private static FragmentMetadata hashOf(byte[] bytes) {
        // A 32-bit hash of the bytes, cast to int before it is wrapped as metadata.
        HashingAlgorithm hasher = HashUtil.getHashingAlgorithm(HashSize.Bit32);
        hasher.update(bytes);
        return StorageHashes.createHash((int) hasher.getHash());
    }
}
