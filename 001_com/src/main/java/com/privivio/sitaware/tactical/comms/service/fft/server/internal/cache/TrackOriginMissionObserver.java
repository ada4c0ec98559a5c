/*
 * Receives naming DCS notifications and applies them to the TrackOriginMissionCache it was given.
 * For created or updated payloads it rebuilds the entry of each TrackPayload, keyed by volatile
 * id. For expired payloads it removes those entries. It then logs the batch and forwards it to the
 * cache's listeners.
 */
package com.privivio.sitaware.tactical.comms.service.fft.server.internal.cache;

import com.privivio.sitaware.tactical.comms.service.fft.server.internal.dcs.naming.v2.TrackPayload;
import com.privivio.sitaware.tactical.comms.service.naming.dcs.NamingDcsObjectPayload;
import com.privivio.sitaware.tactical.comms.service.naming.dcs.NamingDcsObserver;

import java.util.HashSet;
import java.util.Set;

class TrackOriginMissionObserver extends NamingDcsObserver<NamingDcsObjectPayload> {

    final TrackOriginMissionCache cache;

    public TrackOriginMissionObserver(TrackOriginMissionCache cache) {
        super(NamingDcsObjectPayload.class);
        this.cache = cache;
    }

    @Override
    public void notifyObjectsCreated(Set<NamingDcsObjectPayload> objects) {
        applyChanges(objects, TrackOriginMissionCache.ObjectState.CREATED);
    }

    @Override
    public void notifyObjectsUpdated(Set<NamingDcsObjectPayload> objects) {
        applyChanges(objects, TrackOriginMissionCache.ObjectState.UPDATED);
    }

    @Override
    public void notifyObjectsExpired(Set<NamingDcsObjectPayload> objects) {
        applyExpired(objects);
    }

    /**
     * Rebuilds every TrackPayload's entry under the cache's write lock, so a lookup never sees a
     * half-applied batch; other payload kinds are skipped.
     */
    private void applyChanges(Set<NamingDcsObjectPayload> objects, TrackOriginMissionCache.ObjectState objectState) {
        try {
            cache.writeLock.lock();
            // Rebuild the cache entry of each changed track
            for (NamingDcsObjectPayload dcsObject : objects) {
                if (dcsObject instanceof TrackPayload) {
                    TrackPayload trackPayload = (TrackPayload) dcsObject;
                    MissionServiceFilter entry = cache.buildEntry(trackPayload);
                    cache.entriesById.put(trackPayload.getVolatileId(), entry);
                }
            }
        } finally {
            cache.writeLock.unlock();
        }

        // Logging and the listener calls run after the lock is released, and they receive the
        // whole set, including payloads that are not tracks.
        cache.logChanges(objects, objectState);
        if (objectState == TrackOriginMissionCache.ObjectState.CREATED) {
            cache.notifyCreated(objects);
        } else {
            cache.notifyUpdated(objects);
        }
    }

    private void applyExpired(Set<NamingDcsObjectPayload> objects) {
        // Collects the expired tracks that were removed from the cache
        Set<NamingDcsObjectPayload> sendExpire = new HashSet<>();
        try {
            cache.writeLock.lock();
            for (NamingDcsObjectPayload o : objects) {
                if (o instanceof TrackPayload) {
                    TrackPayload trackPayload = (TrackPayload) o;
                    // Only tracks that had a cached entry are forwarded as expired, while the log
                    // still covers the whole set.
                    if (cache.entriesById.remove(trackPayload.getVolatileId()) != null) {
                        sendExpire.add(o);
                    }
                }
            }
        }finally {
            cache.writeLock.unlock();
        }
        cache.logChanges(objects, TrackOriginMissionCache.ObjectState.EXPIRED);
        cache.notifyExpired(sendExpire);
    }

}
