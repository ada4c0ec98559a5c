package com.privivio.sitaware.tactical.comms.service.wingeolocationadapter.internal;

import com.fasterxml.jackson.annotation.JsonProperty;

/**
 * DTO class to link the JSON structure provided by location service and our
 * internal data structure.
 */
@SuppressWarnings("PMD.AtLeastOneConstructor") // As this is a DTO, constructor is not needed
public class GeolocationDTO {

    @JsonProperty("IsError")
    public boolean isError;

    @JsonProperty("ErrorText")
    public String errorText;

    @JsonProperty("Latitude")
    public double latitude;

    @JsonProperty("Longitude")
    public double longitude;

    @JsonProperty("Precision")
    public double precision;

    @JsonProperty("PositionSource")
    public String positionSource;

    /**
     * Double.MIN_VALUE is the sentinel for "not sent": it stays when the JSON omits the field, and
     * the has* methods test for exactly this value.
     */
    @JsonProperty("Altitude")
    public double altitude = Double.MIN_VALUE;

    /**
     * Stays 0 when the JSON has no Timestamp, which makes the adapter treat the fix as older than
     * its 30-second threshold.
     */
    @JsonProperty("Timestamp")
    public long timestamp = 0L;

    @JsonProperty("Speed")
    public double speed = Double.MIN_VALUE;

    @JsonProperty("Heading")
    public double heading = Double.MIN_VALUE;

    @JsonProperty("DeviceAccuracy")
    public double deviceAccuracy;

    public boolean hasAltitude() {
        return altitude != Double.MIN_VALUE;
    }

    public boolean hasSpeed() {
        return speed != Double.MIN_VALUE;
    }

    public boolean hasHeading() {
        return heading != Double.MIN_VALUE;
    }
}
