/*
 * Immutable key that pairs a tree level with a hash interval; two keys match only when both the
 * level and the interval are equal, and a null interval matches only another null.
 */
package com.privivio.sitaware.tactical.comms.middleware.stc.internal.dcs.merkle.tree;

import com.privivio.sitaware.tactical.comms.middleware.stc.internal.dcs.sync.hashing.Interval;

/**
 * Key of a Merkle tree node: its level and hash interval.
 */
public class TreeNodeKey {

    private final int level;
    private final Interval hash;

    TreeNodeKey(Interval hash, int level) {
        this.level = level;
        this.hash = hash;
    }

    public int getLevel() {
        return level;
    }

    public Interval getHash() {
        return hash;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (o == null || getClass() != o.getClass()) {
            return false;
        }

        TreeNodeKey treeNodeKey = (TreeNodeKey) o;

        if (level != treeNodeKey.level) {
            return false;
        }
        return hash != null ? hash.equals(treeNodeKey.hash) : treeNodeKey.hash == null;
    }

    /**
     * Built from the same two fields that equals compares, so equal keys always hash alike; the
     * level seeds the result and the interval's hash is mixed in with the factor 31.
     */
    @Override
    public int hashCode() {
        int result = level;
        result = 31 * result + (hash != null ? hash.hashCode() : 0);
        return result;
    }

}
