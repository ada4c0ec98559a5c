package com.privivio.sitaware.bm.admin.unit.settings;

import com.privivio.sitaware.framework.configuration.Setting;
import com.privivio.sitaware.framework.configuration.SettingType;

/**
 * Settings of the unit status configuration.
 */
public class StatusConfigurationSettings {

    /**
     * Name of the status configuration file in the home etc folder.
     */
    public static final Setting<String> STATUS_CONFIGURATION_FILE_NAME = new Setting.StringSettingBuilder(SettingType.SYSTEM,
            "unit.status.configuration.file")
            .description("Name of the unit status configuration file in the etc folder")
            .defaultValue("StatusConfiguration.xml")
            .build();

    private StatusConfigurationSettings() {
    }
}
