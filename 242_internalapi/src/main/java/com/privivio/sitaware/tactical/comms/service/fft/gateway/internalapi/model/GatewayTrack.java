package com.privivio.sitaware.tactical.comms.service.fft.gateway.internalapi.model;

import com.privivio.sitaware.tactical.comms.service.v2.fft.model.Track;

/**
 * Represents a changing track in FFT. Consists of the Track, an isDeleted flag and an expired position. The track
 * together with the isDeleted flag constitutes the changes in the track. The expired position holds a coordinate of
 * the track that has become outdated.
 */
public class GatewayTrack {
    private final ExpiredPosition expiredPosition;
    private final Track track;
    private final boolean isDeleted;

    /**
     * No argument is checked, so a null track or expired position is stored as given and returned
     * unchanged by the getters.
     */
    public GatewayTrack(Track track, boolean isDeleted, ExpiredPosition expiredPosition) {
        this.track = track;
        this.isDeleted = isDeleted;
        this.expiredPosition = expiredPosition;
    }

    public ExpiredPosition getExpiredPosition() {
        return expiredPosition;
    }

    public boolean isDeleted() {
        return isDeleted;
    }

    public Track getTrack() {
        return track;
    }
}
