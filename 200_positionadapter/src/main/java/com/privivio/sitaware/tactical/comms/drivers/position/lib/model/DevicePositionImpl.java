/*
 * Holds one device-reported fix as values set once in the constructor and never changed. Latitude
 * and longitude are primitives, so they always carry a number, while precision, altitude and
 * accuracy are boxed and pass null straight through the getters.
 */
package com.privivio.sitaware.tactical.comms.drivers.position.lib.model;

import com.privivio.sitaware.tactical.comms.service.position.adapter.DevicePosition;

/**
 * A position as a device reported it. Precision, altitude and accuracy may be null.
 */
public class DevicePositionImpl implements DevicePosition {

    private final double latitude;
    private final double longitude;
    /**
     * Boxed so that a missing reading stays null instead of turning into zero, which a primitive
     * field could not tell apart from a real zero.
     */
    private final Float precision;
    private final Integer altitude;
    private final Float deviceAccuracy;

    public DevicePositionImpl(double latitude, double longitude, Float precision, Integer altitude, Float deviceAccuracy) {
        this.latitude = latitude;
        this.longitude = longitude;
        this.precision = precision;
        this.altitude = altitude;
        this.deviceAccuracy = deviceAccuracy;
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
