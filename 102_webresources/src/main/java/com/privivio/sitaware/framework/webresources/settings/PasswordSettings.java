package com.privivio.sitaware.framework.webresources.settings;

import com.privivio.sitaware.framework.configuration.Setting;
import com.privivio.sitaware.framework.configuration.SettingType;

/**
 * Settings of the password protecting the web resources.
 */
public class PasswordSettings {

    private PasswordSettings() {
    }

    /**
     * The SHA-512 hash of the web password. While it is empty, no password is accepted.
     */
    public static final Setting<Byte[]> WEB_PASSWORD = new Setting.ByteArraySettingBuilder(SettingType.SYSTEM, "web.password")
            .description("The SHA-512 hash of the password for the web resources")
            .build();
}
