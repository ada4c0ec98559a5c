/*
 * Mutable bean for one mission's numeric id, name, alias and active flag, sent as the list of all
 * mission states by the mission management service.
 */
package com.privivio.sitaware.tactical.comms.service.mission.rest.dto;

import io.swagger.annotations.ApiModel;

/**
 * This class handles id, name and alias for missions.
 * It is used to transfer data as json objects.
 *
 */

@ApiModel(description = "This class handles id, name and alias for missions. It is used by the mission management service.")
public class RestMissionState {
	
	/**
	 * Boxed Integer, so it stays null when left unset, as after the no-argument constructor.
	 */
	private Integer missionId;
	private String missionName;
	private String missionAlias;
	/**
	 * False after the no-argument constructor; with accessors isActive and setActive, bean naming
	 * exposes it as a property called active.
	 */
	private boolean isActive;
	
	public RestMissionState(){};
	
	// INFO missing is active which means it is set to true 
	@Deprecated
	public RestMissionState(Integer missionId, String missionName, String missionAlias) {
		super();
		this.missionId = missionId;
		this.missionName = missionName;
		this.missionAlias = missionAlias;
		this.isActive = true;
	}
	
	/**
	 * Sets the active flag explicitly from the caller instead of defaulting it to true like the
	 * deprecated three-argument form.
	 */
	public RestMissionState(Integer missionId, String missionName, String missionAlias, boolean isActive) {
		super();
		this.missionId = missionId;
		this.missionName = missionName;
		this.missionAlias = missionAlias;
		this.isActive = isActive;
	}
	
	public Integer getMissionId() {
		return missionId;
	}
	
	public void setMissionId(Integer missionId) {
		this.missionId = missionId;
	}
	
	public String getMissionName() {
		return missionName;
	}
	
	public void setMissionName(String missionName) {
		this.missionName = missionName;
	}
	
	public String getMissionAlias() {
		return missionAlias;
	}
	
	public void setMissionAlias(String missionAlias) {
		this.missionAlias = missionAlias;
	}

	public boolean isActive() {
		return isActive;
	}

	public void setActive(boolean isActive) {
		this.isActive = isActive;
	}
}
