package com.privivio.sitaware.tactical.comms.service.mission.rest.dto;

/**
 * This class hold missionName and displayName for missions. 
 * It is used to reference missions in other parts of the API
 * 
 *
 */
public class MissionName {

	/**
	 * Set only by the two-argument constructor; with no setters, the empty constructor leaves both
	 * null.
	 */
	private String missionName;
	private String displayName;
	
	public MissionName() {
	}
	
	public MissionName(String missionName, String displayName) {
		super();
		this.missionName = missionName;
		this.displayName = displayName;
	}
	
	public String getDisplayName() {
		return displayName;
	}

	public String getMissionName() {
		return missionName;
	}
	
	
}
