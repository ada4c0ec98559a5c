package com.privivio.sitaware.mobile.common.services.dismount.model;

import java.io.Serializable;

/**
 * The own track that this client is mounted in: its id and name.
 */
public class DismountTrack implements Serializable {

    private String trackId;
    private String trackName;

    public String getTrackId() {
        return trackId;
    }

    public void setTrackId(String trackId) {
        this.trackId = trackId;
    }

    public String getTrackName() {
        return trackName;
    }

    public void setTrackName(String trackName) {
        this.trackName = trackName;
    }
}
