/*
 * A WGS84 position used in LRF measurements, with the same fields as the REST SimplePosition; the
 * altitude is optional.
 */
package com.privivio.sitaware.tactical.comms.service.lrf;

/**
 * A WGS84 position of an LRF measurement; the altitude is in feet, null when unknown.
 */
public class Position {
    private double latitude;
    private double longitude;
    /**
     * Integer feet, so a fractional altitude cannot be stored; the tests see the own-position
     * altitude 20 come through unchanged.
     */
    private Integer altitude;

    public Position() {
    }

    public Position(double latitude, double longitude, Integer altitude) {
        this.latitude = latitude;
        this.longitude = longitude;
        this.altitude = altitude;
    }

    public double getLatitude() {
        return latitude;
    }

    public void setLatitude(double latitude) {
        this.latitude = latitude;
    }

    public double getLongitude() {
        return longitude;
    }

    public void setLongitude(double longitude) {
        this.longitude = longitude;
    }

    public Integer getAltitude() {
        return altitude;
    }

    public void setAltitude(Integer altitude) {
        this.altitude = altitude;
    }
}
