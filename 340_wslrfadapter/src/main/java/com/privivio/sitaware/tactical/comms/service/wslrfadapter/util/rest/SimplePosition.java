/*
 * Holds a target position as latitude and longitude plus an optional altitude. Jackson builds it
 * through the no-argument constructor and the setters, and ignoreUnknown lets extra JSON fields
 * pass without failing the read.
 */
package com.privivio.sitaware.tactical.comms.service.wslrfadapter.util.rest;

import org.codehaus.jackson.annotate.JsonIgnoreProperties;

/**
 * POJO deserialized from JSON, representing the WGS84 position of a laser range finder target;
 * the altitude is optional.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class SimplePosition {
    private double latitude;
    private double longitude;
    /**
     * An Integer rather than an int, so a missing altitude stays null instead of becoming 0.
     */
    private Integer altitude;

    public SimplePosition() {
    }

    public SimplePosition(double latitude, double longitude, Integer altitude) {
        this.latitude = latitude;
        this.longitude = longitude;
        this.altitude = altitude;
    }

    public void setLatitude(double latitude) {
        this.latitude = latitude;
    }

    public void setLongitude(double longitude) {
        this.longitude = longitude;
    }

    public void setAltitude(Integer altitude) {
        this.altitude = altitude;
    }

    public double getLatitude() {
        return latitude;
    }

    public double getLongitude() {
        return longitude;
    }

    public Integer getAltitude() {
        return altitude;
    }
}
