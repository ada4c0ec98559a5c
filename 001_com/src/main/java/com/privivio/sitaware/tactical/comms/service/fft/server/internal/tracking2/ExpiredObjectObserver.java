/*
 * Passes expiry notifications from one mission's position DCS on to ExpiredPositionTracker,
 * tagging each expired object with the single mission this observer was built for. Creation and
 * update notifications do nothing, so only expiry can lead to a position being recorded as
 * expired.
 */
package com.privivio.sitaware.tactical.comms.service.fft.server.internal.tracking2;

import com.privivio.sitaware.framework.mission.MissionId;
import com.privivio.sitaware.tactical.comms.middleware.networkservice.dcs.DcsObserver;
import com.privivio.sitaware.tactical.comms.service.fft.server.internal.dcs.d.FftDcsObject;

import java.util.Collections;
import java.util.Set;

/**
 * Observer of a mission position DCS.
 * Tries to mark the positions of expired objects as expired for the mission.
 */
class ExpiredObjectObserver implements DcsObserver<Set<FftDcsObject>> {
    final MissionId missionId;
    final ExpiredPositionTracker tracker;

    ExpiredObjectObserver(ExpiredPositionTracker tracker, MissionId missionId) {
        this.tracker = tracker;
        this.missionId = missionId;
    }

    @Override
    public void notifyObjectsCreated(Set<FftDcsObject> objects) {
    }

    @Override
    public void notifyObjectsUpdated(Set<FftDcsObject> updatedObjects) {
    }

    @Override
    public void notifyObjectsExpired(Set<FftDcsObject> positionsToExpire) {
        // Each position is offered separately with a one-element mission set, so the tracker's
        // containsAll check passes only when this mission is among the track's position missions;
        // the returned flag is not used.
        for (FftDcsObject position : positionsToExpire) {
            tracker.tryExpirePosition(position, Collections.singleton(missionId));
        }
    }
}
