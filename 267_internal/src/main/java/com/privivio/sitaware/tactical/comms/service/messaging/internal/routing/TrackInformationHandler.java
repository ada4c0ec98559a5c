/*
 * Reacts to the track service's update signal by fetching changed tracks for all current missions
 * and applying them to a TrackIndex. Fetching, storing the token and applying all run under the
 * index's lock, so concurrent signals and index reads never see a half-applied set.
 */
package com.privivio.sitaware.tactical.comms.service.messaging.internal.routing;

import com.privivio.sitaware.bm.admin.stc.core.settings.mission.MissionDcsIds;
import com.privivio.sitaware.tactical.comms.service.fft.LocalFftService;
import com.privivio.sitaware.tactical.comms.service.fft.TrackInformationListener;
import com.privivio.sitaware.tactical.comms.service.fft.TrackSet;
import com.privivio.sitaware.tactical.comms.service.mission.MissionManager;
import com.privivio.sitaware.tactical.comms.service.mission.MissionState;

import java.util.stream.Collectors;

class TrackInformationHandler implements TrackInformationListener {

    final TrackIndex trackIndex;
    final MissionManager missionManager;
    final LocalFftService fftService;

    TrackInformationHandler(TrackIndex trackIndex, MissionManager missionManager, LocalFftService fftService) {
        this.trackIndex = trackIndex;
        this.missionManager = missionManager;
        this.fftService = fftService;
    }

    @Override
    public void trackInformationUpdated() {
        synchronized (trackIndex.lock) {
            // Mission ids of every mission the manager knows, passed through MissionDcsIds and
            // unboxed into the int array the service takes.
            int[] missionIds = MissionDcsIds.getPosDcsIds(missionManager.getAllMissions().stream()
                    .map(MissionState::getMissionId).collect(Collectors.toList()))
                    .stream().mapToInt(Integer::intValue).toArray();
            // The stored token is sent with the request and then replaced by the returned one, or
            // by 0 when nothing came back.
            TrackSet trackInformationSet = fftService.getUpdatedTrackInformationBelongingToMissionsIncludingOwn(missionIds, trackIndex.token);
            trackIndex.token = trackInformationSet == null ? 0 : trackInformationSet.getToken();
            final TrackChangeSet current = trackIndex.applyTrackSet(trackInformationSet);
            // Delivery runs on the index's executor.
            trackIndex.notifyListeners(current);
            TrackIndex.logger.debug("trackInformationUpdated found {} new tracks and {} new callsigns",
                    current.newTracks.size(), current.callsignsByTrack.entrySet().size());
        }
    }
}
