package com.privivio.sitaware.mobile.common.admin.core.settings.network;

import com.privivio.sitaware.framework.configuration.Setting;
import com.privivio.sitaware.framework.configuration.SettingType;
import com.privivio.sitaware.framework.configuration.SettingsClass;

/**
 * Settings of the client's network configuration module.
 */
@SettingsClass
public class NetworkSettings {

    private NetworkSettings() {
    }

    /**
     * Seconds between two polls of the server's missions.
     */
    public static final Setting<Integer> MISSION_POLL_INTERVAL = new Setting.IntegerSettingBuilder(SettingType.SYSTEM, "network.mission.poll.interval")
            .defaultValue(5)
            .description("Seconds between two polls of the missions on the server")
            .build();

    /**
     * Seconds between two polls of the server's network adapters.
     */
    public static final Setting<Integer> ADAPTER_POLL_INTERVAL = new Setting.IntegerSettingBuilder(SettingType.SYSTEM, "network.adapter.poll.interval")
            .defaultValue(5)
            .description("Seconds between two polls of the network adapters on the server")
            .build();
}
