package com.privivio.sitaware.tactical.comms.service.fft.rest.dto;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

/**
 * Represents a class where information of tracks is stored.
 * Information stored is track sets and mission ids.
 */
@Deprecated
@JsonIgnoreProperties(ignoreUnknown = true)
public class TrackPosition {
    private TrackSet trackSet;
    private int[] missionIds;

    /**
     * Instantiates a new instance of the TrackPosition class.
     */
    @Deprecated
    public TrackPosition() {
    }

    /**
     * Instantiates a new instance of the TrackPosition class.
     *
     * @param trackSet   the track set
     * @param missionIds the mission ids
     */
    @Deprecated
    public TrackPosition(TrackSet trackSet, int[] missionIds) {
        // Both are kept by reference, not copied, and the getters return the same objects; after
        // the no-arg constructor both are null.
        this.trackSet = trackSet;
        this.missionIds = missionIds;
    }

    /**
     * @return the trackSet
     */
    @Deprecated
    public TrackSet getTrackSet() {
        return trackSet;
    }

    /**
     * @return the missionIds
     */
    @Deprecated
    public int[] getMissionIds() {
        return missionIds;
    }
}
