package com.privivio.sitaware.mobile.common.admin.core.settings.sit;

import com.privivio.sitaware.framework.configuration.Setting;
import com.privivio.sitaware.framework.configuration.SettingType;
import com.privivio.sitaware.framework.configuration.SettingsClass;

/**
 * Class containing all the settings concerning the client for SIT.
 */
@SettingsClass
public class SitClientSettings {
    /**
     * Holds only static Setting constants, so it is never instantiated. SIT_USER_MISSIONS is built
     * without a default value. SIT_REFRESH_RATE is counted in seconds, so its default of 5
     * refreshes the picture every five seconds.
     */
    private SitClientSettings() {
    }

    /**
     * Contains a list of IDs of the missions that the user is allowed to see
     * in the SIT application.
     */
    public static final Setting<String[]> SIT_USER_MISSIONS = new Setting.StringArraySettingBuilder(SettingType.SYSTEM, "sit.client.missions")
            .description("Contains all SIT mission ids that the user is allowed to see.")
            .build();

    /**
     * Determines the rate that the SIT picture is refreshed on the client. It is defined in seconds and is set to 5 seconds by default.
     */
    public static final Setting<Integer> SIT_REFRESH_RATE = new Setting.IntegerSettingBuilder(SettingType.SYSTEM, "sit.client.refresh.rate")
            .defaultValue(5)
            .description("Contains the refresh rate of the SIT picture on the client in seconds.")
            .build();

    /**
     * Set in order to activate/deactivate the SIT cleanup functionality. Contains a boolean value that is false by default.
     */
    public static final Setting<Boolean> SIT_CLEANUP_ACTIVE = new Setting.BooleanSettingBuilder(SettingType.SYSTEM, "sit.client.cleanup.active")
            .description("Determines if this client should have the clean SIT functionality active")
            .defaultValue(false)
            .build();
}
