package com.privivio.sitaware.tactical.comms.service.fft.rest;

import org.codehaus.jackson.annotate.JsonIgnoreProperties;

/**
 * Dto object containing the trackSet, and the missionIds that is related to this call
 *
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class TrackPosition {
	private TrackSet trackSet;
	private int[] missionIds;

	public TrackPosition() {
	}

	public TrackPosition(TrackSet trackSet, int[] missionIds) {
		this.trackSet = trackSet;
		this.missionIds = missionIds;
	}

	public TrackSet getTrackSet() {
		return trackSet;
	}

	public int[] getMissionIds() {
		return missionIds;
	}
}
