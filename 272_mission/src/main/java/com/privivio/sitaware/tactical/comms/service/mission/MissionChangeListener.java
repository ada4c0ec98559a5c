/*
 * Callbacks for changes in mission activation state, each given a MissionState; implementations
 * are registered through MissionManager.addMissionChangeListener.
 */
package com.privivio.sitaware.tactical.comms.service.mission;

import com.privivio.sitaware.framework.utility.internalapi.JapiAnnotations;

import java.util.List;

/**
 * Notification of changes related to mission activation state
 */
@JapiAnnotations.SDKUsersImplement
public interface MissionChangeListener {
	void missionActivated(MissionState activatedMission);
	
	void missionDeactivated(MissionState deactivatedMission);

	void primaryMissionChanged(MissionState newPrimaryMission);

	/**
	 * Both lists carry network id strings rather than MissionState.Network objects.
	 */
	void missionNetworksChanged(MissionState mission, List<String> connectedNetworks, List<String> disconnectedNetworks);
}
