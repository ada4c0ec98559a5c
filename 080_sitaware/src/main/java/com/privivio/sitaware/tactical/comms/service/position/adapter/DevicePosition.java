package com.privivio.sitaware.tactical.comms.service.position.adapter;

/**
 * A position as a position device reports it.
 */
public interface DevicePosition {

    double getLatitude();

    double getLongitude();

    /**
     * @return the precision, or null if unknown
     */
    Float getPrecision();

    /**
     * @return the altitude, or null if unknown
     */
    Integer getAltitude();

    /**
     * @return the accuracy of the device, or null if unknown
     */
    Float getDeviceAccuracy();
}
