/*
 * Turns expiry-tracker callbacks into mission position notifications on a TrackNotifier. An
 * expired position update is rebuilt as a single DCS object and sent as a position update to each
 * mission the track belongs to. A removed position becomes a delete of the track id in each of
 * those missions.
 */
package com.privivio.sitaware.tactical.comms.service.fft.server.internal.tracking2;

import com.privivio.sitaware.framework.mission.MissionId;
import com.privivio.sitaware.tactical.comms.service.fft.gateway.internalapi.model.ExpiredPosition;
import com.privivio.sitaware.tactical.comms.service.fft.server.internal.dcs.d.FftDcsObject;

import java.util.Collection;
import java.util.Collections;
import java.util.Set;
import java.util.UUID;

class ExpiryAdapter implements PositionChangeHandler {
    final TrackNotifier notifier;

    ExpiryAdapter(TrackNotifier notifier) {
        this.notifier = notifier;
    }

    @Override
    public void onPositionUpdated(UUID id, long idDcs, Collection<MissionId> trackMissions, ExpiredPosition expiredUpdate) {
        // With no mission collection the update is dropped before any object is built.
        if (trackMissions == null) {
            return;
        }

        FftDcsObject fftObject = new FftDcsObject(idDcs,
                expiredUpdate.getTimeOfPosition(),
                expiredUpdate.getLatitude(),
                expiredUpdate.getLongitude());
        // One immutable set is reused for every mission in the loop.
        Set<FftDcsObject> fftObjects = Collections.singleton(fftObject);
        for (MissionId missionId : trackMissions) {
            notifier.notifyPositionsUpdated(fftObjects, missionId);
        }
    }

    @Override
    public void onPositionRemoved(UUID id, long idDcs, Collection<MissionId> trackMissions, boolean deleted) {
        if (trackMissions == null) {
            return;
        }

        for (MissionId missionId : trackMissions) {
            notifier.notifyPositionDeleted(id, missionId);
        }
    }
}
