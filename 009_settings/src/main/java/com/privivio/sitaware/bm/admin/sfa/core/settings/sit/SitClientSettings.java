/*
 * Declares the SIT client settings as system-level Setting constants with keys, descriptions and
 * defaults; SitClientConfiguration reads and caches them through the configuration service.
 */
package com.privivio.sitaware.bm.admin.sfa.core.settings.sit;

import com.privivio.sitaware.framework.configuration.Setting;
import com.privivio.sitaware.framework.configuration.SettingType;
import com.privivio.sitaware.framework.configuration.SettingsClass;

/**
 * Class containing SIT related configuration.
 */
@SettingsClass
public class SitClientSettings {

    /**
     * Layer priority defaults; the execution-mode layer gets 25, a higher value than the normal
     * layer's 20.
     */
    private static final Integer DEFAULT_SIT_GIS_LAYER_PRIORITY = 20;
    private static final Integer DEFAULT_SIT_MODE_LAYER_PRIORITY = 25;

    private SitClientSettings() {
    }

    /**
     * Built without a default, which is why SitClientConfiguration substitutes an empty array when
     * the service has no value.
     */
    public static final Setting<String[]> SIT_USER_MISSIONS = new Setting.StringArraySettingBuilder(SettingType.SYSTEM,
                    "sit.client.missions")
            .description("Contains all SIT mission ids that the user is allowed to see.").build();

    /**
     * The default of 5 seconds is what getRefreshRate uses when the service returns null.
     */
    public static final Setting<Integer> SIT_REFRESH_RATE = new Setting.IntegerSettingBuilder(SettingType.SYSTEM,
                    "sit.client.refresh.rate")
            .defaultValue(5)
            .description("Contains the refresh rate of the SIT picture on the client in seconds.").build();

    public static final Setting<Integer> SIT_LAYER_PRIORITY = new Setting.IntegerSettingBuilder(SettingType.SYSTEM,
            "sit.client.layer.priority")
            .description("Contains the priority of SIT GIS layer.")
            .defaultValue(DEFAULT_SIT_GIS_LAYER_PRIORITY)
            .build();

    public static final Setting<Integer> SIT_MODE_LAYER_PRIORITY = new Setting.IntegerSettingBuilder(SettingType.SYSTEM,
            "sit.client.layer.active.priority")
            .description("Contains the priority of SIT GIS layer when execution mode is active.")
            .defaultValue(DEFAULT_SIT_MODE_LAYER_PRIORITY)
            .build();

    /**
     * Defaults to false, so cleanup stays off on a client unless the service enables it.
     */
    public static final Setting<Boolean> SIT_CLEANUP_ACTIVE = new Setting.BooleanSettingBuilder(SettingType.SYSTEM,
            "sit.client.cleanup.active")
            .description("Determines if this client should have the clean SIT functionality active")
            .defaultValue(false)
            .build();
}
