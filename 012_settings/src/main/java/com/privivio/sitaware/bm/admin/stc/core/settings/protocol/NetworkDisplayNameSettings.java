/*
 * Declares the system setting stc.network.display.name, whose value is an array of
 * network-to-display-name pairs read by their array parser.
 */
package com.privivio.sitaware.bm.admin.stc.core.settings.protocol;

import com.privivio.sitaware.framework.configuration.Setting;
import com.privivio.sitaware.framework.configuration.SettingType;
import com.privivio.sitaware.framework.configuration.SettingsClass;

/**
 * Settings for mapping Network Id to a Network Display Name
 */
@SettingsClass
public class NetworkDisplayNameSettings {
    /**
     * No default value is given to this builder, unlike the latency setting.
     */
    public static final Setting<NetworkDisplayNameConfiguration[]> DISPLAY_NAME_SETTINGS = new Setting.SettingBuilder<>(NetworkDisplayNameConfiguration[].class, SettingType.SYSTEM, "stc.network.display.name", NetworkDisplayNameConfiguration.PARSER_MULTI_STRING_ARR_MULTI_STRING)
            .description("Configuration for the Display Name of a network. The configuration is independent of the Network Configuration itself." )
            .build();
}
