/*
 * Bundles one ArrayStep with the peer buckets compared against it, so ConflictResolver can loop
 * over index-aligned bucket and hash pairs. Each call to iterator starts a fresh
 * ConflictPairIterator over the current nodes and peers.
 */
package com.privivio.sitaware.tactical.comms.middleware.stc.internal.dcs.tree.conflict;

import com.privivio.sitaware.tactical.comms.middleware.stc.internal.dcs.merkle.node.hash.ArrayStep;
import com.privivio.sitaware.tactical.comms.middleware.stc.internal.dcs.sync.hashing.HashedBucket;

import java.util.Iterator;

/**
 * <p>
 * Java class ConflictPairs.
 * </p>
 *
 * @param <W> the container parameter
 */
class ConflictPairs<W> implements Iterable<ConflictPair<W>> {

    final ConflictResolver resolver;
    /**
     * nodes and peers are not final, and an iterator reads them only when it is created, so
     * reassigning them affects only iterations started later.
     */
    ArrayStep nodes;

    HashedBucket<W>[] peers;

    ConflictPairs(ConflictResolver resolver,
            ArrayStep nodes, HashedBucket<W>[] peers) {
        this.resolver = resolver;
        this.nodes = nodes;
        this.peers = peers;
    }

    @Override
    public Iterator<ConflictPair<W>> iterator() {
        return new ConflictPairIterator<>(this);
    }
}
