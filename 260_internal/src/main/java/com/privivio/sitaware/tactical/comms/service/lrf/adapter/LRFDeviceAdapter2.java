package com.privivio.sitaware.tactical.comms.service.lrf.adapter;

/**
 * An LRF device, registered as a service for the LRF service to pick up.
 */
public interface LRFDeviceAdapter2 {

    /**
     * @return the name of the device; the LRF service numbers devices of the same name.
     */
    String getName();

    /**
     * @return the status, or null when the device is not there.
     */
    LRFDeviceStatus getStatus();

    /**
     * @return the mounting height of the device in meters above ground, or null when unknown.
     */
    Double getMountingHeight();

    boolean canTriggerMeasurement();

    /**
     * Asks the device for a measurement, which its listeners receive.
     */
    void triggerMeasurement();

    void addLRFDeviceListener(LRFDeviceListener2 listener);

    void removeLRFDeviceListener(LRFDeviceListener2 listener);
}
