/*
 * Implements a synchronisation strategy backed by a Merkle tree. Outgoing sync bits are drawn from
 * the sync sources in list order and serialized by the codec until the bit budget runs out.
 * Requests from admitted addresses are deserialized, resolved to fragment ids by the evictor,
 * shuffled, capped at maxFragments and turned into fragments by the fragment source. Fragment
 * changes reach the tree only through the transactional add and remove calls, and reset arms a
 * flag so the next non-empty request is logged once through the received logger.
 */
package com.privivio.sitaware.tactical.comms.middleware.stc.internal.dcs.merkle.strategy;

import com.privivio.sitaware.framework.utility.io.BitArray;
import com.privivio.sitaware.tactical.comms.middleware.socket.Address;
import com.privivio.sitaware.tactical.comms.middleware.stc.internal.dcs.DcsSynchronisationStrategy;
import com.privivio.sitaware.tactical.comms.middleware.stc.internal.dcs.fragment.FragmentSource;
import com.privivio.sitaware.tactical.comms.middleware.stc.internal.dcs.fragmentqueue.DcsObjectFragment;
import com.privivio.sitaware.tactical.comms.middleware.stc.internal.dcs.fragmentqueue.FragmentId;
import com.privivio.sitaware.tactical.comms.middleware.stc.internal.dcs.fragmentqueue.FragmentTransaction;
import com.privivio.sitaware.tactical.comms.middleware.stc.internal.dcs.sync.MerkleTreeSyncLogger;
import com.privivio.sitaware.tactical.comms.middleware.stc.internal.dcs.merkle.TreeEvictor;
import com.privivio.sitaware.tactical.comms.middleware.stc.internal.dcs.merkle.sync.MerkleTreeCodec;
import com.privivio.sitaware.tactical.comms.middleware.stc.internal.dcs.merkle.sync.message.Fragment2;
import com.privivio.sitaware.tactical.comms.middleware.stc.internal.dcs.merkle.sync.source.SyncSource;
import com.privivio.sitaware.tactical.comms.middleware.stc.internal.dcs.merkle.tree.MerkleTree;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.List;

/**
 * A Sync Strategy based on Merkle Trees.
 */
public class MerkleTreeSyncStrategy<V> implements DcsSynchronisationStrategy<V> {

    private final AddressFilter addressFilter;
    private final MerkleTree<V> tree;
    private final List<SyncSource> syncSources;
    private final TreeEvictor<V, ?, ?> fragmentStore;
    private final MerkleTreeCodec fragmentCache;
    private final MerkleTreeSyncLogger sentLogger;
    private final MerkleTreeSyncLogger receivedLogger;
    private final FragmentSource<V> fragmentSelector;
    /**
     * Upper bound on fragments answered per request; shuffleAndLimit expects it non-negative,
     * because subList rejects a negative end index.
     */
    private final int maxFragments;
    private final int syncDepth;
    /**
     * Starts false; reset sets it and recordSync clears it after logging the first request that
     * follows.
     */
    private boolean syncRequested;

    public MerkleTreeSyncStrategy(AddressFilter addressFilter, MerkleTree<V> tree, List<SyncSource> syncSources, TreeEvictor<V, ?, ?> fragmentStore, MerkleTreeCodec fragmentCache, MerkleTreeSyncLogger sentLogger, MerkleTreeSyncLogger receivedLogger, FragmentSource<V> fragmentSelector, int maxFragments, int syncDepth) {
        this.addressFilter = addressFilter;
        this.tree = tree;
        this.syncSources = syncSources;
        this.fragmentStore = fragmentStore;
        this.fragmentCache = fragmentCache;
        this.sentLogger = sentLogger;
        this.receivedLogger = receivedLogger;
        this.fragmentSelector = fragmentSelector;
        this.maxFragments = maxFragments;
        this.syncDepth = syncDepth;
    }

    /**
     * Sync is needed as soon as any of the sync sources is ready.
     */
    @Override
    public boolean isSyncNeeded() {
        // With an empty source list no source can be ready, so false is returned.
        for (SyncSource syncSource : syncSources) {
            if (syncSource.isReady()) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean isDone() {
        return false;
    }

    /**
     * Generates bits to fill up the SIP with serialized nodes taken from the sync sources.
     *
     * @param maxBits maximum number of bits wanted.
     * @param fullSip not used by this strategy.
     * @return the next message with sync bits (i.e. serialized merkle nodes)
     */
    @Override
    public BitArray getSyncBits(int maxBits, boolean fullSip) {
        BitArray bits = new BitArray();
        Fragment2 block;
        // Each pass asks the sources again with the remaining budget. Example: maxBits 100 and a
        // 60-bit first block leave 40; a next block serializing to 50 bits is logged, not sent,
        // and the 60 bits gathered so far are returned.
        while ((block = findBlock(maxBits)) != null) {
            BitArray nodeBits = fragmentCache.serialize(block);
            // A block that does not fit ends the whole call, so no later source is tried this
            // time.
            if (nodeBits.size() > maxBits) {
                receivedLogger.logMessageTooBig(block, maxBits, nodeBits.size());
                return bits;
            }
            sentLogger.logMessageSent(block);
            bits.append(nodeBits);
            // Shrinking the budget makes each later findBlock call ask only for what is left.
            maxBits -= nodeBits.size();
        }
        return bits;
    }

    private Fragment2 findBlock(int maxBits) {
        // The first non-null fragment wins, so earlier sources take priority; null means no source
        // had anything.
        for (SyncSource syncSource : syncSources) {
            Fragment2 block = syncSource.nextFragment(maxBits);
            if (block != null) {
                return block;
            }
        }
        return null;
    }

    @Override
    public void addFragments(Collection<DcsObjectFragment<V>> fragments) {
        // No-op for this strategy.
    }

    @Override
    public void mergeFragments(Collection<DcsObjectFragment<V>> fragments, boolean forward) {

    }

    @Override
    public void addFragmentsInTransaction(Collection<DcsObjectFragment<V>> fragments, FragmentTransaction transaction) {
        // Null or empty input returns before the tree or transaction is touched.
        if (fragments == null || fragments.isEmpty()) {
            return;
        }
        tree.addFragments(fragments, transaction);
    }

    @Override
    public void removeFragmentsInTransaction(Collection<DcsObjectFragment<V>> fragments, FragmentTransaction fragmentTransaction) {
        if (fragments == null || fragments.isEmpty()) {
            return;
        }
        tree.removeFragments(fragments, fragmentTransaction);
    }

    @Override
    public List<FragmentId<V>> getPendingFragments() {
        // Nothing is queued by this strategy, so the pending list is always empty.
        return Collections.emptyList();
    }

    @Override
    public void reset() {
        // Only arms the one-time log of the next received request; tree and sources are left as
        // they are.
        syncRequested = true;
    }

    /**
     * Parses the nodes of a peer's sync request and answers with a shuffled, size-limited selection of the
     * fragments resolved from them. Requests from blocked addresses are ignored.
     *
     * @param has request to parse.
     * @return response.
     */
    @Override
    public Collection<DcsObjectFragment<V>> handleSyncRequest(BitArray has, Address afrom) {
        // Unknown senders get an empty answer before any parsing or logging.
        if (addressFilter.isBlocked(afrom)) {
            return Collections.emptyList();
        }
        final List<Fragment2> bs = fragmentCache.deserialize(has);
        // A null or empty parse result gives an empty answer and is not recorded.
        if (bs != null && !bs.isEmpty()) {
            recordSync(bs);
            // Example: if the evictor resolves 10 ids and maxFragments is 4, four randomly chosen
            // ids go to the fragment selector.
            return selectFragments(shuffleAndLimit(fragmentStore.resolveValues(bs)), fragmentSelector);
        }
        return Collections.emptyList();
    }

    private <K> List<K> shuffleAndLimit(Collection<? extends K> obj) {
        // Shuffling a copy leaves the input in its order; the returned subList is a view of that
        // copy.
        final List<K> shuffled = new ArrayList<>(obj);
        Collections.shuffle(shuffled);
        // Example: 3 ids with maxFragments 5 returns all 3 shuffled; 10 ids returns the first 5
        // after shuffling.
        return shuffled.subList(0, Math.min(obj.size(), maxFragments));
    }

    private Collection<DcsObjectFragment<V>> selectFragments(Collection<FragmentId<V>> ids, FragmentSource<V> selector) {
        return selector.getFragmentsFor(ids);
    }

    private void recordSync(List<Fragment2> tal) {
        // The caller passes only non-empty lists, so get(0) always finds an element.
        if (syncRequested) {
            syncRequested = false;
            receivedLogger.logMessageReceived(tal.get(0));
        }
        // Every request is logged here, whether or not it is the first after reset.
        sentLogger.logMessagesReceived(tal);
    }

    @Override
    public int getFragmentCount() {
        return 0;
    }

    @Override
    public BitArray getFragmentBits() {
        return null;
    }

    @Override
    public boolean hasFragments() {
        return true;
    }

    @Override
    public boolean isRequestPending() {
        return false;
    }

    /**
     * Returns the configured sync depth.
     */
    @Override
    public int getSequenceNumber() {
        return syncDepth;
    }

    @Override
    public SyncMessageType getMessageType() {
        return SyncMessageType.MerkleTreeSync;
    }
}
