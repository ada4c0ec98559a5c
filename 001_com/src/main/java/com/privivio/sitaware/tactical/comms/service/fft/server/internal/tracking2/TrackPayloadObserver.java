/*
 * Keeps the valid and expired track id sets of an ExpiredPositionTracker in step with track
 * payloads from the naming DCS. Created and updated payloads both go through the tracker's two
 * update methods. Expired payloads are dropped from both sets.
 */
package com.privivio.sitaware.tactical.comms.service.fft.server.internal.tracking2;

import com.privivio.sitaware.tactical.comms.service.fft.server.internal.dcs.naming.v2.TrackPayload;
import com.privivio.sitaware.tactical.comms.service.naming.dcs.NamingDcsObserver;

import java.util.Set;

/**
 * Keeps the valid and expired track ids of the {@link ExpiredPositionTracker} in step with the
 * track payloads of the naming DCS.
 */
class TrackPayloadObserver extends NamingDcsObserver<TrackPayload> {
    final ExpiredPositionTracker tracker;

    TrackPayloadObserver(ExpiredPositionTracker tracker, Class<TrackPayload> payloadType) {
        super(payloadType);
        this.tracker = tracker;
    }

    @Override
    public void notifyObjectsCreated(Set<TrackPayload> createdObjects) {
        for (TrackPayload payload : createdObjects) {
            tracker.updateValidTrack(payload);
            tracker.updateExpiredTrack(payload);
        }
    }

    @Override
    public void notifyObjectsUpdated(Set<TrackPayload> changedObjects) {
        // An update is handled the same way as a create; the tracker's update methods decide what
        // changes.
        notifyObjectsCreated(changedObjects);
    }

    @Override
    public void notifyObjectsExpired(Set<TrackPayload> expiredObjects) {
        for (TrackPayload payload : expiredObjects) {
            tracker.validTrackIds.remove(payload.getId());
            // The clear notice is sent only when the id was actually in the expired set, so a
            // payload that was never expired triggers none.
            if (tracker.expiredTrackIds.remove(payload.getId())) {
                tracker.notifyExpiredCleared(payload);
            }
        }
    }
}
