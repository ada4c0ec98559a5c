package com.privivio.sitaware.tactical.comms.service.systemstatus.settings;

import com.privivio.sitaware.framework.configuration.Setting;
import com.privivio.sitaware.framework.configuration.SettingType;

/**
 * Home of settings related to the SystemStatusService
 */
public class SystemStatusSettings {
    /**
     * Default minimum allowed battery level.
     */
    public static final Setting<Integer> MIN_ALLOWED_BATTERY_LEVEL = new Setting.IntegerSettingBuilder(SettingType.SYSTEM, "systemstatus.battery.min.level")
            .defaultValue(21).description("Minimum allowed battery level when system status error is not raised").build();

    /**
     * Default max time (elapse) in minutes for when network data from network interface is last been received
     */
    public static final Setting<Integer> NETWORK_MAX_LAST_RECEIVED_TIME = new Setting.IntegerSettingBuilder(SettingType.SYSTEM, "systemstatus.network.max.lastreceived")
            .defaultValue(10).description("Maximum time (in minutes) of data reception from network adapter when " +
                    "errors is not raised").build();
}
