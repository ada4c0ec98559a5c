/*
 * Wires the conflict-resolution parts around shared collaborators and creates the conflict and
 * priority objects they queue. Each createTree call builds one new ConflictResolver, hands it to a
 * new TreeResolver and a new LruCache, and passes all three to a TreeEvictor. The resolver holds
 * this factory and calls back into it for every new TreeMessageNodeConflict and ConflictPriority,
 * so all priorities made here share a limit of 2.
 */
package com.privivio.sitaware.tactical.comms.middleware.stc.internal.dcs.tree.conflict;

import com.privivio.sitaware.tactical.comms.middleware.stc.internal.dcs.merkle.node.hash.AggregateNode;
import com.privivio.sitaware.tactical.comms.middleware.stc.internal.dcs.merkle.node.hash.ExpiryIntervals;
import com.privivio.sitaware.tactical.comms.middleware.stc.internal.dcs.merkle.node.hash.HashNode;
import com.privivio.sitaware.tactical.comms.middleware.stc.internal.dcs.d.d.source.aggregation.IntervalAllocator;
import com.privivio.sitaware.tactical.comms.middleware.stc.internal.dcs.merkle.sync.MerkleTreeCodec;
import com.privivio.sitaware.tactical.comms.middleware.stc.internal.dcs.sync.hashing.HashRangeCalculator;
import com.privivio.sitaware.tactical.comms.middleware.stc.internal.dcs.merkle.LruCache;
import com.privivio.sitaware.tactical.comms.middleware.stc.internal.dcs.merkle.TreeEvictor;
import com.privivio.sitaware.tactical.comms.middleware.stc.internal.dcs.merkle.TreeResolver;
import com.privivio.sitaware.tactical.comms.middleware.stc.internal.dcs.merkle.tree.MerkleTree;
import com.privivio.sitaware.tactical.comms.middleware.stc.internal.dcs.sync.MerkleTreeBuilder;

import java.util.HashMap;
import java.util.TreeSet;

/**
 * <p>
 * Java class ConflictTreeFactory.
 * </p>
 *
 * @param <V> the value type parameter
 */
public class ConflictTreeFactory<V> {
    private final IntervalAllocator<V> index;
    private final MerkleTreeBuilder<?, V> source;
    private final MerkleTree<V> store;
    private final ExpiryIntervals hasher;
    private final HashRangeCalculator<V> reader;
    private final MerkleTreeCodec options;
    /**
     * fanout is used only as the last argument of the LruCache work queue.
     */
    private final int fanout;

    /**
     * <p>
     * Constructor for ConflictTreeFactory.
     * </p>
     *
     * @param source  the source
     * @param reader  the reader
     * @param store   the store
     * @param hasher  the hasher
     * @param index   the index
     * @param options the options
     * @param fanout  the fanout
     */
    public ConflictTreeFactory(MerkleTreeBuilder<?, V> source,
            HashRangeCalculator<V> reader, MerkleTree<V> store,
            ExpiryIntervals hasher, IntervalAllocator<V> index,
            MerkleTreeCodec options, int fanout) {
        this.source = source;
        this.reader = reader;
        this.store = store;
        this.hasher = hasher;
        this.index = index;
        this.options = options;
        this.fanout = fanout;
    }

    /**
     * <p>
     * createTree.
     * </p>
     *
     * @return a {@link com.privivio.sitaware.tactical.comms.middleware.stc.internal.dcs.merkle.TreeEvictor} object
     */
    public TreeEvictor<V, TreeMessageNodeConflict, ConflictPriority> createTree() {
        // The resolver is built first because both the TreeResolver and the LruCache take it as a
        // parameter.
        ConflictResolver<V> resolver = createResolver();
        TreeResolver<V, TreeMessageNodeConflict> auditor = createCoordinator(resolver);
        LruCache<TreeMessageNodeConflict, ConflictPriority> limiter = createWorkQueue(
                resolver);
        return new TreeEvictor<>(auditor, limiter, resolver);
    }

    private LruCache<TreeMessageNodeConflict, ConflictPriority> createWorkQueue(ConflictResolver<V> resolver) {

        // The queue starts with an empty TreeSet, which orders ConflictPriority entries by
        // compareTo, and an empty HashMap keyed by conflict. TreeMessageNodeConflict equality uses
        // only node level and interval, so two conflicts for the same region share a key even when
        // their queue types or times differ.
        return new LruCache<>(resolver, new TreeSet<>(),
                new HashMap<TreeMessageNodeConflict, ConflictPriority>(), fanout);
    }

    private TreeResolver<V, TreeMessageNodeConflict> createCoordinator(ConflictResolver<V> resolver) {
        return new TreeResolver<>(
                reader, store, resolver);
    }

    private ConflictResolver<V> createResolver() {
        return new ConflictResolver<>(this,
                hasher, store, reader, source, index, options);
    }

    /**
     * Sync conflicts accept any HashNode, such as the rebuilt step or the sync node made in
     * ConflictResolver.
     */
    TreeMessageNodeConflict newSyncConflict(HashNode node, long time) {

        return new TreeMessageNodeConflict(node, TreeMessageNodeConflict.QueueType.SYNCHRONIZING,
                time);
    }

    /**
     * Drill-down conflicts accept only AggregateNode, which is what lets ConflictResolver.evaluate
     * cast the node back.
     */
    TreeMessageNodeConflict newDrillDownConflict(AggregateNode node, long time) {
        return new TreeMessageNodeConflict(node, TreeMessageNodeConflict.QueueType.DRILL_DOWN, time);
    }

    ConflictPriority newPriorityWithDepth(TreeMessageNodeConflict node, int depth) {
        // With limit 2, an entry reaches depth 3 after two replace calls and then counts as past
        // the limit in ConflictPriority.
        return new ConflictPriority(node, 2, depth);
    }

    ConflictPriority newPriority(TreeMessageNodeConflict node) {
        // A new entry starts at depth 1, which is within the limit of 2.
        return new ConflictPriority(node, 2, 1);
    }
}
