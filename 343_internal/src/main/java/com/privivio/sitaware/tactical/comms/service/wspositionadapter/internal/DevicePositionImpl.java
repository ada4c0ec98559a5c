/*
 * Immutable position value that checks latitude and longitude ranges when it is built and exposes
 * them, along with optional altitude, precision and device accuracy, through the DevicePosition
 * getters.
 */
package com.privivio.sitaware.tactical.comms.service.wspositionadapter.internal;

import com.privivio.sitaware.tactical.comms.service.position.adapter.DevicePosition;

public class DevicePositionImpl implements DevicePosition {
    private final double latitude;
    private final double longitude;
    /**
     * The boxed types let precision, altitude and device accuracy be null, which marks the value
     * as absent.
     */
    private final Float precision;
    private final Integer altitude;
    private final Float deviceAccuracy;

    public DevicePositionImpl(double latitude, double longitude, Integer altitude, Float precision, Float deviceAccuracy) {
        // Validation runs before any field is assigned, so a pair such as latitude 91 throws
        // IllegalArgumentException and no object is created.
        checkCoordinates(latitude, longitude);
        this.latitude = latitude;
        this.longitude = longitude;
        this.altitude = altitude;
        this.deviceAccuracy = deviceAccuracy;
        this.precision = precision;
    }

    private void checkCoordinates(double latitude, double longitude) {
        // The bounds are inclusive: latitude 90 and longitude -180 pass, while latitude 90.0001
        // fails.
        if(latitude < -90 || latitude > 90 ||  longitude < -180 || longitude > 180) {
            throw new IllegalArgumentException("Invalid coordinates provided. Latitude must be between -90 and 90. " +
                    "Longitude must be between -180 and 180. Passed latitude: " + latitude + ", longitude: " +
                    longitude);
        }
    }

    @Override
    public double getLatitude() {
        return latitude;
    }

    @Override
    public double getLongitude() {
        return longitude;
    }

    @Override
    public Float getPrecision() {
        return precision;
    }

    @Override
    public Integer getAltitude() {
        return altitude;
    }

    @Override
    public Float getDeviceAccuracy() {
        return deviceAccuracy;
    }
}
