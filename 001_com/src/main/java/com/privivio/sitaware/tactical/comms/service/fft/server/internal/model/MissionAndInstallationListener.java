/*
 * Feeds platform and mission events into TrackModel. A new short installation id becomes the track
 * id, and any mission activation or deactivation replaces the model's mission ids with the full
 * active list from MissionManager. Primary mission changes and mission network changes are
 * ignored.
 */
package com.privivio.sitaware.tactical.comms.service.fft.server.internal.model;

import com.privivio.sitaware.tactical.comms.middleware.stc.platform.installation.ShortInstallationIdChangeListener;
import com.privivio.sitaware.tactical.comms.service.mission.MissionChangeListener;
import com.privivio.sitaware.tactical.comms.service.mission.MissionManager;
import com.privivio.sitaware.tactical.comms.service.mission.MissionState;

import java.util.List;

public class MissionAndInstallationListener implements MissionChangeListener, ShortInstallationIdChangeListener<Integer> {

    private final TrackModel trackNamingModel;
    private final MissionManager missionManager;

    public MissionAndInstallationListener(final TrackModel trackNamingModel,
            MissionManager missionManager) {
        this.trackNamingModel = trackNamingModel;
        this.missionManager = missionManager;
    }

    @Override
    public void shortInstallationIdChanged(Integer id) {
        trackNamingModel.setTrackId(id);
    }

    /**
     * Left empty, so which mission is primary never reaches the track model.
     */
    @Override
    public void primaryMissionChanged(MissionState missionState) {
    }

    @Override
    public void missionActivated(MissionState missionState) {
        // The whole active list is re-read instead of adding this one mission, so the model
        // matches the manager's current set, and the missionState argument is not used.
        trackNamingModel.setMissionIds(missionManager.getActiveMissionIdList());
    }

    @Override
    public void missionDeactivated(MissionState missionState) {
        trackNamingModel.setMissionIds(missionManager.getActiveMissionIdList());
    }

    @Override
    public void missionNetworksChanged(MissionState missionState, List<String> activated,
            List<String> deactivated) {
    }
}
