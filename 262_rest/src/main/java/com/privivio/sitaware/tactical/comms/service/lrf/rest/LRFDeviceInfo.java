/*
 * Holds a device identifier, a free-form status string and a flag saying whether a measurement can
 * be triggered. The all-fields constructor builds it in one step, while the no-argument
 * constructor and the setters let fields be filled one at a time.
 */
package com.privivio.sitaware.tactical.comms.service.lrf.rest;

public class LRFDeviceInfo {
    /** device ID */
    private LRFDeviceId id;
    /** Status of the device */
    private String deviceStatus;
    /** True if a measurement can be triggered on the device */
    private boolean canTriggerMeasurement;

    /**
     * Leaves id and deviceStatus null and canTriggerMeasurement false until the setters are
     * called.
     */
    public LRFDeviceInfo() {
    }

    public LRFDeviceInfo(LRFDeviceId id, String deviceStatus, boolean canTriggerMeasurement) {
        this.id = id;
        this.deviceStatus = deviceStatus;
        this.canTriggerMeasurement = canTriggerMeasurement;
    }

    public LRFDeviceId getId() {
        return id;
    }

    public String getDeviceStatus() {
        return deviceStatus;
    }

    public boolean canTriggerMeasurement() {
        return canTriggerMeasurement;
    }

    public void setDeviceStatus(String deviceStatus) {
        this.deviceStatus = deviceStatus;
    }

    public void setId(LRFDeviceId id) {
        this.id = id;
    }

    public void setCanTriggerMeasurement(boolean canTriggerMeasurement) {
        this.canTriggerMeasurement = canTriggerMeasurement;
    }
}
