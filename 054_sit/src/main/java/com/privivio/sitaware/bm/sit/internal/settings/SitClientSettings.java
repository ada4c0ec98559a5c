/*
 * Declares the SIT client's system settings as public static Setting constants built with the
 * framework's builders. Each has a key, a description and a default value, except the user mission
 * list, which has no default. SitClientConfiguration reads these settings and falls back to their
 * defaults when readSetting returns null.
 */
package com.privivio.sitaware.bm.sit.internal.settings;

import com.privivio.sitaware.framework.configuration.Setting;
import com.privivio.sitaware.framework.configuration.SettingType;
import com.privivio.sitaware.framework.configuration.SettingsClass;

@SettingsClass
public class SitClientSettings {

    /**
     * The default SIT GIS layer priority of 20, used when execute mode is not active; execute mode
     * uses 25 instead.
     */
    private static final Integer DEFAULT_SIT_GIS_LAYER_PRIORITY = 20;
    private static final Integer DEFAULT_SIT_MODE_LAYER_PRIORITY = 25;

    /**
     * A private constructor, so the class serves only as a holder of static constants.
     */
    private SitClientSettings() {
    }

    /**
     * Contains all SIT mission ids that the user is allowed to see.
     */
    public final static Setting<Integer[]> SIT_USER_MISSIONS = new Setting.IntegerArraySettingBuilder(SettingType.SYSTEM,
            "sit.client.missions").description("Contains all SIT mission ids that the user is allowed to see.").build();

    /**
     * Contains the refresh rate in seconds of the picture on the client
     *
     */
    public final static Setting<Integer> SIT_REFRESH_RATE = new Setting.IntegerSettingBuilder(SettingType.SYSTEM,
            "sit.client.refresh.rate").
            defaultValue(5).description("Contains the refresh rate of the SIT picture on the client in seconds.").build();

    /**
     * Read once and cached by SitClientConfiguration.getSitLayerPriority.
     */
    public final static Setting<Integer> SIT_LAYER_PRIORITY = new Setting.IntegerSettingBuilder(SettingType.SYSTEM,
            "sit.client.layer.priority").description("Contains the priority of SIT GIS layer.").defaultValue(
                    DEFAULT_SIT_GIS_LAYER_PRIORITY).build();

    /**
     * Read by getExecuteModeSitLayerPriority, which falls back to 25 when the setting is absent.
     */
    public final static Setting<Integer> SIT_MODE_LAYER_PRIORITY = new Setting.IntegerSettingBuilder(SettingType.SYSTEM,
            "sit.client.layer.active.priority").
            description("Contains the priority of SIT GIS layer when execution mode is active.").
            defaultValue(DEFAULT_SIT_MODE_LAYER_PRIORITY).build();

    /**
     * Defaults to false, so clean-up stays off unless the setting is given; isSitCleanUpActive
     * reads and caches the value.
     */
    public final static Setting<Boolean> SIT_CLEANUP_ACTIVE
            = new Setting.BooleanSettingBuilder(SettingType.SYSTEM, "sit.client.cleanup.active")
                    .description("Determines if this client should have the clean SIT functionality active")
                    .defaultValue(false).build();
}
