/*
 * Holds the position of one route point. Jackson reads and writes it with a type name property, so
 * a list typed as RoutePointRest can hold both plain points and WayPointRest points and get each
 * back as its own class. Latitude and longitude are primitive doubles that read as 0.0 when
 * absent; altitude may be null.
 */
package com.privivio.sitaware.tactical.comms.sit.model.rest;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonSubTypes;
import com.fasterxml.jackson.annotation.JsonTypeInfo;

/**
 * A point of a route.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
@JsonTypeInfo(use = JsonTypeInfo.Id.NAME, include = JsonTypeInfo.As.PROPERTY)
@JsonSubTypes({
        // Listing the base class under its own name gives plain points a type id too, so they read
        // back as RoutePointRest and not as a subtype.
        @JsonSubTypes.Type(value = RoutePointRest.class, name = "RoutePoint"),
        @JsonSubTypes.Type(value = WayPointRest.class, name = "WayPoint")
})
public class RoutePointRest {

    public AltitudeRest altitude;

    public double latitude;

    public double longitude;

    public AltitudeRest getAltitude() {
        return altitude;
    }

    public void setAltitude(AltitudeRest value) {
        this.altitude = value;
    }

    public double getLatitude() {
        return latitude;
    }

    public void setLatitude(double value) {
        this.latitude = value;
    }

    public double getLongitude() {
        return longitude;
    }

    public void setLongitude(double value) {
        this.longitude = value;
    }
}
