package com.privivio.sitaware.mobile.common.services.dismount.api.dto;

import java.io.Serializable;

/**
 * Request to mount in the FFT track with the given id (a UUID).
 */
public class MountTrackDto implements Serializable {

    private String trackId;

    public String getTrackId() {
        return trackId;
    }

    public void setTrackId(String trackId) {
        this.trackId = trackId;
    }
}
