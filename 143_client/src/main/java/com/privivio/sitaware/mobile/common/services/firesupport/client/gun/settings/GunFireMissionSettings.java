/*
 * Holds two system settings that give, in seconds, how often the gun client polls for fire support
 * data and for local gun status; both are built once when the class loads.
 */
package com.privivio.sitaware.mobile.common.services.firesupport.client.gun.settings;

import com.privivio.sitaware.framework.configuration.Setting;
import com.privivio.sitaware.framework.configuration.SettingType;

public class GunFireMissionSettings {
    /**
     * Shared default for both intervals, so each poll runs every five seconds unless its setting
     * is changed.
     */
    private static final int DEFAULT_POLL_INTERVAL = 5;

    /**
     * Private so the class serves only as a holder of static settings and is never instantiated.
     */
    private GunFireMissionSettings() {
        // Helper class
    }

    /**
     * Rate for request for fire support data(e.g fire missions)
     */
    public static final Setting<Integer> GUN_POLLER_INTERVAL_SECONDS = new Setting.IntegerSettingBuilder(SettingType.SYSTEM, "firesupport.client.gun.poller.interval")
            .defaultValue(DEFAULT_POLL_INTERVAL)
            .description("Rate for polling gun fire support data in seconds")
            .build();

    /**
     * Rate for requesting local gun status
     */
    public static final Setting<Integer> GUN_STATUS_POLLER_INTERVAL_SECONDS = new Setting.IntegerSettingBuilder(SettingType.SYSTEM, "firesupport.client.gun.status.poller.interval")
            .defaultValue(DEFAULT_POLL_INTERVAL)
            .description("Rate for polling local gun status data in seconds")
            .build();
}
