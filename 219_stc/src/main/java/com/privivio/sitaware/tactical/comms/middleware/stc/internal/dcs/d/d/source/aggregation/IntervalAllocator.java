/*
 * Splits an interval into consecutive sub-intervals at coarser and finer tree levels so that their
 * hashes fit a bit budget, then builds one Fragment2 from them. It builds a per-level weight array
 * from the step, which is the interval length over the level's scale, and shrinks it with
 * decrement until countSlots fits. It then lays the weights out as IntervalNodePair slots in a
 * multimap keyed by level. Each slot is filled from nodes loaded from the tree or from newly
 * created leaves, and the resulting nodes go to the MessageAggregator. The step field is set by
 * allocate and read by the weight helpers, so those helpers depend on allocate having set it for
 * the current call.
 */
package com.privivio.sitaware.tactical.comms.middleware.stc.internal.dcs.d.d.source.aggregation;

import com.google.common.collect.ArrayListMultimap;
import com.privivio.sitaware.tactical.comms.middleware.stc.internal.dcs.merkle.sync.MerkleTreeCodec;
import com.privivio.sitaware.tactical.comms.middleware.stc.internal.dcs.merkle.tree.MerkleTree;
import com.privivio.sitaware.tactical.comms.middleware.stc.internal.dcs.merkle.tree.MerkleTreeFactory;
import com.privivio.sitaware.tactical.comms.middleware.stc.internal.dcs.merkle.tree.MerkleTreeNode;
import com.privivio.sitaware.tactical.comms.middleware.stc.internal.dcs.merkle.sync.message.ArrayStep;
import com.privivio.sitaware.tactical.comms.middleware.stc.internal.dcs.merkle.sync.message.Fragment2;
import com.privivio.sitaware.tactical.comms.middleware.stc.internal.dcs.merkle.sync.message.HashNode;
import com.privivio.sitaware.tactical.comms.middleware.stc.internal.dcs.sync.hashing.HashRangeCalculator;
import com.privivio.sitaware.tactical.comms.middleware.stc.internal.dcs.sync.hashing.Interval;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Chooses intervals and the corresponding MerkleTreeNodes so that they fit into a message of a given size.
 */
public class IntervalAllocator<V> {
    private static final int maxLevels = 2;
    private final MerkleTreeCodec coefficients;
    private final MerkleTree<V> nodeLookup;
    private final MerkleTreeFactory<?, V> nodeFactory;
    private final HashRangeCalculator<V> merger;
    /**
     * ratios[i] is how many level-i slots make up one level i-1 slot; ratios[0] is fixed at 1.
     */
    private final long[] ratios;
    /**
     * scales[i] is the width of the interval covered by one slot at level i.
     */
    private final long[] scales;
    private final int levels;
    private final MessageAggregator<V> splitter;
    /**
     * Number of level-sized slots in the interval being allocated; it is set by allocate before
     * the weights are built and is read by buildWeights, decrementAt, isSingleTail and
     * remainingWeight.
     */
    private long step;

    public IntervalAllocator(MerkleTree<V> nodeLookup,
                             MerkleTreeFactory<?, V> nodeFactory,
                             HashRangeCalculator<V> merger,
                             MerkleTreeCodec codec,
                             long[] scales,
                             MessageAggregator<V> splitter) {
        this.nodeLookup = nodeLookup;
        this.nodeFactory = nodeFactory;
        this.merger = merger;
        this.coefficients = codec;
        this.splitter = splitter;
        this.scales = scales;
        this.ratios = computeRatios(scales);
        this.levels = scales.length;
    }

    /**
     * Uses integer division, so scales {64, 16, 4} yield ratios {1, 4, 4}. At least one scale is
     * required, because index 0 is written unconditionally.
     */
    private static long[] computeRatios(long[] divisor) {
        long[] multiplier = new long[divisor.length];
        multiplier[0] = 1;
        for (int i = 1; i < divisor.length; i++)
            multiplier[i] = divisor[i - 1] / divisor[i];
        return multiplier;
    }

    public Fragment2 allocate(Interval interval, int level,
                              long messageSeq, int messageBudget) {
        // The header bits are taken off once; what remains is the budget that the weight reduction
        // must meet.
        int sessionOverhead = messageBudget - coefficients.getHeaderBitCount();
        if (level == levels) {
            // At the maximum level the whole remaining budget goes to a single fragment.
            return findCandidate(interval, messageSeq, sessionOverhead);
        }
        // For example, an interval of length 256 at level 0 with scales {64, 16, 4} gives a step
        // of 4.
        this.step = interval.length() / scales[level];
        long[] remainders = buildWeights(level);
        // Null means that even the smallest weight array does not fit the budget.
        if (!reduceUntil(remainders, sessionOverhead))
            return null;
        // Assemble the fragments
        List<HashNode> split = buildSelection(interval, level, messageSeq, remainders);
        return this.splitter.buildMessage(split, messageSeq);
    }

    private List<HashNode> buildSelection(Interval interval,
                                          int level,
                                          long messageSeq, long[] entries) {
        // Whether the leading nodes of the level are aggregated into one hash node.
        boolean center = isSingleTail(entries);
        // Allocate intervals for the current level.
        ArrayListMultimap<Integer, IntervalNodePair> entryMap = buildMultimap(entries, interval);
        // Loaded nodes are inserted before leaves are created, so fillEmptyNodes only creates
        // leaves for slots that have no node in the tree.
        insertNodes(entryMap, lookupNodes(entryMap, messageSeq));
        fillEmptyNodes(entryMap, messageSeq);

        List<MerkleTreeNode<V>> selection = new ArrayList<>();
        if (center) {
            // The extracted nodes are removed from the map and sent aggregated.
            selection = extractNodes(entryMap, spanFor(interval, entries, level), level);
        }
        List<MerkleTreeNode<V>> filled = collectNodes(entryMap);
        // The aggregated hash node, if there is one, comes first, followed by one converted hash
        // node per remaining slot.
        return combineNodes(filled, selection);
    }

    private Interval spanFor(Interval interval, long[] entries, int level) {
        long anchor = interval.getStart();
        // Covers the leading remainingWeight slots of the level; with step 4, a first-level weight
        // of 2 and scale 64, the span runs from start to start+127.
        long span = anchor + (this.remainingWeight(entries) * scales[level] - 1);
        return new Interval(anchor, span);
    }

    private void fillEmptyNodes(ArrayListMultimap<Integer, IntervalNodePair> nodeMap, long sequence) {
        for (Map.Entry<Integer, Collection<IntervalNodePair>> ranges : nodeMap.asMap().entrySet()) {
            for (IntervalNodePair range : ranges.getValue()) {
                // Slots matched by insertNodes are left alone; the others get a new leaf built for
                // their interval at the slot's level.
                if (range.isUnassigned())
                    range.setNode(this.nodeFactory.createLeafNode(
                            nodeLookup, range.getInterval(), ranges.getKey(), sequence));
            }
        }
    }

    private List<MerkleTreeNode<V>> collectNodes(ArrayListMultimap<Integer, IntervalNodePair> nodesAndIntervals) {
        List<MerkleTreeNode<V>> filled = new ArrayList<>();
        // Nodes are gathered level by level, and within a level in the order the slots were laid
        // out.
        for (Collection<IntervalNodePair> frame : nodesAndIntervals.asMap().values()) {
            for (IntervalNodePair part : frame) {
                filled.add(part.getNode());
            }
        }
        return filled;
    }

    private List<HashNode> combineNodes(List<MerkleTreeNode<V>> hashNodes, List<MerkleTreeNode<V>> selectedNodes) {
        List<HashNode> split = new ArrayList<>();
        if (!selectedNodes.isEmpty()) {
            HashNode hashNode = splitter.aggregate(selectedNodes);
            split.add(hashNode);
        }
        List<HashNode> hashNodes1 = splitter.convertAll(hashNodes);
        split.addAll(hashNodes1);
        return split;
    }

    private Collection<MerkleTreeNode<V>> lookupNodes(ArrayListMultimap<Integer, IntervalNodePair> nodesAndInterval, long sequence) {
        Collection<MerkleTreeNode<V>> result = new ArrayList<>();
        for (Map.Entry<Integer, Collection<IntervalNodePair>> imprint : nodesAndInterval.asMap().entrySet()) {
            // There is one lookup per level: the level's slots are merged into a single covering
            // interval, and all nodes at that depth within it are loaded for the sequence.
            Interval interval = unionInterval(imprint.getValue());
            int level = imprint.getKey();
            Collection<MerkleTreeNode<V>> entries = nodeLookup.loadEntries(interval, level, sequence);
            result.addAll(entries);
        }
        return result;
    }

    private void insertNodes(ArrayListMultimap<Integer, IntervalNodePair> imprint, Collection<MerkleTreeNode<V>> present) {
        for (MerkleTreeNode<V> node : present) {
            insertNode(imprint, node);
        }
    }

    private void insertNode(ArrayListMultimap<Integer, IntervalNodePair> nodesAndInterval, MerkleTreeNode<V> node) {
        int nodeLevel = node.getDepth();
        Collection<IntervalNodePair> intervals = nodesAndInterval.asMap().get(nodeLevel);
        for (IntervalNodePair pair : intervals) {
            // A node is matched to the first slot at its depth whose interval equals the node's
            // getHash() value. A node with no such slot is ignored, and a second node for the same
            // slot raises IllegalArgumentException.
            if (pair.getInterval().equals(node.getHash())) {
                if (pair.isUnassigned())
                    pair.setNode(node);
                else
                    throw new IllegalArgumentException(String.format(
                            "A node was already inserted in the intervalNodePair: %s", pair));
                return;
            }
        }
    }

    private List<MerkleTreeNode<V>> extractNodes(ArrayListMultimap<Integer, IntervalNodePair> nodesAndInterval,
                                                 Interval interval, int level) {
        List<MerkleTreeNode<V>> nodes = new ArrayList<>();
        List<IntervalNodePair> toExtract = new ArrayList<>();
        Collection<IntervalNodePair> intervalValues =
                nodesAndInterval.asMap().get(level);
        collectOverlapping(interval, nodes, toExtract, intervalValues);
        // Removing from the live asMap view drops these pairs from the multimap, so collectNodes
        // does not emit them a second time.
        intervalValues.removeAll(toExtract);
        return nodes;
    }

    private void collectOverlapping(Interval interval, List<MerkleTreeNode<V>> matches,
                                    Collection<IntervalNodePair> toExtract,
                                    Collection<IntervalNodePair> intervalValues) {
        // Only a leading run of slots is taken; the scan stops at the first slot that does not
        // overlap and relies on the slots being in layout order.
        for (IntervalNodePair entry : intervalValues) {
            if (interval.overlaps(entry.getInterval())) {
                matches.add(entry.getNode());
                toExtract.add(entry);
            } else {
                break;
            }
        }
    }

    private Interval unionInterval(Collection<IntervalNodePair> entries) {
        Interval firstInterval = entries.iterator().next().getInterval();
        // Expansion works on a new Interval built from the first slot's bounds, not on that slot's
        // own interval.
        Interval interval = new Interval(firstInterval.getStart(), firstInterval.getEnd());
        //merge between a given number of intervals.
        for (IntervalNodePair entry : entries)
            merger.expand(interval, entry.getInterval());
        return interval;
    }

    private ArrayListMultimap<Integer, IntervalNodePair> buildMultimap(long[] entries, Interval interval) {
        ArrayListMultimap<Integer, IntervalNodePair> intervalMap = ArrayListMultimap.create();
        int nonZeroIdx = firstNonZeroIndex(entries);
        // Consecutive intervals are laid out level by level, starting at the interval's start.
        long anchor = interval.getStart();
        // Example: weights {4, 8, 4} with step 4 give 2 slots of 64 at level 0 covering
        // start..start+127, 7 slots of 16 at level 1 up to start+239, and 4 slots of 4 at level 2
        // up to start+255. Layout stops at the first zero weight after the first non-zero level.
        for (int idx = nonZeroIdx; idx < entries.length; idx++) {
            if (entries[idx] == 0)
                break;
            long size = weightAt(entries, idx);
            if (idx == nonZeroIdx)
                size += remainingWeight(entries);
            anchor = fillSlot(intervalMap, anchor, idx, size);
        }
        return intervalMap;
    }

    private long fillSlot(ArrayListMultimap<Integer, IntervalNodePair> imprint, long anchor, int level, long size) {
        if (size > 0) {
            for (int j = 0; j < size; j++)
                anchor = addSlot(imprint, anchor, level);
        }
        return anchor;
    }

    private long addSlot(ArrayListMultimap<Integer, IntervalNodePair> imprint, long anchor, int level) {
        return putInterval(imprint, anchor, level, 1);
    }

    private long putInterval(ArrayListMultimap<Integer, IntervalNodePair> imprint, long anchor, int level, long size) {
        long span = anchor + size * scales[level] - 1;
        imprint.put(level, new IntervalNodePair(this, new Interval(anchor, span)));
        // Returns the next free position, so consecutive slots abut with no gap and no overlap.
        return span + 1;
    }

    private Fragment2 findCandidate(Interval interval, long messageSeq, int messageBudget) {
        ArrayStep fragment = lookupCandidate(interval, messageSeq, messageBudget);
        if (fragment == null) return null;
        List<HashNode> candidate = new ArrayList<>();
        candidate.add(fragment);
        return splitter.buildMessage(candidate, messageSeq);
    }

    private ArrayStep lookupCandidate(Interval interval, long messageSeq, int messageBudget) {
        // At the top level, the first node loaded at the deepest level becomes a single fragment
        // sized to the whole budget; the result is null when nothing is loaded.
        Collection<MerkleTreeNode<V>> entries = nodeLookup.loadEntries(interval, levels - 1, messageSeq);
        if (!entries.isEmpty()) {
            MerkleTreeNode<V> first = entries.iterator().next();
            return splitter.createFragment(first, messageBudget);
        }
        return null;
    }

    /**
     * Shrinks the weights until the encoded size is within the budget.
     */
    private boolean reduceUntil(long[] entries, int messageBudget) {
        int request = countSlots(entries);
        // Each pass lowers the weights by one decrement; false is returned once decrement can go
        // no further.
        while (request > messageBudget) {
            if (!decrement(entries)) return false;
            request = countSlots(entries);
        }
        return true;
    }

    /**
     * weights[i] counts the slots at level i, including those split into the next level. With 3
     * levels, ratios {1, 4, 4} and step 4 at level 0, the result is weights[0]=4,
     * weights[1]=min(2,4)*4=8 and weights[2]=min(1,8)*4=4, giving {4, 8, 4}.
     */
    private long[] buildWeights(int aimedLevel) {
        long[] weights = new long[this.levels];
        weights[aimedLevel] += this.step;
        if (aimedLevel < levels - 1) {
            addWeighted(weights, 2, aimedLevel + 1);
            for (int j = aimedLevel + 2; j < levels; j++)
                addWeighted(weights, levels - j, j);
        }
        return weights;
    }

    private void addWeighted(long[] weights, int divisor, int level) {
        long weight = weights[level - 1];
        // Splits at most divisor slots of the previous level, and never more slots than that level
        // has.
        long remainder = (divisor > weight) ? weight : divisor;
        addScaled(weights, remainder, level);
    }

    private void addScaled(long[] weights, long weight, int level) {
        weights[level] += weight * ratios[level];
    }

    private void subtractAt(long[] weights, long units, int level) {
        weights[level] -= units;
    }

    private boolean decrementAt(long[] weights, int level) {
        // A weight still equal to step drops by 2, but only if step is above 2. At 1, or at step
        // of 2 or less, no reduction is possible.
        if (weights[level] == step) {
            if (step > 2) subtractAt(weights, 2, level);
            else return false;
        } else if (weights[level] > 1) {
            subtractAt(weights, 1, level);
        } else {
            return false;
        }
        return true;
    }

    private void subtractRatio(long[] weights, int index) {
        weights[index] -= ratios[index];
    }

    /**
     * With V version bits and H hash bits, each level after the first that has a non-zero weightAt
     * costs V plus H per unsplit slot. For {4, 8, 4} this is (V+7H)+(V+4H), plus 4H+V from
     * totalOffset.
     */
    private int countSlots(long[] weights) {
        int slots = 0;
        for (int j = firstNonZeroIndex(weights) + 1; j < weights.length; j++) {
            if (weightAt(weights, j) == 0)
                continue;
            slots += coefficients.getVersionBitCount() +
                    (coefficients.getHashBitCount() * weightAt(weights, j));
        }
        return (int) (slots + totalOffset(weights, slots == 0));
    }

    /**
     * Returns the last index when no earlier entry is positive, even if that last entry is zero.
     */
    private int firstNonZeroIndex(long[] entries) {
        int idx = 0;
        for (; idx < entries.length - 1; idx++)
            if (entries[idx] > 0)
                return idx;
        return entries.length - 1;
    }

    private long totalOffset(long[] entries, boolean useFull) {
        long total = 0;
        int nonZero = firstNonZeroIndex(entries);
        if (useFull)
            total += coefficients.getFullHashBitCount();

        // The first non-zero level costs H per raw entry count plus V; the full hash bit count is
        // added only when no later level was charged.
        return total + (coefficients.getHashBitCount() * entries[nonZero]) + coefficients.getVersionBitCount();
    }

    private boolean isSingleTail(long[] entries) {
        int idx = firstNonZeroIndex(entries);
        // Aggregation applies only when nothing is split beyond the first non-zero level and that
        // level holds fewer than step slots; at the last level it only requires a count other than
        // step.
        if (idx + 1 == levels)
            return entries[idx] != step;
        if (entries[idx + 1] != 0) return false;
        if (entries[idx] >= step) return false;
        return true;
    }

    private boolean decrement(long[] dimensions) {
        boolean decrement = true;
        int firstIdx = firstNonZeroIndex(dimensions);
        int lastIdx = lastNonZeroIndex(dimensions);
        // With several non-zero levels, the deepest one gives back one ratio's worth, which undoes
        // one split: {4, 8, 4} becomes {4, 8, 0}, then {4, 4, 0}, then {4, 0, 0}. With a single
        // level, decrementAt then gives {2, 0, 0}, {1, 0, 0} and finally false.
        if (lastIdx == firstIdx) {
            decrement = decrementAt(dimensions, firstIdx);
        } else {
            subtractRatio(dimensions, lastIdx);
        }
        return decrement;
    }

    private int lastNonZeroIndex(long[] entries) {
        int first = firstNonZeroIndex(entries);
        for (int j = entries.length - 1; j > first; j--)
            if (entries[j] > 0)
                return j;
        return first;
    }

    private long remainingWeight(long[] entries) {
        int index = firstNonZeroIndex(entries);
        // Number of first-level slots not counted in that level's weight; it is zero while the
        // weight equals step.
        return step - entries[index];
    }

    private long weightAt(long[] entries, int level) {
        if (level + 1 == entries.length)
            return entries[level];
        // Gives the unsplit slots at a level: entries[level] minus the slots used up by splitting
        // into the next level. For {4, 8, 4} with ratio 4 this yields 2, 7 and 4.
        return entries[level] - entries[level + 1] / ratios[level + 1];
    }
}
