/*
 * Holds one Merkle tree node for an interval and level: fragment keys, an XOR of object hashes and
 * a cache of per-time filtered hashes. An entry is rebuilt from a stored record, recomputing the
 * hash from its keys, or created from fragments; adding and removing keep keys, hash and filter
 * cache in step before the owning tree stores it again. getSnapshot returns the filter for a time,
 * building it from the fragment source's fragments in the interval when it is not cached.
 */
package com.privivio.sitaware.tactical.comms.middleware.stc.internal.dcs.merkle.tree;

import com.privivio.sitaware.framework.time.SystemTimeProvider;
import com.privivio.sitaware.tactical.comms.middleware.stc.internal.dcs.fragmentqueue.DcsObjectFragment;
import com.privivio.sitaware.tactical.comms.middleware.stc.internal.dcs.sync.hashing.HashRangeCalculator;
import com.privivio.sitaware.tactical.comms.middleware.stc.internal.dcs.sync.hashing.Interval;
import com.privivio.sitaware.tactical.comms.middleware.stc.internal.dcs.cache.Bucket;
import com.privivio.sitaware.tactical.comms.middleware.stc.internal.dcs.cache.FilteredHashCache;
import com.privivio.sitaware.tactical.comms.middleware.stc.internal.dcs.cache.fragment.FragmentKey;
import com.privivio.sitaware.tactical.comms.middleware.stc.internal.dcs.merkle.tree.storage.StorageRecord;

import java.util.ArrayList;
import java.util.Collection;

/**
 * A tree node for one interval and level, holding the fragment ids, their combined hash and the filtered hashes.
 */
class StorageEntry {

    private final FilteredHashCache filteredHashes;
    private final Interval interval;
    private final int level;
    /**
     * XOR of the hashes mixed in so far; starts at 0, the XOR identity.
     */
    private long unfilteredHash;
    private Collection fragmentIds;

    final MerkleTree tree;

    StorageEntry(MerkleTree tree, StorageRecord<? extends TreePayload<?>> e) {
        this.tree = tree;
        this.filteredHashes = e.getPayload().getFilterCache();
        this.interval = e.getInterval();
        this.level = e.getLevel();
        this.fragmentIds = e.getPayload().getFragmentHashes();
        recomputeHash();
    }

    StorageEntry(MerkleTree tree, Collection fragments, TreeNodeKey key) {
        this.tree = tree;
        // New entries start empty so addFragments below fills keys, hash and filter the same way
        // later additions do.
        this.fragmentIds = new ArrayList();
        this.filteredHashes = tree.storageFactory.createHashFilter();
        this.interval = key.getHash();
        this.level = key.getLevel();
        addFragments(fragments);
    }

    public Collection getFragmentIds() {
        return fragmentIds;
    }

    public Interval getInterval() {
        return interval;
    }

    public int getLevel() {
        return level;
    }

    public boolean isEmpty() {
        return fragmentIds.isEmpty();
    }

    void addFragments(Collection<? extends DcsObjectFragment<?>> fragments) {
        for (DcsObjectFragment<?> f : fragments) {
            FragmentKey fragmentHash = tree.storageFactory.createFragmentHash(f);
            long objectHash = f.getHashOfObject();
            // Hash and filter change only when add reports the collection changed; a fragment
            // without expiry gets Long.MAX_VALUE, the latest possible expiry.
            if (fragmentIds.add(fragmentHash)) {
                mixHash(objectHash);
                Long expire = f.getExpireTime();
                long filterExpiry = (expire == null) ? Long.MAX_VALUE : expire;
                filteredHashes.addElement(fragmentHash, objectHash, filterExpiry);
            }
        }
    }


    void removeFragments(Collection<? extends DcsObjectFragment<?>> fragments) {
        for (DcsObjectFragment<?> f : fragments) {
            FragmentKey fragmentHash = tree.storageFactory.createFragmentHash(f);
            long objectHash = f.getHashOfObject();
            // XOR undoes itself: hashes 5 and 3 give 6, and removing 5 gives 6 ^ 5 = 3. A key the
            // collection does not hold leaves hash and filter alone.
            if (fragmentIds.remove(fragmentHash)) {
                mixHash(objectHash);
                Long expire = f.getExpireTime();
                long filterExpiry = (expire == null) ? Long.MAX_VALUE : expire;
                filteredHashes.removeElement(fragmentHash, objectHash, filterExpiry);
            }
        }
    }

    // Returns the cached filter for the given time. A missing filter is built; when the time is a
    // sample point it is cached and the node stored again, otherwise a warning is logged.
    private Bucket getOrBuildFilter(long vtime) {
        Bucket filter = this.filteredHashes.get(vtime);
        if (filter == null) {
            filter = buildFilter(vtime);
            // Caching and storing the entry again happen only at sample points; other times are
            // rebuilt on every call.
            if (shouldSample(vtime)) {
                filteredHashes.put(filter);
                tree.updateNode(this);
            } else {
                tree.syncLogger.logExpiryLimitWarning(tree.sampleInterval);
            }
        }
        return filter;
    }

    private Bucket buildFilter(long vtime) {
        // Get any fragments needed to reconstruct the past from those we know about
        Collection<DcsObjectFragment> inflight = tree.fragmentSource.getFragmentsInRange(this.interval.getStart(), this.interval.getEnd(), vtime);

        // Without such fragments the filter is built from the current fragments and hash
        return inflight.isEmpty() ? tree.storageFactory.createReverseHashCache(this.fragmentIds, this.unfilteredHash, vtime) : buildFilterFrom(inflight, vtime);
    }

    private Bucket buildFilterFrom(Collection<DcsObjectFragment> inflight, long vtime) {
        // And apply those to the current list of fragments and hash
        Collection<FragmentKey> childs = new ArrayList<>();
        // Each in-flight object hash is XORed out and its key dropped from a copy of the keys.
        // Example: hash 6 from hashes 5 and 3, with one in-flight fragment of hash 3, leaves 5.
        long eliminatedHash = this.unfilteredHash;
        for (DcsObjectFragment fragment : inflight) {
            eliminatedHash = HashRangeCalculator.xor(eliminatedHash, fragment.getHashOfObject());
            childs.add(tree.storageFactory.createFragmentHash(fragment));
        }
        // Copying keeps the entry's own keys intact; removeAll drops every key equal to an
        // in-flight one.
        Collection<FragmentKey> parents = new ArrayList<>(this.fragmentIds);
        parents.removeAll(childs);
        return tree.storageFactory.createReverseHashCache(parents, eliminatedHash, vtime);
    }

    private boolean shouldSample(long vtime) {
        // vtime must be at or after now and a multiple of sampleInterval: with 1000, 5000
        // qualifies and 5300 does not. A sampleInterval of 0 makes % throw ArithmeticException.
        return vtime >= SystemTimeProvider.getSystemTime() && ((vtime % tree.sampleInterval) == 0);
    }

    private void mixHash(long hash) {
        this.unfilteredHash = HashRangeCalculator.xor(this.unfilteredHash, hash);
    }

    private void recomputeHash() {
        // Uses each key's stored fragment hash; called only from the record constructor, while the
        // hash is still 0.
        for (FragmentKey f : (Collection<FragmentKey>) fragmentIds) {
            long objectHash = f.getFragmentHash();
            unfilteredHash = HashRangeCalculator.xor(this.unfilteredHash, objectHash);
        }
    }

    StorageRecord createHandle() {
        // Packages current keys, hash and filter cache into a record for the tree's node store.
        return tree.storageFactory.createPayloadNode(fragmentIds, interval, level, unfilteredHash, filteredHashes);
    }

    MerkleTreeNode getSnapshot(long vtime) {
        final Bucket filter = getOrBuildFilter(vtime);
        // Elements and total come from the filter for vtime, not from the unfiltered keys and
        // hash.
        return tree.storageFactory.createNode(tree, filter.getElements(), interval,level, filter.getTotal(), vtime);
    }

    @Override
    public String toString() {
        return String.format("StorageEntry{Interval=%s, Level=%s, UnfilteredHash=%s, FragmentIds=%s, FilteredHashes=%s}", interval, level, unfilteredHash, fragmentIds, filteredHashes);
    }
}
