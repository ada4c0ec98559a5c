package com.privivio.sitaware.tactical.comms.middleware.stc.internal.dcs.cache.fragment;

import com.privivio.sitaware.tactical.comms.middleware.stc.internal.dcs.sync.hashing.Interval;

import java.util.List;

/* Factory that creates a storage entry based on an interval, a depth, a byte array and a set of fragment keys. */
public interface FragmentFactory<V, P extends Visitable> {

    /**
     * Creates and initializes an entry with the given input.
     *
     * @param depth     The depth to set.
     * @param interval  The interval to set.
     * @param bytes     The byte array.
     * @param fragments The fragments base the payload on.
     * @return The entry that was created.
     */
    StorageEntry<P> create(Interval interval, int depth, byte[] bytes, List<FragmentKey<V>> fragments);
}
