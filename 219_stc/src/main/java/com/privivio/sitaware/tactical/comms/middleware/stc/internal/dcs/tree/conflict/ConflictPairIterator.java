/*
 * Walks the peer buckets of a ConflictPairs and the hashes of its step side by side, yielding each
 * peer bucket together with the hash at the same array position. Iteration ends as soon as either
 * sequence runs out, so the extra entries of the longer array are never visited.
 */
package com.privivio.sitaware.tactical.comms.middleware.stc.internal.dcs.tree.conflict;

import com.privivio.sitaware.tactical.comms.middleware.stc.internal.dcs.merkle.node.hash.NodeHash;
import com.privivio.sitaware.tactical.comms.middleware.stc.internal.dcs.sync.hashing.HashedBucket;

import java.util.Arrays;
import java.util.Iterator;

class ConflictPairIterator<W> implements Iterator<ConflictPair<W>> {

    final ConflictPairs<W> pairs;

    private final Iterator<HashedBucket<W>> peers;

    private final Iterator<NodeHash> hashes;

    /**
     * Both iterators are created once here, so the pairing follows array index order from the
     * start of each iteration.
     */
    ConflictPairIterator(ConflictPairs<W> pairs) {
        this.pairs = pairs;
        peers = Arrays.asList(pairs.peers).iterator();
        hashes = Arrays.asList(pairs.nodes.getHashes()).iterator();
    }

    @Override
    public boolean hasNext() {
        return peers.hasNext() && hashes.hasNext();
    }

    @Override
    public ConflictPair<W> next() {
        // An exhausted iterator returns null rather than throwing NoSuchElementException; the
        // for-each loops in ConflictResolver check hasNext first and never reach this case.
        if (!hasNext()) {
            return null;
        }
        return new ConflictPair<>(pairs, peers.next(), hashes.next());
    }

    @Override
    public void remove() {
        throw new UnsupportedOperationException("Remove is not supported");
    }
}
