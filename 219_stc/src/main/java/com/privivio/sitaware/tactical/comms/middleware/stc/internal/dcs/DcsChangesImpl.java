/*
 * Holds one change-set result (created objects, updated objects, expired ids, the change time and
 * whether more data remains), set only in the constructor and returned as given.
 */
package com.privivio.sitaware.tactical.comms.middleware.stc.internal.dcs;

import com.privivio.sitaware.tactical.comms.middleware.networkservice.dcs.model.DcsChanges;

import java.util.Set;

public class DcsChangesImpl<T, V> implements DcsChanges<T, V> {
    private Set<V> expiredIds;
    private long changeTime;
    private T updatedObjects;
    private T createdObjects;
    private boolean moreData;

    /**
     * No null checks or copies are made, so the getters hand back exactly the sets and values the
     * caller passed in.
     */
    public DcsChangesImpl(T createdObjects, T updatedObjects, Set<V> expiredIds, long changeTime, boolean moreData) {
        this.createdObjects = createdObjects;
        this.updatedObjects = updatedObjects;
        this.expiredIds = expiredIds;
        this.changeTime = changeTime;
        this.moreData = moreData;
    }

    @Override
    public Set<V> getExpiredIds() {
        return expiredIds;
    }

    @Override
    public T getCreatedObjects() {
        return createdObjects;
    }

    @Override
    public T getUpdatedObjects() {
        return updatedObjects;
    }

    @Override
    public long getChangeTime() {
        return changeTime;
    }

    @Override
    public boolean hasMoreData() {
        return moreData;
    }
}
