package com.privivio.sitaware.tactical.comms.middleware.stc.internal.dcs.cache;

import java.util.NavigableMap;

/* Interface for listeners that are notified when a bucket of the cache is accessed. Specific policies can implement
 * this to track the usage of the cached content. */
public interface EvictionListener<C extends Bucket<?>> {

    /**
     * Called when a bucket of the cache has been accessed.
     *
     * @param entries Set of entries.
     * @param entry   Bucket that was accessed.
     */
    void onEntryAdded(NavigableMap<Long, C> entries, C entry);
}
