/*
 * Declares the system setting stc.network.service.latency, which holds latency entries per network
 * service.
 */
package com.privivio.sitaware.bm.admin.stc.core.settings.protocol;

import com.privivio.sitaware.framework.configuration.Setting;
import com.privivio.sitaware.framework.configuration.SettingType;

public class NetworkLatencySettings {

    /**
     * The default is an empty array, not null.
     */
    public static final Setting<NetworkLatencyConfiguration[]> CONFIGURATION = new Setting.SettingBuilder<>(NetworkLatencyConfiguration[].class, SettingType.SYSTEM, "stc.network.service.latency", NetworkLatencyConfiguration.PARSER_MULTI_STRING_ARR_MULTI_STRING)
            .description("Configuration Settings for network latency")
            .defaultValue(new NetworkLatencyConfiguration[]{})
            .build();
}
