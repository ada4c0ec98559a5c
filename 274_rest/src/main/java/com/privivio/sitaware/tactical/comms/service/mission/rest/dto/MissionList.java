/*
 * Wraps a list of mission DTOs as a mission REST response. The no-argument constructor starts with
 * an empty mutable list, so getMissions is not null. The list constructor and the setter keep
 * whatever list they are given, null included.
 */
package com.privivio.sitaware.tactical.comms.service.mission.rest.dto;

import java.util.ArrayList;
import java.util.List;

/**
 * Represents a data transfer object holding a list of missions.
 */
public class MissionList implements MissionResponse {

	private List<Mission> missions;

	public MissionList() {
		this.missions = new ArrayList<>();
	}

	public MissionList(List<Mission> missions) {
		this.missions = missions;
	}

	public List<Mission> getMissions() {
		return missions;
	}

	public void setMissions(List<Mission> missions) {
		this.missions = missions;
	}
}
