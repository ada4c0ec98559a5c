package com.privivio.sitaware.tactical.comms.service.mission.rest.dto;

import java.util.List;

/**
 * Represents a data transfer object holding a list of mission ids.
 */
public class IdList implements MissionResponse {

	private List<Integer> ids;

	public IdList() {
	}

	public IdList(List<Integer> ids) {
		this.ids = ids;
	}

	public List<Integer> getIds() {
		return ids;
	}

	public void setIds(List<Integer> ids) {
		this.ids = ids;
	}
}
