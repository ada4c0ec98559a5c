/*
 * Decides what to send while reconciling local Merkle tree nodes with peer hashed buckets, and
 * later turns queued conflicts into message options. resolveGroup and resolveSingle return bucket
 * items directly when the digests differ and one side is sparse. The At variants also produce
 * TreeMessageNodeConflict entries through the factory, marked SYNCHRONIZING or DRILL_DOWN.
 * evaluate turns a queued conflict into a message checked against a size maximum. replace builds
 * the ConflictPriority under which a conflict is queued, raising the depth when an entry already
 * exists.
 */
package com.privivio.sitaware.tactical.comms.middleware.stc.internal.dcs.tree.conflict;

import com.privivio.sitaware.tactical.comms.middleware.stc.internal.dcs.merkle.node.hash.AggregateNode;
import com.privivio.sitaware.tactical.comms.middleware.stc.internal.dcs.merkle.node.hash.ArrayStep;
import com.privivio.sitaware.tactical.comms.middleware.stc.internal.dcs.merkle.node.hash.ExpiryIntervals;
import com.privivio.sitaware.tactical.comms.middleware.stc.internal.dcs.merkle.node.hash.Fragment2;
import com.privivio.sitaware.tactical.comms.middleware.stc.internal.dcs.merkle.node.hash.HashNode;
import com.privivio.sitaware.tactical.comms.middleware.stc.internal.dcs.merkle.node.hash.MessageBuilder;
import com.privivio.sitaware.tactical.comms.middleware.stc.internal.dcs.merkle.node.hash.NodeHash;
import com.privivio.sitaware.tactical.comms.middleware.stc.internal.dcs.merkle.node.hash.NodeHashes;
import com.privivio.sitaware.tactical.comms.middleware.stc.internal.dcs.d.d.source.aggregation.IntervalAllocator;
import com.privivio.sitaware.tactical.comms.middleware.stc.internal.dcs.merkle.sync.MerkleTreeCodec;
import com.privivio.sitaware.tactical.comms.middleware.stc.internal.dcs.sync.hashing.HashRangeCalculator;
import com.privivio.sitaware.tactical.comms.middleware.stc.internal.dcs.sync.hashing.HashedBucket;
import com.privivio.sitaware.tactical.comms.middleware.stc.internal.dcs.sync.hashing.Interval;
import com.privivio.sitaware.tactical.comms.middleware.stc.internal.dcs.merkle.Accumulator;
import com.privivio.sitaware.tactical.comms.middleware.stc.internal.dcs.merkle.MerkleTreeMessageOption;
import com.privivio.sitaware.tactical.comms.middleware.stc.internal.dcs.merkle.NodeIndex;
import com.privivio.sitaware.tactical.comms.middleware.stc.internal.dcs.merkle.tree.MerkleTree;
import com.privivio.sitaware.tactical.comms.middleware.stc.internal.dcs.sync.MerkleTreeBuilder;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

/**
 * <p>
 * Java class ConflictResolver.
 * </p>
 *
 * @param <V> the value type parameter
 */
public class ConflictResolver<V> implements NodeIndex<TreeMessageNodeConflict, ConflictPriority> {

    private final ConflictTreeFactory<V> factory;
    private final IntervalAllocator<V> index;
    private final MerkleTreeBuilder<?, V> source;
    private final MerkleTree<V> nodeStore;
    private final ExpiryIntervals hasher;
    private final HashRangeCalculator<V> reader;
    private final MerkleTreeCodec options;

    /**
     * Constructor for ConflictResolver.
     *
     * @param factory   the factory
     * @param hasher    the hasher
     * @param nodeStore the nodeStore
     * @param reader    the reader
     * @param source    the source
     * @param index     the index
     * @param options   the options
     */
    ConflictResolver(ConflictTreeFactory<V> factory, ExpiryIntervals hasher,
            MerkleTree<V> nodeStore, HashRangeCalculator<V> reader,
            MerkleTreeBuilder<?, V> source, IntervalAllocator<V> index,
            MerkleTreeCodec options) {
        this.factory = factory;
        this.hasher = hasher;
        this.nodeStore = nodeStore;
        this.reader = reader;
        this.source = source;
        this.index = index;
        this.options = options;
    }

    /**
     * Collects the items of each peer bucket whose step hash is flagged conflicting and where the
     * two sides are sparse, the peer hash is non-empty and the digests differ. It returns null
     * when no bucket qualifies. For example, an empty step hash paired with a non-empty peer hash
     * of a different digest sends that peer's items. The cast requires every step hash to be a
     * NodeHashes, otherwise a ClassCastException is thrown.
     */
    @Override
    public <W> Accumulator<W, TreeMessageNodeConflict> resolveGroup(ArrayStep step,
            HashedBucket<W>[] buckets) {
        Collection<W> data = new ArrayList<>();
        for (ConflictPair<W> pair : new ConflictPairs<>(this, step, buckets)) {
            if (((NodeHashes) pair.hash).isConflicting() && hasSparseFragments(pair.hash,
                    pair.peer.getHash()) && !pair.peer.getHash().isEmpty() && !pair.peer.getHash()
                    .getDigest()
                    .equals(pair.hash.getDigest())) {
                data.addAll(pair.peer.getItems());
            }
        }
        if (data.isEmpty()) {
            return null;
        }
        return source.createWrapperContainer(data);
    }

    @Override
    public <W> Accumulator<W, TreeMessageNodeConflict> resolveGroupAt(ArrayStep step,
            HashedBucket<W>[] buckets, long time) {
        Collection<W> data = new ArrayList<>();
        // The array is sized to the bucket count; if the step holds fewer hashes, the trailing
        // slots stay null because iteration stops early.
        NodeHashes[] hashes = new NodeHashes[buckets.length];
        int i = 0;
        // Unlike resolveGroup, every peer whose hash differs from its step hash contributes items,
        // with no sparsity or digest check. Each peer hash is wrapped with a flag recording
        // whether it differed, in pair order.
        for (ConflictPair<W> pair : new ConflictPairs<>(this, step, buckets)) {
            NodeHash hash1 = pair.peer.getHash();
            if (!pair.hash.equals(hash1)) {
                data.addAll(pair.peer.getItems());
                hashes[i++] = hasher.createHash(true, hash1);
            } else {
                hashes[i++] = hasher.createHash(false, hash1);
            }
        }
        // A new step over the same interval carries the flagged hashes and becomes a single
        // SYNCHRONIZING conflict stamped with the given time. It is returned even when no items
        // were collected.
        ArrayStep step2 = hasher.createStep(step.getInterval(), hashes);
        TreeMessageNodeConflict conflict = factory.newSyncConflict(step2, time);
        Collection<TreeMessageNodeConflict> conflicts = new ArrayList<>();
        conflicts.add(conflict);
        return source.createFragmentContainer(conflicts, data);
    }

    @Override
    public <W> Accumulator<W, TreeMessageNodeConflict> resolveSingle(AggregateNode node,
            HashedBucket<W> bucket) {
        // Same rule as resolveGroup, applied to one node, but without the conflicting-flag check
        // on the node hash.
        if (hasSparseFragments(node.getHash(), bucket.getHash()) && !bucket.getHash().isEmpty() && !bucket.getHash()
                .getDigest()
                .equals(node.getHash().getDigest())) {
            return source.createWrapperContainer(bucket.getItems());
        }
        return null;
    }

    @Override
    public <W> Accumulator<W, TreeMessageNodeConflict> resolveSingleAt(AggregateNode node,
            HashedBucket<W> bucket, long time) {
        ArrayList<TreeMessageNodeConflict> conflicts = new ArrayList<>();
        TreeMessageNodeConflict conflict;
        // When the fragments are sparse, the peer's hash replaces the node's hash in a sync node
        // at the same interval and level, and it is queued with the bucket items. This path has no
        // digest check, so equal digests still yield a sync conflict.
        if (hasSparseFragments(node.getHash(), bucket.getHash())) {
            AggregateNode syncNode = hasher.createNode(node.getInterval(), node.getLevel(), bucket.getHash());
            conflict = factory.newSyncConflict(syncNode, time);
            conflicts.add(conflict);
            return source.createFragmentContainer(conflicts, bucket.getItems());
        }

        // Otherwise no items are sent and the node itself is queued as DRILL_DOWN.
        conflict = factory.newDrillDownConflict(node, time);
        conflicts.add(conflict);
        return source.createFragmentContainerOf(conflicts);
    }

    @Override
    public MerkleTreeMessageOption evaluate(TreeMessageNodeConflict node, int maximum) {
        // The message start is aligned to a point no earlier than the time the conflict was
        // recorded.
        long newStart = reader.alignedNoEarlierThan(node.getTime());
        HashNode hashNode = node.getNode();
        int order = hashNode.getLevel();
        if (node.getQueue() == TreeMessageNodeConflict.QueueType.SYNCHRONIZING) {
            MessageBuilder builder = hasher.createBuilder(newStart);
            builder.add(hashNode);
            Fragment2 message = builder.build();
            // The single-node message is serialized only to measure it. A size above the maximum
            // makes the option tooLarge.
            if (options.serialize(message).size() > maximum) {
                return MerkleTreeMessageOption.tooLarge();
            }
            return MerkleTreeMessageOption.forNode(builder.build());
        }
        Interval slice = hashNode.getInterval();
        // For DRILL_DOWN, the store entries for the node's interval and level are reloaded from
        // newStart. The node is drilled into only if the reader finds them unchanged; otherwise
        // the conflict option is returned.
        List items = nodeStore.loadEntries(slice, order, newStart);
        if (reader.isUnchanged(hashNode, items)) {
            // The cast holds for conflicts made by newDrillDownConflict, which only accepts
            // AggregateNode.
            return drillDown((AggregateNode) hashNode, maximum, newStart);
        }
        return MerkleTreeMessageOption.conflict();
    }

    @Override
    public ConflictPriority replace(TreeMessageNodeConflict node, ConflictPriority priority) {
        // With no existing priority, the conflict starts at depth 1. With one, the depth grows by
        // 1. An incoming SYNCHRONIZING conflict replaces the stored one, while an incoming
        // DRILL_DOWN conflict keeps it. For example, a stored entry at depth 2 plus another
        // DRILL_DOWN gives the stored conflict at depth 3, which passes limit 2 and moves ahead in
        // the ordering.
        if (priority != null) {
            TreeMessageNodeConflict chosen = priority.getValue();
            if (node.getQueue() == TreeMessageNodeConflict.QueueType.SYNCHRONIZING) {
                chosen = node;
            }
            return factory.newPriorityWithDepth(chosen, priority.getDepth() + 1);
        }
        return factory.newPriority(node);
    }

    private MerkleTreeMessageOption drillDown(AggregateNode node, int maximum, long newStart) {
        int level = node.getLevel();
        // A non-leaf node asks for the next level down, so level 3 becomes 4; a leaf keeps its own
        // level.
        if (!node.isLeaf()) {
            level++;
        }

        Fragment2 fragment = index.allocate(node.getInterval(), level, newStart, maximum);
        // A null result from allocate is reported as tooLarge.
        return fragment == null ? MerkleTreeMessageOption.tooLarge() : MerkleTreeMessageOption.forNode(
                fragment);
    }

    private static boolean hasSparseFragments(NodeHash hash, NodeHash other) {
        // True when either hash is empty or either reports FEW fragments. It is false only when
        // both are non-empty and neither reports FEW.
        return hash.isEmpty() || other.isEmpty() || hash.getFragmentAmount() == NodeHash.FragmentAmount.FEW
                || other.getFragmentAmount() == NodeHash.FragmentAmount.FEW;
    }
}
