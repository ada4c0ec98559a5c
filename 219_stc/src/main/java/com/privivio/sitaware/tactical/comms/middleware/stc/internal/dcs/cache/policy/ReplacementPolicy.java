package com.privivio.sitaware.tactical.comms.middleware.stc.internal.dcs.cache.policy;

import com.privivio.sitaware.tactical.comms.middleware.stc.internal.dcs.cache.Bucket;
import com.privivio.sitaware.tactical.comms.middleware.stc.internal.dcs.cache.FilteredHashCache;

import java.util.Collection;
import java.util.NavigableMap;

/* Interface for hash filters to keep as many elements as possible. */
public interface ReplacementPolicy<E, C extends Bucket<E>> {

    /**
     * Offers a bucket to be stored among the entries, possibly replacing another one.
     *
     * @param element         The elements of the offered bucket.
     * @param entries         The set of stored entries.
     * @param timestamp       The timestamp.
     * @param hashCodeOfSet   The calculated hash of the elements.
     */
    void replace(Collection<E> element, NavigableMap<Long, C> entries, long timestamp, Long hashCodeOfSet);

    /**
     * Register the filter so that the replacement policy can register listeners to the filter.
     *
     * @param cache the filter to register the policy to.
     */
    void register(FilteredHashCache<E, C> cache);
}
