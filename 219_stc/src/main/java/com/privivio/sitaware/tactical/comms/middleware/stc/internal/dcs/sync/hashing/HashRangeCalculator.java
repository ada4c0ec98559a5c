/*
 * Builds and compares XOR-based hashes over Merkle tree nodes and their fragments, and produces
 * aligned timestamps for the sync process. Fragment keys are split into a fixed number of buckets
 * by their id hash, and each bucket is XORed into a NodeHash tagged FEW or MANY against the
 * threshold. Whole node sets are instead hashed by XORing their start times. isUnchanged uses both
 * schemes to check a remote HashNode against local nodes: per-bucket hashes for an ArrayStep, and
 * start-time XOR for an AggregateNode. All hash objects come from the supplied ExpiryIntervals
 * factory.
 */
package com.privivio.sitaware.tactical.comms.middleware.stc.internal.dcs.sync.hashing;

import com.google.common.collect.ArrayListMultimap;
import com.google.common.collect.Iterables;
import com.google.common.collect.Multimap;
import com.privivio.sitaware.framework.time.SystemTimeProvider;
import com.privivio.sitaware.tactical.comms.middleware.stc.internal.dcs.fragmentqueue.FragmentId;
import com.privivio.sitaware.tactical.comms.middleware.stc.internal.dcs.sync.message.node.AggregateNode;
import com.privivio.sitaware.tactical.comms.middleware.stc.internal.dcs.sync.message.node.ArrayStep;
import com.privivio.sitaware.tactical.comms.middleware.stc.internal.dcs.sync.message.node.ExpiryIntervals;
import com.privivio.sitaware.tactical.comms.middleware.stc.internal.dcs.sync.message.node.HashNode;
import com.privivio.sitaware.tactical.comms.middleware.stc.internal.dcs.sync.message.node.NodeHash;
import com.privivio.sitaware.tactical.comms.middleware.stc.internal.dcs.merkle.tree.MerkleTreeNode;
import com.privivio.sitaware.tactical.comms.middleware.stc.internal.dcs.cache.fragment.FragmentKey;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.Comparator;
import java.util.Map;

public class HashRangeCalculator<V> {

    /**
     * One shared comparator instance that orders intervals by ascending end time; it uses
     * Long.compareTo, so large values cannot overflow the way a subtraction would.
     */
    private static final Comparator<Interval> END_COMPARATOR = new EndComparator();

    /**
     * Factory for every NodeHash built here, both real ones via createHash and placeholders via
     * createEmptyHash.
     */
    private final ExpiryIntervals hashSource;

    /**
     * The number of fragments from which a hash is marked as covering many fragments rather than few.
     */
    private final int fragmentThreshold;

    /**
     * The period to which generated times are aligned.
     */
    private final long period;

    /**
     * A period, in cycles, which defines how many cycles in the future to skip when generating an aligned time.
     */
    private final long lookahead;

    public HashRangeCalculator(ExpiryIntervals hashSource, int fragmentThreshold, long period, long lookahead) {
        this.hashSource = hashSource;
        this.fragmentThreshold = fragmentThreshold;
        this.period = period;
        this.lookahead = lookahead;
    }

    /**
     * Moves the current time forward by lookahead whole periods, then rounds up to the next
     * multiple of period. With period 1000, lookahead 2 and a system time of 12345, the shifted
     * time is 14345, the remainder is 345, and 15000 is returned. A system time of 12000 gives
     * 14000 exactly.
     */
    public long nextAlignedTime() {
        final long systemTime = SystemTimeProvider.getSystemTime();

        long lookAheadTime = systemTime + lookahead * period;
        long modulus = lookAheadTime % period;
        long timeToNextAligned = (modulus != 0) ? period - modulus : 0;

        return lookAheadTime + timeToNextAligned;
    }

    /**
     * Returns the later of the next aligned time and the given boundary, so the result is never
     * before earlierBoundary, even if that boundary is not itself aligned.
     */
    public long alignedNoEarlierThan(long earlierBoundary) {
        return Math.max(nextAlignedTime(), earlierBoundary);
    }

    public static Comparator<Interval> endComparator() {
        return END_COMPARATOR;
    }

    /**
     * Null entries are skipped. XOR ignores order, so the same set of times gives the same hash in
     * any order. Equal values cancel: 5 and 3 give 6, but 5 and 5 give 0.
     */
    long xorAll(Iterable<Long> startTimes) {
        long result = 0;
        for(Long time : startTimes){
            if(time != null) {
                result = xor(result, time);
            }
        }
        return result;
    }

    public static long xor(long i, long j) {
        return i ^ j;
    }

    public void expand(Interval target, MerkleTreeNode<V> node) {
        expand(target, node.getHash());
    }
    
    /**
     * Only ever widens target so that it also covers source, and never narrows it. For example,
     * target [10,20] with source [5,15] becomes [5,20].
     */
    public void expand(Interval target, Interval source){

        final long startTime = source.getStart();
        final long endTime = source.getEnd();
        if(target == null){
            throw new IllegalArgumentException("An interval to expand must be supplied");
        }
        if(startTime < target.getStart()){
            target.setStart(startTime);
        }
        if(endTime > target.getEnd()){
            target.setEnd(endTime);
        }
    }

    /**
     * Returns exactly bucketQuantity hashes, indexed by bucket number. Buckets that receive no
     * fragment get an empty hash, so no slot is null.
     */
    public NodeHash[] fragmentHashesFor(MerkleTreeNode<V> node, int bucketQuantity) {
        NodeHash[] result = new NodeHash[bucketQuantity];
        Multimap<Integer, FragmentKey<V>> buckets = groupByBucket(node.getFragmentHashes(), bucketQuantity);
        for (Map.Entry<Integer, Collection<FragmentKey<V>>> bucket : buckets.asMap().entrySet()) {
            result[bucket.getKey()] = computeHash(bucket.getValue());
        }
        fillMissingHashes(result);
        return result;
    }

    /**
     * Does the same bucketing as fragmentHashesFor, but also keeps each bucket's fragment ids.
     * Every bucket, empty ones included, gets the same timestamp.
     */
    public HashedBucket<V>[] buildPartitions(Collection<FragmentKey<V>> fragmentHashes,
            int bucketQuantity, long timestamp) {
        @SuppressWarnings("unchecked")
        HashedBucket<V>[] result = new HashedBucket[bucketQuantity];
        Multimap<Integer, FragmentKey<V>> buckets = groupByBucket(fragmentHashes, bucketQuantity);
        for (Map.Entry<Integer, Collection<FragmentKey<V>>> bucket : buckets.asMap().entrySet()) {
            NodeHash hash = computeHash(bucket.getValue());
            Collection<FragmentId<V>> contents = gatherItems(bucket.getValue());
            result[bucket.getKey()] = new HashedBucket<V>(contents, hash, timestamp);
        }
        fillMissingPartitions(result, timestamp);
        return result;
    }

    /**
     * Unlike buildPartitions, the hash here is the XOR of the nodes' start times, not of their
     * fragment hashes. The FEW/MANY tag is based on the total fragment count across all nodes.
     */
    public HashedBucket<V> buildPartition(Collection<? extends MerkleTreeNode<V>> nodes, long timestamp) {
        if (nodes.isEmpty()) {
            return new HashedBucket<V>(new ArrayList<FragmentId<V>>(), hashSource.createEmptyHash(), timestamp);
        }
        Iterable<Long> startTimes = toStartTimes(nodes);
        Collection<FragmentId<V>> items = gatherNodes(nodes);
        return new HashedBucket<V>(
                items,
                hashSource.createHash(xorAll(startTimes), amountFor(nodes)),
                timestamp);
    }

    /**
     * Returns false when both sides are empty, and also when the remote hash equals the locally
     * computed one. Returns true when only one side has content, or when both have content and the
     * hashes differ. For example, a null remote against two local nodes has no empty match and no
     * conflict, so the result is true.
     */
    public boolean isUnchanged(HashNode remote, Collection<? extends MerkleTreeNode<V>> localNodes) {
        if (isEmptyMatch(remote, localNodes)) {
            return false;
        }
        if (!hasConflict(remote, localNodes)) {
            return true;
        }
        if (matchesNode(remote, localNodes)) {
            return false;
        }
        return true;
    }

    /**
     * A count equal to the threshold counts as FEW here. For example, with a threshold of 10, a
     * count of 10 gives FEW and a count of 11 gives MANY.
     */
    public NodeHash.FragmentAmount fragmentAmountFor(int numFragments) {
        return (fragmentThreshold >= numFragments) ? NodeHash.FragmentAmount.FEW : NodeHash.FragmentAmount.MANY;
    }

    /**
     * Joins the fragment ids of all nodes in iteration order and keeps any duplicates.
     */
    Collection<FragmentId<V>> gatherNodes(Collection<? extends MerkleTreeNode<V>> nodes) {
        Collection<FragmentId<V>> fragmentHashes = new ArrayList<FragmentId<V>>();
        for (MerkleTreeNode<V> node : nodes) {
            fragmentHashes.addAll(gatherItems(node.getFragmentHashes()));
        }
        return fragmentHashes;
    }

    /**
     * Guava's transform returns a lazy view, so each start time is read again every time the
     * result is iterated.
     */
    Iterable<Long> toStartTimes(Iterable<? extends MerkleTreeNode<?>> merkleTreeNodes) {
        return Iterables.transform(merkleTreeNodes, new StartTimeFunction(this));
    }

    private void fillMissingHashes(NodeHash[] hashes) {
        for (int i = 0; i < hashes.length; i++) {
            if (hashes[i] == null) {
                hashes[i] = hashSource.createEmptyHash();
            }
        }
    }

    private void fillMissingPartitions(HashedBucket<V>[] buckets, long timeStamp) {
        for (int i = 0; i < buckets.length; i++) {
            if (buckets[i] == null) {
                buckets[i] = new HashedBucket<V>(Collections.<FragmentId<V>>emptyList(), hashSource.createEmptyHash(), timeStamp);
            }
        }
    }

    private Collection<FragmentId<V>> gatherItems(Collection<FragmentKey<V>> fragmentKeys) {
        Collection<FragmentId<V>> items = new ArrayList<FragmentId<V>>(fragmentKeys.size());
        for (FragmentKey<V> key : fragmentKeys) {
            items.add(key.getFragment());
        }
        return items;
    }

    /**
     * The ArrayListMultimap never holds an empty key, so this only runs for buckets with at least
     * one fragment.
     */
    private NodeHash computeHash(Collection<FragmentKey<V>> fragmentKeys) {
        NodeHash.FragmentAmount fragmentAmount = fragmentAmountFor(fragmentKeys.size());
        long hash = 0;
        for (FragmentKey<V> key : fragmentKeys) {
            hash = xor(hash, key.getFragmentHash());
        }
        return hashSource.createHash(hash, fragmentAmount);
    }

    /**
     * The remainder is taken before Math.abs, so negative id hashes still land in the range 0 to
     * bucketQuantity-1. For example, -7 with 4 buckets gives -3, then 3. A null collection returns
     * an empty multimap, and every bucket is later filled with an empty entry.
     */
    private Multimap<Integer, FragmentKey<V>> groupByBucket(Collection<FragmentKey<V>> fragmentKeys,
            int bucketQuantity) {
        Multimap<Integer, FragmentKey<V>> buckets = ArrayListMultimap.create();
        if (fragmentKeys == null) {
            return buckets;
        }
        for (FragmentKey<V> key : fragmentKeys) {
            buckets.put(Math.abs(key.getFragmentIdHash() % bucketQuantity), key);
        }

        return buckets;
    }

    private boolean isEmptyMatch(HashNode remote, Collection<? extends MerkleTreeNode<?>> localNodes) {
        if (localNodes == null) {
            return remote.isEmpty();
        }
        if (remote == null) {
            return localNodes.isEmpty();
        }
        if (!remote.isEmpty() || !localNodes.isEmpty()) {
            return false;
        }
        return true;
    }

    private boolean hasConflict(HashNode remote, Collection<? extends MerkleTreeNode<?>> localNodes) {
        if (localNodes == null || localNodes.isEmpty() || remote == null) {
            return false;
        }
        if (remote.isEmpty()) {
            return false;
        }
        return true;
    }

    /**
     * An ArrayStep must match exactly one local node, or an IllegalArgumentException is thrown.
     * Any other remote node is treated as an AggregateNode.
     */
    private boolean matchesNode(HashNode remote, Collection<? extends MerkleTreeNode<V>> localNodes) {
        if (remote instanceof ArrayStep) {
            if (localNodes.size() == 1) {
                return matchesArrayStep((ArrayStep) remote, localNodes.iterator().next());
            }
            throw new IllegalArgumentException("Only a single local node can correspond to an ID node in a " +
                                               "correctly configured system.");
        }
        return matchesRangeNode((AggregateNode) remote, localNodes);
    }

    /**
     * Recomputes the local per-bucket hashes using the remote array's length, so that bucket
     * indices line up for the position-by-position comparison.
     */
    private boolean matchesArrayStep(ArrayStep remote, MerkleTreeNode<V> node) {
        NodeHash[] hashes = fragmentHashesFor(node, remote.getHashes().length);
        return hashesEqual(remote.getHashes(), hashes);
    }

    /**
     * The calculated array is built with the remote length, so indexing by the remote length stays
     * in bounds.
     */
    private boolean hashesEqual(NodeHash[] remoteHashes, NodeHash[] calculatedHashes) {
        for (int i = 0; i < remoteHashes.length; i++) {
            if (!remoteHashes[i].equals(calculatedHashes[i])) {
                return false;
            }
        }
        return true;
    }

    private boolean matchesRangeNode(AggregateNode remote, Collection<? extends MerkleTreeNode<V>> localNodes) {
        Iterable<Long> startTimes = toStartTimes(localNodes);
        return remote.getHashNode().getHash().equals(xorAll(startTimes));
    }

    /**
     * Here a count equal to the threshold counts as MANY. For example, with a threshold of 10,
     * exactly 10 fragments give MANY.
     */
    private NodeHash.FragmentAmount amountFor(Collection<? extends MerkleTreeNode<V>> nodes) {
        Collection<FragmentId<V>> combinedFragments = gatherNodes(nodes);
        return (combinedFragments.size() >= fragmentThreshold) ?
                NodeHash.FragmentAmount.MANY : NodeHash.FragmentAmount.FEW;
    }
}
