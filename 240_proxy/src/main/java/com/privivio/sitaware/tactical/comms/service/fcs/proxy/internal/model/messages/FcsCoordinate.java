/*
 * Holds a position that Jackson maps to and from the JSON fields longitude and latitude; with no
 * setters, deserialization writes the private fields through their annotations after the
 * no-argument constructor runs.
 */
package com.privivio.sitaware.tactical.comms.service.fcs.proxy.internal.model.messages;

import com.fasterxml.jackson.annotation.JsonProperty;

/**
 * A position in decimal degrees, as FCS sends and receives it.
 */
public class FcsCoordinate {
    @JsonProperty("longitude")
    private Double longitude;
    @JsonProperty("latitude")
    private Double latitude;

    public FcsCoordinate() {
    }

    /**
     * Takes longitude before latitude, the opposite of FcsPosition's constructor.
     */
    public FcsCoordinate(Double longitude, Double latitude) {
        this.longitude = longitude;
        this.latitude = latitude;
    }

    public Double getLongitude() {
        return longitude;
    }

    public Double getLatitude() {
        return latitude;
    }

    @Override
    public String toString() {
        return "FcsCoordinate{longitude=" + longitude + ", latitude=" + latitude + '}';
    }
}
