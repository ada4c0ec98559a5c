package com.privivio.sitaware.tactical.comms.middleware.stc.internal.dcs.merkle.tree;

import com.google.common.collect.ArrayListMultimap;
import com.google.common.collect.Multimap;
import com.privivio.sitaware.tactical.comms.middleware.stc.internal.dcs.fragment.FragmentSource;
import com.privivio.sitaware.tactical.comms.middleware.stc.internal.dcs.fragmentqueue.DcsObjectFragment;
import com.privivio.sitaware.tactical.comms.middleware.stc.internal.dcs.fragmentqueue.FragmentTransaction;
import com.privivio.sitaware.tactical.comms.middleware.stc.internal.dcs.sync.MerkleTreeSyncLogger;
import com.privivio.sitaware.tactical.comms.middleware.stc.internal.dcs.sync.hashing.HashRangeCalculator;
import com.privivio.sitaware.tactical.comms.middleware.stc.internal.dcs.sync.hashing.Interval;
import com.privivio.sitaware.tactical.comms.middleware.stc.internal.dcs.cache.fragment.FragmentStorage;
import com.privivio.sitaware.tactical.comms.middleware.stc.internal.dcs.merkle.tree.storage.StorageRecord;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.TreeSet;

/**
 * The Core of a Merkle Tree.
 */
public class MerkleTree<V> {

    final long sampleInterval;
    private final long[] levelSizes;
    final FragmentSource<V> fragmentSource;
    private final int levelCount;
    final MerkleTreeFactory<?, V> storageFactory;
    private final FragmentStorage<TreePayload<V>> nodeStore;
    final MerkleTreeSyncLogger syncLogger;
    /**
     * Holds only level-0 intervals that currently have fragments, ordered by interval end.
     */
    private TreeSet<Interval> intervals = new TreeSet<>(HashRangeCalculator.endComparator());

    public MerkleTree(long sampleInterval, long[] levelSizes, FragmentSource<V> fragmentSource, MerkleTreeFactory<?, V> storageFactory, FragmentStorage<TreePayload<V>> nodeStore, MerkleTreeSyncLogger syncLogger) {
        this.sampleInterval = sampleInterval;
        this.levelSizes = levelSizes;
        this.fragmentSource = fragmentSource;
        this.levelCount = levelSizes.length;
        this.storageFactory = storageFactory;
        this.nodeStore = nodeStore;
        this.syncLogger = syncLogger;
    }

    public void addFragments(Collection<DcsObjectFragment<V>> simpleFragment, FragmentTransaction tx) {
        // Each fragment lands in one node per level, so every level is updated for it.
        Multimap<TreeNodeKey, DcsObjectFragment<V>> byNode = groupFragmentsByNode(simpleFragment);
        byNode.asMap().forEach((hash, fragments) -> addToNode(hash, fragments, tx));
    }

    public void removeFragments(Collection<DcsObjectFragment<V>> simpleFragment, FragmentTransaction tx) {
        final Multimap<TreeNodeKey, DcsObjectFragment<V>> byNode = groupFragmentsByNode(simpleFragment);
        byNode.asMap().forEach((hash, fragments) -> removeFromNode(hash, fragments, tx));
    }

    /**
     * Loads the stored nodes for the given interval and level and returns their snapshots at the given time.
     *
     * @param snapshot interval to look up
     * @param level    tree level
     * @param vtime    time the snapshots are taken at
     * @return node snapshot(s)
     */
    public List<MerkleTreeNode<V>> loadEntries(Interval snapshot, int level, long vtime) {
        return fetchSnapshots(toEntries(nodeStore.listEntries(snapshot, level)), vtime);
    }

    /**
     * Returns the interval spanned by the level-0 nodes that hold fragments, or null when there are none.
     */
    public Interval getCoveredInterval() {
        // No level-0 node holds fragments.
        if (intervals.isEmpty()) {
            return null;
        }
        // Spans from the first to the last occupied interval; gaps between them are included.
        return new Interval(intervals.first().getStart(), intervals.last().getEnd());
    }

    private Multimap<TreeNodeKey, DcsObjectFragment<V>> groupFragmentsByNode(Collection<DcsObjectFragment<V>> simpleFragment) {
        final Multimap<TreeNodeKey, DcsObjectFragment<V>> byNode = ArrayListMultimap.create();
        for (DcsObjectFragment<V> f : simpleFragment) {
            for (TreeNodeKey key : nodesFor(f)) {
                byNode.put(key, f);
            }
        }
        return byNode;
    }

    private List<TreeNodeKey> nodesFor(DcsObjectFragment<V> fragment) {
        List<TreeNodeKey> hashes = new ArrayList<>();
        // Keys run from the top level down to level 0.
        for (int i = levelCount - 1; i >= 0; i--) {
            hashes.add(nodeFor(fragment, i));
        }
        return hashes;
    }

    private TreeNodeKey nodeFor(DcsObjectFragment<V> fragment, int level) {
        final Interval in = intervalFor(fragment.getVersion(), level);
        return new TreeNodeKey(in, level);
    }

    private void addToNode(TreeNodeKey key, Collection<DcsObjectFragment<V>> value, FragmentTransaction tx) {
        // findEntry takes the record out of the store; updateNode must follow to put it back or
        // mark the slot empty.
        StorageEntry e = findEntry(key.getHash(), key.getLevel(), tx);
        if (e == null) {
            // A new entry takes its fragments through the constructor.
            e = new StorageEntry(this, value, key);
        } else {
            e.addFragments(value);
        }
        updateNode(e, tx);
    }

    private void removeFromNode(TreeNodeKey key, Collection<DcsObjectFragment<V>> value, FragmentTransaction tx) {
        StorageEntry e = findEntry(key.getHash(), key.getLevel(), tx);

        // Removal? If we are not there, we are already done.
        if (e != null) {
            e.removeFragments(value);
            updateNode(e, tx);
        }
    }

    private List<MerkleTreeNode<V>> fetchSnapshots(List<StorageEntry> entries, long vtime) {
        List<MerkleTreeNode<V>> nodes = new ArrayList<>();
        for (StorageEntry e : entries) {
            nodes.add(e.getSnapshot(vtime));
        }
        return nodes;
    }

    private List<StorageEntry> toEntries(Collection<StorageRecord<TreePayload<V>>> entries) {
        List<StorageEntry> out = new ArrayList<>();
        for (StorageRecord<TreePayload<V>> e : entries) {
            out.add(new StorageEntry(this, e));
        }
        return out;
    }


    /**
     * Rounds {@code epoch} down to the start of its interval at the given level. All versions in the same
     * interval map to the same inclusive interval [start, start + size - 1].
     *
     * @param epoch version to place
     * @param level tree level whose interval size is used
     * @return the interval containing {@code epoch} at that level.
     */
    Interval intervalFor(long epoch, int level) {
        // Integer division rounds down for non-negative versions. For example, size 100 and epoch
        // 257 give [200, 299].
        final long interval = epoch / levelSizes[level] * levelSizes[level];
        return new Interval(interval, interval + levelSizes[level] - 1);
    }

    private StorageEntry findEntry(Interval ih, int level, FragmentTransaction tx) {
        StorageRecord<TreePayload<V>> entry = nodeStore.removeEntry(ih, level, tx);
        return entry == null ? null : new StorageEntry(this, entry);
    }

    void updateNode(StorageEntry e) {
        updateNode(e, null);
    }

    private void updateNode(StorageEntry e, FragmentTransaction tx) {
        // A node that lost its last fragment leaves the covered intervals and is stored as empty
        // at its interval and level.
        if (e.isEmpty()) {
            unregisterEntry(e);
            nodeStore.storeAt(e.getInterval(), e.getLevel(), tx);
        } else {
            // Non-empty level-0 nodes are added to the covered intervals; TreeSet ignores an
            // interval already present.
            registerEntry(e);
            nodeStore.store(e.createHandle(), tx);
        }
    }

    private void registerEntry(StorageEntry node) {
        if (node.getLevel() == 0) {
            intervals.add(node.getInterval());
        }
    }

    private void unregisterEntry(StorageEntry node) {
        if (node.getLevel() == 0) {
            intervals.remove(node.getInterval());
        }
    }

    // True when the level lies outside the tree's levels.
    boolean isValidLevel(int i) {
        return i < 0 || i >= levelCount;
    }
}
