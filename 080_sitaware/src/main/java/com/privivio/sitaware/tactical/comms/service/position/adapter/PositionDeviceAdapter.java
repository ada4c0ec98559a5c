package com.privivio.sitaware.tactical.comms.service.position.adapter;

/**
 * A source of positions, registered as a service for the position service to pick from.
 */
public interface PositionDeviceAdapter {

    DeviceStatus getDeviceStatus();

    /**
     * @return the position of the device, or null if it has no fix
     */
    DevicePosition getPosition();

    boolean canProvideSpeed();

    Float getSpeed();

    boolean canProvideHeading();

    Float getHeading();

    /**
     * @return true if the adapter can provide the dilution of precision
     */
    boolean canProvideDOP();

    Float getDOP();

    boolean canProvideNumberOfSatellites();

    Integer getNumberOfSatellites();

    /**
     * @return the time of the last fix, or null if there is none
     */
    Long getTimeOfLastFix();
}
