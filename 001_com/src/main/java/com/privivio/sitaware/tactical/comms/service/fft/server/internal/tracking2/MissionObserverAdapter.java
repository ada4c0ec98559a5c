/*
 * Binds one mission to a DCS observer: each created, updated or expired batch of DCS objects is
 * forwarded to the TrackNotifier together with the fixed mission id, so the positions are reported
 * in that mission. Expired objects are reported as deletions.
 */
package com.privivio.sitaware.tactical.comms.service.fft.server.internal.tracking2;

import com.privivio.sitaware.framework.mission.MissionId;
import com.privivio.sitaware.tactical.comms.middleware.networkservice.dcs.DcsObserver;
import com.privivio.sitaware.tactical.comms.service.fft.server.internal.dcs.d.FftDcsObject;

import java.util.Set;

class MissionObserverAdapter implements DcsObserver<Set<FftDcsObject>> {

    final MissionId missionId;
    final TrackNotifier notifier;

    MissionObserverAdapter(TrackNotifier notifier, MissionId missionId) {
        this.notifier = notifier;
        this.missionId = missionId;
    }

    @Override
    public void notifyObjectsCreated(Set<FftDcsObject> createdObjects) {
        notifier.notifyPositionsCreated(createdObjects, missionId);
    }

    @Override
    public void notifyObjectsUpdated(Set<FftDcsObject> updatedObjects) {
        notifier.notifyPositionsUpdated(updatedObjects, missionId);
    }

    @Override
    public void notifyObjectsExpired(Set<FftDcsObject> objectsExpired) {
        // Expiry maps to position deletion, which the notifier still skips for tracks the expiry
        // tracker reports as valid.
        notifier.notifyPositionsDeleted(objectsExpired, missionId);
    }
}
