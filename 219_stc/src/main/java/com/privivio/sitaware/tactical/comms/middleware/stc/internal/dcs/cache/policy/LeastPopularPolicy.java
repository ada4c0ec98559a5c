package com.privivio.sitaware.tactical.comms.middleware.stc.internal.dcs.cache.policy;

import com.privivio.sitaware.tactical.comms.middleware.stc.internal.dcs.merkle.tree.MerkleTreeFactory;
import com.privivio.sitaware.tactical.comms.middleware.stc.internal.dcs.cache.EvictionListener;
import com.privivio.sitaware.tactical.comms.middleware.stc.internal.dcs.cache.FilteredHashCache;
import com.privivio.sitaware.tactical.comms.middleware.stc.internal.dcs.cache.fragment.FragmentKey;

import java.util.Collection;
import java.util.Map;
import java.util.NavigableMap;

/* The least popular set policy will replace 'unpopular' sets with 'more popular' ones. When the cache is full, the
 * entry with the lowest hit count is removed. */
public class LeastPopularPolicy<V> implements ReplacementPolicy<FragmentKey<V>, HitCounterEntry<V>>,
        EvictionListener<HitCounterEntry<V>> {

    private final int maxEntries;
    private final MerkleTreeFactory<?, V> factory;

    /**
     * Initializes the policy with a maximum amount of entries to store and a factory that creates the payload caches.
     *
     * @param maxEntries The maximum entries.
     * @param factory    A factory that creates the payload caches.
     */
    public LeastPopularPolicy(int maxEntries, MerkleTreeFactory<?, V> factory) {
        this.maxEntries = maxEntries;
        this.factory = factory;
    }

    @Override
    public String toString() {
        return "LeastPopularPolicy{" + "maximumAmountOfHitCounterEntries=" + maxEntries + '}';
    }

    @Override
    public void replace(Collection<FragmentKey<V>> element, NavigableMap<Long, HitCounterEntry<V>> entries,
            long timestamp, Long hashCodeOfSet) {
        // While below maxEntries, the new set is stored with a hit count of 0 and nothing is
        // evicted.
        if (entries.size() < maxEntries) {
            entries.put(timestamp, factory.createHashCache(element, timestamp, hashCodeOfSet, 0));
            return;
        }

        // When full, this scans every entry for the lowest hit count. Because the comparison is
        // strict, ties keep the earliest timestamp. With entries {1: 3 hits, 2: 1 hit} and a new
        // set at 3, entry 2 is evicted.
        Map.Entry<Long, HitCounterEntry<V>> leastPopular = null;

        for (Map.Entry<Long, HitCounterEntry<V>> entry : entries.entrySet()) {
            if (leastPopular == null || entry.getValue().getHitCount() < leastPopular.getValue().getHitCount()) {
                leastPopular = entry;
            }
        }

        if (leastPopular != null) {
            entries.remove(leastPopular.getKey());
        }

        // The new entry starts at hit count 0, so it is the first candidate for eviction until it
        // is accessed.
        entries.put(timestamp, factory.createHashCache(element, timestamp, hashCodeOfSet, 0));
    }

    @Override
    public void register(FilteredHashCache<FragmentKey<V>, HitCounterEntry<V>> cache) {
        cache.addListener(this);
    }

    @Override
    public void onEntryAdded(NavigableMap<Long, HitCounterEntry<V>> entries, HitCounterEntry<V> entry) {
        entry.recordHit();
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (o == null || getClass() != o.getClass()) {
            return false;
        }

        LeastPopularPolicy<?> that = (LeastPopularPolicy<?>) o;

        if (maxEntries != that.maxEntries) {
            return false;
        }
        return factory != null ? factory.equals(that.factory) : that.factory == null;
    }

    @Override
    public int hashCode() {
        int result = maxEntries;
        result = 31 * result + (factory != null ? factory.hashCode() : 0);
        return result;
    }
}
