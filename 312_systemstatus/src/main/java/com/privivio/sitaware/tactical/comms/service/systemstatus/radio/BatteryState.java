package com.privivio.sitaware.tactical.comms.service.systemstatus.radio;

import com.privivio.sitaware.framework.utility.internalapi.JapiAnnotations;

/**
 * Enum describing the state of the radio battery.
 */

@JapiAnnotations.SDKUsersImplement
public enum BatteryState {
    /**
     * Indicates that the state is not available.
     */
    BATTERY_STATE_NOT_AVAILABLE,
    /**
     * Indicates that the radio is running on battery power.
     */
    BATTERY_STATE_BATTERY,
    /**
     * Indicates that the radio is running on docked power.
     */
    BATTERY_STATE_DOCKED,
    /**
     * Indicates that the device's command API does not support battery statuses.
     */
    BATTERY_STATE_NOT_SUPPORTED
}
