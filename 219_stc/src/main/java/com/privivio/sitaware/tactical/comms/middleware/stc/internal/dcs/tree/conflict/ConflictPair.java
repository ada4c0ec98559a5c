package com.privivio.sitaware.tactical.comms.middleware.stc.internal.dcs.tree.conflict;

import com.privivio.sitaware.tactical.comms.middleware.stc.internal.dcs.merkle.node.hash.NodeHash;
import com.privivio.sitaware.tactical.comms.middleware.stc.internal.dcs.sync.hashing.HashedBucket;

/**
 * <p>
 * Java class ConflictPair.
 * </p>
 *
 * @param <W> the container parameter
 */
class ConflictPair<W> {

    /**
     * One position from a ConflictPairs: hash is the step's node hash, and peer is the bucket at
     * the same index.
     */
    final ConflictPairs pairs;

    NodeHash hash;

    HashedBucket<W> peer;

    /**
     * <p>
     * Constructor for ConflictPair.
     * </p>
     *
     * @param pairs the owning pairs
     * @param peer  the peer bucket
     * @param hash  the node hash
     */
    ConflictPair(ConflictPairs pairs,
            HashedBucket<W> peer, NodeHash hash) {
        this.pairs = pairs;
        this.peer = peer;
        this.hash = hash;
    }
}
