/*
 * Declares two system-level string settings that hold extra directory paths for attachment
 * searches. The class cannot be instantiated and offers only these constants. Each setting is
 * identified by its key string, so any code that reads configuration must use the same key.
 */
package com.privivio.sitaware.mobile.desktop.framework.fileprovider.settings;

import com.privivio.sitaware.framework.configuration.Setting;
import com.privivio.sitaware.framework.configuration.SettingType;

/**
 * Provide settings for media module.
 */
public class MediaSettings {

    /**
     * Private so the class acts only as a holder for the setting constants.
     */
    private MediaSettings() {
    }

    /**
     * Additional path used for searching for attachments
     */
    public static final Setting<String> FILE_PLUGIN_FIRST_ADDITIONAL_PATH = new Setting.StringSettingBuilder(SettingType.SYSTEM, "messaging.client.file.plugin.additionalpath1")
            .description("Additional path used for searching for attachments, e.g. path to a directory on a USB Stick.")
            .build();

    /**
     * Additional path used for searching for attachments
     */
    public static final Setting<String> FILE_PLUGIN_SECOND_ADDITIONAL_PATH = new Setting.StringSettingBuilder(SettingType.SYSTEM, "messaging.client.file.plugin.additionalpath2")
            .description("Additional path used for searching for attachments, e.g. path to a directory on a harddrive.")
            .build();
}
