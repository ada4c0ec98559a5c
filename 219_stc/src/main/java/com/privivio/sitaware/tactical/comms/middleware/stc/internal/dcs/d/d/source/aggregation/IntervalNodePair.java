/*
 * Holds one laid-out slot interval together with the tree node later assigned to it. The node
 * stays null until IntervalAllocator either matches it to a node loaded from the tree or creates a
 * leaf for it.
 */
package com.privivio.sitaware.tactical.comms.middleware.stc.internal.dcs.d.d.source.aggregation;

import com.privivio.sitaware.tactical.comms.middleware.stc.internal.dcs.merkle.tree.MerkleTreeNode;
import com.privivio.sitaware.tactical.comms.middleware.stc.internal.dcs.sync.hashing.Interval;

/**
 * A Wrapper class to store an interval together with its associated MerkleTreeNode.
 */
class IntervalNodePair {

    private final Interval interval;
    private MerkleTreeNode node;
    final IntervalAllocator allocator;

    IntervalNodePair(IntervalAllocator allocator, Interval interval) {
        this.allocator = allocator;
        this.interval = interval;
    }

    public Interval getInterval() {
        return interval;
    }

    public MerkleTreeNode getNode() {
        return node;
    }

    public void setNode(MerkleTreeNode node) {
        this.node = node;
    }

    /**
     * insertNode uses this to refuse a second node for one slot, and fillEmptyNodes uses it to
     * find slots that still need leaves.
     */
    public boolean isUnassigned() {
        return this.node == null;
    }

    @Override
    public String toString() {
        return "IntervalAndCorrespondingNode{" +
                "interval=" + interval +
                ", node=" + node +
                '}';
    }
}
