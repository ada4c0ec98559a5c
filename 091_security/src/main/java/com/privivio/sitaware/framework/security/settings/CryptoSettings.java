package com.privivio.sitaware.framework.security.settings;

import com.privivio.sitaware.framework.configuration.Setting;
import com.privivio.sitaware.framework.configuration.SettingType;

/**
 * Settings for use with crypto
 */
public class CryptoSettings {

    /**
     * Holds only constants; the private constructor prevents instances. The key is a SYSTEM
     * setting named encryption.key.
     */
    private CryptoSettings() {
    }

    /**
     * The encryption key for settings encryption
     */
    public static final Setting<String> ENCRYPTION_KEY = new Setting.StringSettingBuilder(SettingType.SYSTEM, "encryption.key")
            .description("The encryption key for settings encryption")
            .build();
}
