/*
 * Builds a Merkle tree and the objects it is made of or stores: nodes, payloads, hash-filter
 * caches and storage entries. The factory passes itself into the tree, the replacement policy, the
 * disk cache and the payload readers, so those objects call back here to create further nodes and
 * payloads while building or restoring. The constructor values are kept unchanged and shared by
 * every object built here. The storage type decides, in createTree, whether tree nodes are kept in
 * memory or on disk.
 */
package com.privivio.sitaware.tactical.comms.middleware.stc.internal.dcs.merkle.tree;

import com.privivio.sitaware.bm.admin.stc.core.settings.protocol.DcsStorageType;
import com.privivio.sitaware.bm.admin.stc.core.settings.protocol.MerkleTreeSynchronisationConfiguration;
import com.privivio.sitaware.tactical.comms.middleware.networkservice.dcs.DcsEncoderFactory;
import com.privivio.sitaware.tactical.comms.middleware.networkservice.dcs.model.DcsObject;
import com.privivio.sitaware.tactical.comms.middleware.stc.internal.dcs.fragment2.FragmentSource;
import com.privivio.sitaware.tactical.comms.middleware.stc.internal.dcs.fragmentqueue.DcsObjectFragment;
import com.privivio.sitaware.tactical.comms.middleware.stc.internal.dcs.fragmentqueue.FragmentId;
import com.privivio.sitaware.tactical.comms.middleware.stc.internal.dcs.sync.MerkleTreeSyncLogger;
import com.privivio.sitaware.tactical.comms.middleware.stc.internal.dcs.sync.hashing.Interval;
import com.privivio.sitaware.tactical.comms.middleware.stc.internal.dcs.cache.Bucket;
import com.privivio.sitaware.tactical.comms.middleware.stc.internal.dcs.cache.FilteredHashCache;
import com.privivio.sitaware.tactical.comms.middleware.stc.internal.dcs.cache.policy.HitCounterEntry;
import com.privivio.sitaware.tactical.comms.middleware.stc.internal.dcs.cache.policy.LeastPopularPolicy;
import com.privivio.sitaware.tactical.comms.middleware.stc.internal.dcs.cache.policy.ReplacementPolicy;
import com.privivio.sitaware.tactical.comms.middleware.stc.internal.dcs.cache.fragment.FragmentFactory;
import com.privivio.sitaware.tactical.comms.middleware.stc.internal.dcs.cache.fragment.FragmentKey;
import com.privivio.sitaware.tactical.comms.middleware.stc.internal.dcs.cache.fragment.FragmentReader;
import com.privivio.sitaware.tactical.comms.middleware.stc.internal.dcs.cache.fragment.FragmentStorage;
import com.privivio.sitaware.tactical.comms.middleware.stc.internal.dcs.merkle.tree.fragment.StorageEntry;
import com.privivio.sitaware.tactical.comms.middleware.stc.internal.dcs.storage.tables.DiskHashCache;
import com.privivio.sitaware.tactical.comms.middleware.stc.internal.dcs.fragments.store.FragmentStore;
import com.privivio.sitaware.tactical.comms.service.disk.storage.api.DiskStorageFactory;

import java.util.Collection;
import java.util.Collections;
import java.util.List;

/**
 * Factory for Merkle tree related objects.
 */
public class MerkleTreeFactory<T extends DcsObject<V>, V>
        implements FragmentFactory<V, TreePayload<V>> {

    /**
     * Handed to LeastPopularPolicy each time a hash filter is built; no other method here reads
     * it.
     */
    private final int branchFactor;
    private final long cacheSize;
    /**
     * Passed straight to each MerkleTree together with cacheSize; the array is stored as given,
     * not copied, so every tree built shares it and sees later changes made by the caller.
     */
    private final long[] thresholds;
    /**
     * One fragment source shared by every tree this factory creates.
     */
    private final FragmentSource<V> store;
    private final MerkleTreeSyncLogger logger;
    /**
     * Read only when disk storage is chosen, to build a DiskHashCache.
     */
    private final DiskStorageFactory diskStorageFactory;

    /**
     * Used only by createDiskCache, together with configuration.
     */
    private final DcsEncoderFactory<T, V> encoderFactory;
    private final MerkleTreeSynchronisationConfiguration configuration;
    private final DcsStorageType storageType;


    public MerkleTreeFactory(DcsStorageType storageType, int branchFactor, long cacheSize, long[] thresholds,
            FragmentSource<V> store, DiskStorageFactory diskStorageFactory,
            MerkleTreeSynchronisationConfiguration configuration, DcsEncoderFactory<T, V> encoderFactory, MerkleTreeSyncLogger logger) {
        this.storageType = storageType;
        this.encoderFactory = encoderFactory;
        this.branchFactor = branchFactor;
        this.cacheSize = cacheSize;
        this.thresholds = thresholds;
        this.store = store;
        this.diskStorageFactory = diskStorageFactory;
        this.configuration = configuration;
        this.logger = logger;
    }

    private FragmentStore<TreePayload<V>> createMemoryCache() {
        return new FragmentStore<>();
    }

    private FragmentStorage<TreePayload<V>> createDiskCache() {
        return new DiskHashCache<>(diskStorageFactory, this, configuration,
                encoderFactory);
    }

    /**
     * Factory method for a Merkle tree
     */
    public MerkleTree<V> createTree() {

        // DcsStorageType.MEMORY selects an in-memory FragmentStore; any other value, including
        // null, selects DiskHashCache. A new storage instance is made on each call, so two trees
        // never share node storage.
        FragmentStorage<TreePayload<V>> merkleTreeNodeReceiver =
                storageType == DcsStorageType.MEMORY ? createMemoryCache() : createDiskCache();

        return new MerkleTree<>(this.cacheSize,
                this.thresholds,
                this.store, this, merkleTreeNodeReceiver, logger);
    }

    /**
     * Each call builds a new cache around a new policy, so separate filters share no entries.
     */
    public FilteredHashCache<FragmentKey<V>, HitCounterEntry<V>> createHashFilter() {
        return new FilteredHashCache<>(createTreeBuilder());
    }

    /**
     * Despite the name this returns a LeastPopularPolicy, configured with branchFactor and with
     * this factory passed in.
     */
    private ReplacementPolicy<FragmentKey<V>, HitCounterEntry<V>> createTreeBuilder() {
        return new LeastPopularPolicy<>(this.branchFactor, this);
    }

    MerkleTreeNode<V> createNode(MerkleTree<V> tree, Collection<FragmentKey<V>> fragmentHashes, Interval hash, int depth,
            long startTime, long endTime) {
        return new MerkleTreeNode<>(tree, fragmentHashes, hash, depth, startTime, endTime);
    }

    /**
     * Gets no fragment keys and a start time fixed at 0, so two such nodes differ in equals only
     * by tree, hash, depth or endTime.
     */
    public MerkleTreeNode<V> createLeafNode(MerkleTree<V> merkleTree, Interval hash, int depth, long endTime) {
        return new MerkleTreeNode<>(merkleTree, Collections.emptyList(), hash, depth, 0, endTime);
    }

    public HitCounterEntry<V> createHashCache(Collection<FragmentKey<V>> hashesAndIds, long unfilteredHash,
            Long endTime, int level) {
        return new HitCounterEntry<>(hashesAndIds, unfilteredHash, endTime, level);
    }

    Bucket<FragmentKey<V>> createReverseHashCache(Collection<FragmentKey<V>> hashesAndIds, long start, long end) {
        return new HitCounterEntry<>(hashesAndIds, end, start, 0);
    }

    StorageEntry<TreePayload<V>> createPayloadNode(Collection<FragmentKey<V>> fragmentHashes, Interval hash, int level,
            long endTime, FilteredHashCache<FragmentKey<V>, ?> filter) {
        TreePayload<V> payload = new TreePayload<>(fragmentHashes, filter, endTime);
        return new StorageEntry<>(payload, hash, level);

    }

    /**
     * Inverse of TreePayload.accept: the bytes are parsed, with the given keys, through a
     * FragmentReader in the order accept wrote them, and the payload is wrapped with the hash and
     * level into a StorageEntry.
     */
    @Override
    public StorageEntry<TreePayload<V>> create(Interval hash, int level, byte[] payloadBytes,
            List<FragmentKey<V>> keys) {
        TreePayload<V> payload = TreePayload.fromPayloadData(new FragmentReader<>(payloadBytes, keys), this);
        return new StorageEntry<>(payload, hash, level);
    }

    /**
     * Restores the filter from the reader's current position; TreePayload.fromPayloadData calls it
     * after the fragment keys and the long, so the reader must already be past those.
     */
    FilteredHashCache<FragmentKey<V>, ?> createPayloadFilter(FragmentReader<V> reader) {
        return FilteredHashCache.restore(reader, this);
    }

    /**
     * Like createPayloadFilter, reads from wherever the reader currently stands.
     */
    public Bucket<FragmentKey<V>> createPayloadCache(FragmentReader<V> reader) {
        return HitCounterEntry.read(reader, this);
    }

    TreePayload<V> createPayload(Collection<FragmentKey<V>> fragmentHashes, FilteredHashCache<FragmentKey<V>, ?> filter,
            long unfilteredHash) {
        return new TreePayload<>(fragmentHashes, filter, unfilteredHash);
    }

    /**
     * The id is cast to FragmentId, so a fragment whose id has another type throws
     * ClassCastException. The key keeps the id together with the hash of the id and the hash of
     * the object.
     */
    FragmentKey<V> createFragmentHash(DcsObjectFragment<V> dcsObjectFragment) {
        return new FragmentKey<>((FragmentId) dcsObjectFragment.getId(), dcsObjectFragment.getHashOfId(),
                dcsObjectFragment.getHashOfObject());
    }

}
