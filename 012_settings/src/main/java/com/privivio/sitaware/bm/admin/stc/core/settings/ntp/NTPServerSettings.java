/*
 * Declares the system settings that turn on the NTP server and choose its port.
 */
package com.privivio.sitaware.bm.admin.stc.core.settings.ntp;

import com.privivio.sitaware.framework.configuration.Setting;
import com.privivio.sitaware.framework.configuration.SettingType;
import com.privivio.sitaware.framework.configuration.SettingsClass;

/**
 * Configuration of STC NTP server.
 */
@SettingsClass
public class NTPServerSettings {

    /**
     * The private constructor stops instances from being made, so the settings are used only
     * through the static fields.
     */
    private NTPServerSettings() {
    }

    /**
     * Defaults to false, so the server stays off unless the setting is turned on.
     */
    public static final Setting<Boolean> NTP_SERVER_ACTIVE = new Setting.BooleanSettingBuilder(SettingType.SYSTEM, "ntp.server.activate")
            .defaultValue(false)
            .description("defines whether to activate NTP server. True means active.")
            .build();

    /**
     * Defaults to 123, the standard NTP port.
     */
    public static final Setting<Integer> NTP_SERVER_PORT = new Setting.IntegerSettingBuilder(SettingType.SYSTEM, "ntp.server.port")
            .defaultValue(123)
            .description("defines the Port Number for the NTP server.")
            .build();

}
