package com.privivio.sitaware.tactical.comms.service.messaging.internal.routing;

import com.privivio.sitaware.tactical.comms.service.mission.MissionChangeListener;
import com.privivio.sitaware.tactical.comms.service.mission.MissionState;

import java.util.List;

/**
 * Class for managing an active mission and joining or leaving a Messaging DSC.
 * This class gets notified about mission changes and deplays the sync task to
 * syncing joined DCSs with active missions.
 */
class MissionChangeHandler implements MissionChangeListener {
    final MessagingDcsManager manager;

    MissionChangeHandler(final MessagingDcsManager manager) {
        this.manager = manager;
    }

    @Override
    public void missionActivated(final MissionState missionState) {
        // Activation, deactivation and network changes each trigger a full resync against all
        // active missions.
        manager.scheduleSync();
    }

    @Override
    public void missionDeactivated(MissionState missionState) {
        manager.scheduleSync();
    }

    @Override
    public void primaryMissionChanged(MissionState missionState) {

    }

    @Override
    public void missionNetworksChanged(final MissionState missionState, List<String> networksAdded,
            List<String> networksRemoved) {
        manager.scheduleSync();
    }
}
