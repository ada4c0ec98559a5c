/*
 * Gives an empty body for every MissionChangeListener callback, so a subclass overrides only the
 * events it cares about and silently ignores the rest.
 */
package com.privivio.sitaware.tactical.comms.service.mission.internalapi.adapters;

import com.privivio.sitaware.tactical.comms.service.mission.MissionChangeListener;
import com.privivio.sitaware.tactical.comms.service.mission.MissionState;

import java.util.List;

public class MissionChangeListenerAdapter implements MissionChangeListener {

	@Override
	public void missionActivated(MissionState activatedMission) {
	}

	@Override
	public void missionDeactivated(MissionState deactivatedMission) {
	}

	/**
	 * Ignores both network lists; an override needs no super call, since this body does nothing.
	 */
	@Override
	public void missionNetworksChanged(MissionState mission, List<String> connectedNetworks, List<String> disconnectedNetworks) {
	}

	@Override
	public void primaryMissionChanged(MissionState newPrimaryMission) {
	}
}
