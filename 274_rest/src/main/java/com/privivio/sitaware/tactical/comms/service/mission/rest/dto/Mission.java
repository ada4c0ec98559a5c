/*
 * Carries one mission's name, alias, primary flag and networks as a plain data object, returned by
 * the single-mission and primary-mission endpoints.
 */
package com.privivio.sitaware.tactical.comms.service.mission.rest.dto;

import java.util.Map;

public class Mission {

	private String missionName; 
	private String missionAlias;
	private boolean primary;
	/**
	 * Keyed by string to Network; with no setter it is filled only by the four-argument
	 * constructor, and the getter hands back this same map rather than a copy.
	 */
	private Map<String, Network> networkIds;
	
	public Mission(String missionName, String missionAlias, boolean primary, Map<String, Network> networkIds) {
		super();
		this.missionName = missionName;
		this.missionAlias = missionAlias;
		this.primary = primary;
		this.networkIds = networkIds;
	}
	
	public Mission() {
	}
	
	/**
	 * Sets only the name; the alias stays null, primary false and the network map null.
	 */
	public Mission(String missionName) {
		this.missionName = missionName;
	}

	public String getMissionName() {
		return missionName;
	}

	public String getMissionAlias() {
		return missionAlias;
	}

	public boolean isPrimary() {
		return primary;
	}
	
	public Map<String, Network> getNetworkIds() {
		return networkIds;
	}

	public void setMissionName(String missionName) {
		this.missionName = missionName;
	}

	public void setMissionAlias(String missionAlias) {
		this.missionAlias = missionAlias;
	}

	public void setPrimary(boolean primary) {
		this.primary = primary;
	}
	
	
}
