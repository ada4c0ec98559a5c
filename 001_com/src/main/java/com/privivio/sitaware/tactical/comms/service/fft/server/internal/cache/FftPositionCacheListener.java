/*
 * Forwards object notifications into FftPositionCache. Creations and updates go through
 * handleObjectStates tagged with the matching ObjectState, while expirations go only to
 * logExpiredObjects.
 */
package com.privivio.sitaware.tactical.comms.service.fft.server.internal.cache;

import com.privivio.sitaware.tactical.comms.middleware.networkservice.NetworkServiceId;
import com.privivio.sitaware.tactical.comms.service.fft.server.internal.dcs.d.FftDcsObject;

import java.util.Set;

/**
 * Listener to register on FftPositionCache.
 */
class FftPositionCacheListener implements FftObjectListener {

    /**
     * Package-visible and fixed at construction, so every callback targets this one cache.
     */
    final FftPositionCache positionCache;

    FftPositionCacheListener(FftPositionCache positionCache) {
        this.positionCache = positionCache;
    }

    @Override
    public void objectsCreated(NetworkServiceId networkServiceId, Set<FftDcsObject> objects) {
        positionCache.handleObjectStates(networkServiceId, objects, FftPositionCache.ObjectState.CREATED);
    }

    @Override
    public void objectsUpdated(NetworkServiceId networkServiceId, Set<FftDcsObject> objects) {
        positionCache.handleObjectStates(networkServiceId, objects, FftPositionCache.ObjectState.UPDATED);
    }

    @Override
    public void objectsExpired(NetworkServiceId networkServiceId, Set<FftDcsObject> objects) {
        positionCache.logExpiredObjects(networkServiceId, objects);
    }
}
