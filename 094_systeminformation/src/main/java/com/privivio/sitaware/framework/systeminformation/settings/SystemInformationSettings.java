package com.privivio.sitaware.framework.systeminformation.settings;

import com.privivio.sitaware.framework.configuration.Setting;
import com.privivio.sitaware.framework.configuration.SettingType;

/**
 * Settings for System Information.
 */
public class SystemInformationSettings {

    /**
     * Fallback for the interval setting below, measured in seconds. When no value is configured,
     * system metrics are logged every 5 seconds.
     */
    private static final int DEFAULT_SYSTEM_METRICS_LOGGER_LOG_INTERVAL = 5;
    /**
     * Setting defining the interval in seconds at which the system metrics is reported/logged.
     * Default value is 5 seconds
     */
    public static final Setting<Integer> SYSTEM_METRICS_LOGGER_LOG_INTERVAL = new Setting.IntegerSettingBuilder(
            SettingType.SYSTEM,
            "systemInformation.systemMetrics.logger.interval")
            .defaultValue(DEFAULT_SYSTEM_METRICS_LOGGER_LOG_INTERVAL)
            .description("The interval in seconds at which the system metrics is reported/logged")
            .build();

    /**
     * Fallback for the setting below, so REST services start unless the key is set to false.
     */
    private static final boolean DEFAULT_SHOULD_START_REST_SERVICES = true;
    /**
     * Setting defining whether to start rest services or not.
     * Default value is 'true'
     */
    public static final Setting<Boolean> SHOULD_START_REST_SERVICES = new Setting.BooleanSettingBuilder(
            SettingType.SYSTEM, "systemInformation.systemMetrics.shouldStartRestServices")
            .defaultValue(DEFAULT_SHOULD_START_REST_SERVICES)
            .description("Whether to start rest services or not")
            .build();

}
