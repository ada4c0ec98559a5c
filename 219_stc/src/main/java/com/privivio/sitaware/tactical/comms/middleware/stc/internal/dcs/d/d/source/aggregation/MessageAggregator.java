/*
 * Turns Merkle tree nodes into the parts of sync messages: summaries of single nodes, one
 * aggregate covering several nodes, arrays of fragment hashes sized to a bit budget, and finished
 * fragments. The calculator packs hashes, widens intervals and classifies fragment counts. The
 * ExpiryIntervals factory builds the message objects, and the codec's bit counts decide how many
 * hash groups fit.
 */
package com.privivio.sitaware.tactical.comms.middleware.stc.internal.dcs.d.d.source.aggregation;

import com.privivio.sitaware.tactical.comms.middleware.stc.internal.dcs.sync.hashing.HashRangeCalculator;
import com.privivio.sitaware.tactical.comms.middleware.stc.internal.dcs.sync.hashing.Interval;
import com.privivio.sitaware.tactical.comms.middleware.stc.internal.dcs.merkle.sync.MerkleTreeCodec;
import com.privivio.sitaware.tactical.comms.middleware.stc.internal.dcs.merkle.sync.message.AggregateNode;
import com.privivio.sitaware.tactical.comms.middleware.stc.internal.dcs.merkle.sync.message.ArrayStep;
import com.privivio.sitaware.tactical.comms.middleware.stc.internal.dcs.merkle.sync.message.ExpiryIntervals;
import com.privivio.sitaware.tactical.comms.middleware.stc.internal.dcs.merkle.sync.message.Fragment2;
import com.privivio.sitaware.tactical.comms.middleware.stc.internal.dcs.merkle.sync.message.HashNode;
import com.privivio.sitaware.tactical.comms.middleware.stc.internal.dcs.merkle.sync.message.MessageBuilder;
import com.privivio.sitaware.tactical.comms.middleware.stc.internal.dcs.merkle.sync.message.NodeHash;
import com.privivio.sitaware.tactical.comms.middleware.stc.internal.dcs.merkle.tree.MerkleTreeNode;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

/**
 * Aggregating nodes into hash messages.
 */
public class MessageAggregator<V> {
    /**
     * Smallest number of hash groups an ArrayStep may carry; adjustSize also stops shrinking once
     * the count falls below it.
     */
    private final int minSize;
    private final HashRangeCalculator<V> packer;
    private final ExpiryIntervals factory;
    private final int groupSize;
    private final MerkleTreeCodec sizeEstimator;

    public MessageAggregator(int minSize,
                             HashRangeCalculator<V> packer, ExpiryIntervals factory,
                             int groupSize, MerkleTreeCodec sizeEstimator) {

        this.minSize = minSize;
        this.packer = packer;
        this.factory = factory;
        this.groupSize = groupSize;
        this.sizeEstimator = sizeEstimator;
    }


    /**
     * Create a message from a list of hash nodes.
     */
    Fragment2 buildMessage(List<HashNode> hashNodes, long expiry) {
        // Every node must fit into the one builder; the first rejected node aborts with an
        // IllegalArgumentException that lists the whole batch, so callers must size the list
        // beforehand.
        MessageBuilder builder = factory.createBuilder(expiry);
        for (HashNode node : hashNodes) {
            if (!builder.add(node)) {
                throw new IllegalArgumentException(
                        String.format("Node: %s could not be added to a message together with nodes: %s", node,
                                hashNodes));
            }
        }
        return builder.build();
    }

    /**
     * Converts each of the given nodes.
     */
    Collection<AggregateNode> convertAll(Collection<MerkleTreeNode<V>> nodes) {
        Collection<AggregateNode> result = new ArrayList<>();
        for (MerkleTreeNode<V> n : nodes) {
            result.add(convertNode(n));
        }
        return result;
    }

    /**
     * Aggregate nodes to a single node covering all of them.
     */
    AggregateNode aggregate(Collection<MerkleTreeNode<V>> nodes) {
        Collection<HashNode> fragmentHashes = new ArrayList<>();
        // The collection must not be empty, since the iterator's next throws
        // NoSuchElementException; depth is taken from the first node only.
        MerkleTreeNode<V> nextNode = nodes.iterator().next();
        int depth = nextNode.getDepth();

        long startTime = 0L;
        Interval hashInterval = nextNode.getHash();
        // Expanding a copy leaves the first node's own hash interval unchanged.
        Interval intervalCopy = new Interval(hashInterval.getStart(), hashInterval.getEnd());
        for (MerkleTreeNode<V> node : nodes) {
            fragmentHashes.addAll(node.getFragmentHashes());
            // Start times of all nodes are folded through the calculator's xor, starting from 0.
            startTime = HashRangeCalculator.xor(startTime, node.getStartTime());
            this.packer.expand(intervalCopy, node);
        }
        // The amount reflects the combined fragment hash count of every node, not of any single
        // one.
        NodeHash.FragmentAmount amount = this.packer.fragmentAmountFor(fragmentHashes.size());
        return factory.createAggregateNode(intervalCopy, depth, startTime, amount);
    }

    /**
     * Fits as many of the node's fragment hashes as the given size allows into a single step.
     * Returns null if fewer than the minimum size fit.
     */
    ArrayStep createFragment(MerkleTreeNode<V> node, int amount) {
        // Integer division drops a partial group: 10 hashes with groupSize 4 give 2 groups.
        int groupsRemaining = node.getFragmentHashes().size() / groupSize;
        int adjustedAmount = adjustSize(amount, groupsRemaining);

        // adjustSize returns minSize - 1 when even minSize groups exceed the budget, or the
        // unchanged count when the node already has fewer than minSize groups; both cases yield
        // null here.
        if (adjustedAmount < minSize) {
            return null;
        }

        NodeHash[] hashes = this.packer.collectHashes(node, adjustedAmount);
        return factory.createArrayStep(node.getHash(), hashes);
    }

    /**
     * Drops one group at a time until the count field plus the hash list fits bitLimit. For
     * example, with an 8-bit count field, 16 bits per group, bitLimit 50 and 4 groups, the totals
     * are 72, then 56, then 40 bits, so 2 groups are kept.
     */
    private int adjustSize(int bitLimit, int groupsRemaining) {
        while (true) {
            int numberOfGroups = groupsRemaining;
            int occupiedBitCount =
                    sizeEstimator.getCountBitCount()
                            + sizeEstimator.getHashListBitCount(numberOfGroups);
            if (occupiedBitCount > bitLimit) {
                if (groupsRemaining > this.minSize - 1) {
                    groupsRemaining--;
                } else {
                    break;
                }
            } else {
                break;
            }
        }
        return groupsRemaining;
    }

    private AggregateNode convertNode(MerkleTreeNode<V> node) {
        // Unlike aggregate, the amount counts only this node's own fragment hashes.
        NodeHash.FragmentAmount amount = this.packer.fragmentAmountFor(node.getFragmentHashes().size());
        return factory.createAggregateNode(node.getHash(), node.getDepth(), node.getStartTime(), amount);
    }
}
