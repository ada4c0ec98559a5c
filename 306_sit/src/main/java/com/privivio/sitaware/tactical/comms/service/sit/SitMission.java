package com.privivio.sitaware.tactical.comms.service.sit;

import com.privivio.sitaware.framework.utility.internalapi.JapiAnnotations;

/**
 * A mission the SIT service supports: its SIT DCS id and its display name.
 */
@JapiAnnotations.SDKUsersImplement
public class SitMission {

	private int missionId;
	private String missionName;

	public SitMission() {
	}

	/**
	 * Create a SitMission object.
	 * @param missionId the SIT DCS id of the mission
	 * @param missionName the display name of the mission
	 */
	public SitMission(int missionId, String missionName) {
		this.missionId = missionId;
		this.missionName = missionName;
	}

	public int getMissionId() {
		return missionId;
	}

	public void setMissionId(int missionId) {
		this.missionId = missionId;
	}

	public String getMissionName() {
		return missionName;
	}

	public void setMissionName(String missionName) {
		this.missionName = missionName;
	}
}
