package com.privivio.sitaware.tactical.comms.middleware.networkservice.dcs.model;

import java.util.Set;

/**
 * Batch of changes. Keep requesting batches until hasMoreData returns false.
 */
public interface DcsChanges<T, V> {

    T getCreatedObjects();
    
    T getUpdatedObjects();
    
    Set<V> getExpiredIds();

    long getChangeTime();

    /**
     * This should be true if there is more information to get and false if this was the last batch of information.
     */
    boolean hasMoreData();
}
