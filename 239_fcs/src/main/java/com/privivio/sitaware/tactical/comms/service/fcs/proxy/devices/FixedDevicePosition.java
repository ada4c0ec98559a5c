/*
 * Position snapshot created for each FCS own-position update and not changed afterwards, since
 * nothing writes its fields after construction. Precision always returns the adapter's shared
 * constant of 3, and device accuracy is always null.
 */
package com.privivio.sitaware.tactical.comms.service.fcs.proxy.devices;

import com.privivio.sitaware.tactical.comms.service.position.adapter.DevicePosition;

class FixedDevicePosition implements DevicePosition {
    private double latitude;
    private double longitude;
    /**
     * Holds whole units; the listener converts the FCS altitude with intValue before it arrives
     * here.
     */
    private int altitude;

    FixedDevicePosition(double latitude, double longitude, int altitude) {
        this.latitude = latitude;
        this.longitude = longitude;
        this.altitude = altitude;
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
        return FcsPositionDeviceAdapter.POSITION_PRECISION;
    }

    @Override
    public Integer getAltitude() {
        return altitude;
    }

    @Override
    public Float getDeviceAccuracy() {
        return null;
    }

    @Override
    public String toString() {
        return "Position{" +
                "lat=" + latitude +
                ", lon=" + longitude +
                ", alt=" + altitude +
                '}';
    }
}
