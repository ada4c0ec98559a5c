package com.privivio.sitaware.tactical.comms.service.fcs.proxy.model;

/**
 * The own position reported by the INU of FCS. Immutable; each field may be null.
 */
public class FcsPosition {

    private final Double latitude;
    private final Double longitude;
    /**
     * Altitude in feet.
     */
    private final Double altitude;

    public FcsPosition(Double latitude, Double longitude, Double altitude) {
        this.latitude = latitude;
        this.longitude = longitude;
        this.altitude = altitude;
    }

    public Double getLatitude() {
        return latitude;
    }

    public Double getLongitude() {
        return longitude;
    }

    public Double getAltitude() {
        return altitude;
    }

    @Override
    public String toString() {
        return "FcsPosition{latitude=" + latitude + ", longitude=" + longitude + ", altitude=" + altitude + '}';
    }
}
