/*
 * Declares the system setting under key "stc.linkstate" that carries a
 * NetworkServiceLinkStateConfiguration. The setting is read and written with that class's parser
 * and falls back to its DEFAULT_CFG.
 */
package com.privivio.sitaware.bm.admin.stc.core.settings.protocol;

import com.privivio.sitaware.framework.configuration.Setting;
import com.privivio.sitaware.framework.configuration.SettingType;

/**
 * LinkState network service specific Settings
 */
public class NetworkServiceLinkStateSettings {

    /**
     * Private, so the class only serves as a holder of static setting definitions.
     */
    private NetworkServiceLinkStateSettings() {
    }

    public static final Setting<NetworkServiceLinkStateConfiguration> NETWORK_SERVICE_LINK_STATE_CONFIGURATION_SETTING =
            new Setting.SettingBuilder<>(NetworkServiceLinkStateConfiguration.class, SettingType.SYSTEM,
                    "stc.linkstate", NetworkServiceLinkStateConfiguration.LINK_STATE_CONFIGURATION_SETTING_PARSER)
            .description("Configurations for link state service.")
            .defaultValue(NetworkServiceLinkStateConfiguration.DEFAULT_CFG)
            .build();
}
