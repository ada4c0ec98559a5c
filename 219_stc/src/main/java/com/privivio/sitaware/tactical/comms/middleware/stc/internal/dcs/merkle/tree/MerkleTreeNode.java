/*
 * Immutable node of a Merkle tree that covers a time window at one depth and is known by its hash
 * interval. A node holds only a reference to its tree. It fetches its parent and children through
 * tree.loadEntries on every call, rather than keeping links to them. Equality covers every field,
 * the tree included, while ordering looks only at the end of the hash interval.
 */
package com.privivio.sitaware.tactical.comms.middleware.stc.internal.dcs.merkle.tree;

import com.privivio.sitaware.tactical.comms.middleware.stc.internal.dcs.acksync.protocol2.DcsCounters;
import com.privivio.sitaware.tactical.comms.middleware.stc.internal.dcs.sync.hashing.HashRangeCalculator;
import com.privivio.sitaware.tactical.comms.middleware.stc.internal.dcs.sync.hashing.Interval;
import com.privivio.sitaware.tactical.comms.middleware.stc.internal.dcs.cache.fragment.FragmentKey;

import java.util.Collection;
import java.util.Collections;
import java.util.Comparator;

/**
 * Node object for the Merkle tree structure.
 * 
 * <p>
 * A node covers a time window at a level of the tree.
 *
 */
public class MerkleTreeNode<V> implements TreeNode<V>, Comparable<MerkleTreeNode<V>> {

    private final Collection<FragmentKey<V>> fragments;
    private final long startTime;
    private final long endTime;
    private final int depth;
    private final Interval hash;
    private final MerkleTree<V> tree;

    /**
     * The fragment collection is stored as given, not copied, so changes the caller makes show
     * through getFragmentHashes, equals and hashCode.
     */
    MerkleTreeNode(MerkleTree<V> tree, Collection<FragmentKey<V>> fragmentHashes, Interval hash, int depth,
            long startTime, long endTime) {
        this.hash = hash;
        this.depth = depth;
        this.fragments = fragmentHashes;
        this.startTime = startTime;
        this.tree = tree;
        this.endTime = endTime;
    }

    @Override
    public Collection<FragmentKey<V>> getFragmentHashes() {
        return this.fragments;
    }

    @Override
    public long getStartTime() {
        return this.startTime;
    }

    @Override
    public int getDepth() {
        return this.depth;
    }

    @Override
    public Interval getHash() {
        return this.hash;
    }

    /**
     * The parent is looked for one depth up: the tree maps the end of this node's interval to that
     * level's interval, loads the entries stored there for this node's end time, and the first one
     * in iteration order is returned, or null if none is found.
     */
    @Override
    public TreeNode<V> getParent() {
        int level = this.depth - 1;
        if (tree.isValidLevel(level)) {
            return null;
        }
        Interval hashFor = tree.intervalFor(hash.getEnd(), level);

        Collection<MerkleTreeNode<V>> nodes = tree.loadEntries(hashFor, level, this.endTime);
        return nodes.isEmpty() ? null : nodes.iterator().next();
    }

    /**
     * Children are the entries one depth down that are stored under this node's own interval,
     * loaded from the tree again on every call with this node's end time.
     */
    @Override
    public Collection<MerkleTreeNode<V>> getChildren() {
        int level = this.depth + 1;
        if (tree.isValidLevel(level)) {
            return Collections.emptyList();
        }
        return tree.loadEntries(this.hash, level, this.endTime);
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (o == null || getClass() != o.getClass()) {
            return false;
        }

        MerkleTreeNode<?> that = (MerkleTreeNode<?>) o;

        if (startTime != that.startTime) {
            return false;
        }
        if (endTime != that.endTime) {
            return false;
        }
        if (depth != that.depth) {
            return false;
        }
        if (fragments != null ? !fragments.equals(that.fragments) : that.fragments != null) {
            return false;
        }
        if (hash != null ? !hash.equals(that.hash) : that.hash != null) {
            return false;
        }
        return tree != null ? tree.equals(that.tree) : that.tree == null;
    }

    @Override
    public int hashCode() {
        // While MerkleTree.instrumented is set, every hashCode call increments the static
        // DcsCounters.counter, so putting nodes in hash sets or maps adds to that count.
        if (MerkleTree.instrumented) {
            DcsCounters.counter++;
        }
        int result = fragments != null ? fragments.hashCode() : 0;
        // Folds the upper 32 bits into the lower ones before the int cast, the same way
        // Long.hashCode does, so both halves of the time affect the result.
        result = 31 * result + (int) (startTime ^ (startTime >>> 32));
        result = 31 * result + (int) (endTime ^ (endTime >>> 32));
        result = 31 * result + depth;
        result = 31 * result + (hash != null ? hash.hashCode() : 0);
        result = 31 * result + (tree != null ? tree.hashCode() : 0);

        return result;
    }

    /**
     * Only the hash intervals are compared, through HashRangeCalculator.endComparator. Two nodes
     * can therefore compare as 0 while equals is false, and a sorted set using this order keeps
     * just one of them.
     */
    @Override
    public int compareTo(MerkleTreeNode<V> o) {
        Comparator<Interval> comparator = HashRangeCalculator.endComparator();

        return comparator.compare(this.hash, o.hash);
    }
}
