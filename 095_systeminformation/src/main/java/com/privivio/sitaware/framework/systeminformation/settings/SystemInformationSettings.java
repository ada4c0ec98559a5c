/*
 * Declares the system-level configuration settings of the system information bundle with their
 * keys, defaults and descriptions.
 */
package com.privivio.sitaware.framework.systeminformation.settings;

import com.privivio.sitaware.framework.configuration.Setting;
import com.privivio.sitaware.framework.configuration.SettingType;

public class SystemInformationSettings {

    /**
     * Private so the class serves only as a holder of constants.
     */
    private SystemInformationSettings() {
    }

    private static final int DEFAULT_SYSTEM_METRICS_LOGGER_LOG_INTERVAL = 5;
    private static final boolean DEFAULT_SHOULD_START_REST_SERVICES = true;
    
    /**
     * Measured in seconds per its description, defaulting to 5.
     */
    public static final Setting<Integer> SYSTEM_METRICS_LOGGER_LOG_INTERVAL = new Setting.IntegerSettingBuilder(SettingType.SYSTEM,
            "systemInformation.systemMetrics.logger.interval")
            .defaultValue(DEFAULT_SYSTEM_METRICS_LOGGER_LOG_INTERVAL)
            .description("The interval in seconds at which the system metrics is reported/logged").build();

    /**
     * Read by the activator to decide between REST and plain OSGi registration; defaults to true.
     */
    public static final Setting<Boolean> SHOULD_START_REST_SERVICES = new Setting.BooleanSettingBuilder(
            SettingType.SYSTEM, "systemInformation.systemMetrics.shouldStartRestServices")
            .defaultValue(DEFAULT_SHOULD_START_REST_SERVICES)
            .description("Whether to start rest services or not").build();
}
