/*
 * Carries one LRF device's identity, connection status text and whether it accepts triggered
 * measurements, as returned in the device list. It is built either with the three-argument
 * constructor or with the no-argument constructor followed by setters, and it does nothing beyond
 * storing values.
 */
package com.privivio.sitaware.tactical.comms.service.lrf.rest.dto;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;

@ApiModel(description = "Status for LRF device.")
public class LRFDeviceInfo {

    @ApiModelProperty(value = "The ID of the LRF device")
    private LRFDeviceId id;

    @ApiModelProperty(value = "The status of the current STC connection to the LRF device.",
                      example = "'NO_CONNECTION' or 'AVAILABLE'")
    private String deviceStatus;

    @ApiModelProperty(value = "Express whether the device can be triggered to make a measurement using the "
                              + "LRFService2")
    private boolean canTriggerMeasurement;

    /**
     * The no-argument constructor leaves id and deviceStatus null and the trigger flag false until
     * the setters fill them.
     */
    public LRFDeviceInfo() {}

    public LRFDeviceInfo(LRFDeviceId id, String deviceStatus, boolean canTriggerMeasurement) {
        this.id = id;
        this.deviceStatus = deviceStatus;
        this.canTriggerMeasurement = canTriggerMeasurement;
    }

    @ApiModelProperty("The id of the device.")
    public LRFDeviceId getId() {
        return id;
    }

    @ApiModelProperty("The status of the device.")
    public String getDeviceStatus() {
        return deviceStatus;
    }

    @ApiModelProperty("Whether the device supports triggering of measurement.")
    public boolean canTriggerMeasurement() {
        return canTriggerMeasurement;
    }

    /**
     * Returns the same field as canTriggerMeasurement(); the is-prefixed name follows the JavaBean
     * rule for a boolean property called canTriggerMeasurement.
     */
    @ApiModelProperty("Whether the device supports triggering of measurement.")
    public boolean isCanTriggerMeasurement() {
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
