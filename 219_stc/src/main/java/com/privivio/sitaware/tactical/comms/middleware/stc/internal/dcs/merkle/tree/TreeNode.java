package com.privivio.sitaware.tactical.comms.middleware.stc.internal.dcs.merkle.tree;

import com.privivio.sitaware.tactical.comms.middleware.stc.internal.dcs.sync.hashing.Interval;
import com.privivio.sitaware.tactical.comms.middleware.stc.internal.dcs.cache.fragment.FragmentKey;

import java.util.Collection;

/**
 * Node of the Merkle tree.
 * 
 * <p>
 * Provides a uniform API for accessing and iterating the tree.
 *
 */
interface TreeNode<V> {
    
    long getStartTime();

    int getDepth();

    Interval getHash();

    Collection<FragmentKey<V>> getFragmentHashes();

    /**
     * Implementations may return null when there is no parent. getChildren may return an empty
     * collection.
     */
    TreeNode<V> getParent();

    Collection<? extends TreeNode<V>> getChildren();
}
