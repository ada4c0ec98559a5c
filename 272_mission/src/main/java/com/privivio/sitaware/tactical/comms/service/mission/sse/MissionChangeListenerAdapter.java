package com.privivio.sitaware.tactical.comms.service.mission.sse;

import com.privivio.sitaware.tactical.comms.service.mission.MissionChangeListener;
import com.privivio.sitaware.tactical.comms.service.mission.MissionState;

import java.util.List;

/**
 * An adapter that implements the methods in {@link MissionChangeListener} with empty implementations in order to
 * facilitate the extension of this class where only some of the methods need to be tracked.
 */
public class MissionChangeListenerAdapter implements MissionChangeListener {

    /**
     * Every callback is empty, so a subclass overrides only the events it handles and the others
     * are ignored.
     */
    @Override
    public void missionActivated(MissionState missionState) {

    }

    @Override
    public void missionDeactivated(MissionState missionState) {

    }

    @Override
    public void missionNetworksChanged(MissionState missionState, List<String> networksAdded, List<String> networksRemoved) {

    }

    @Override
    public void primaryMissionChanged(MissionState missionState) {

    }
}
