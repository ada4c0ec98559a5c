/*
 * Holds two system-scoped string settings naming extra directories to search for attachments; each
 * is built once as a static constant from a key and a description.
 */
package com.privivio.sitaware.mobile.common.services.chat.api.setting;

import com.privivio.sitaware.framework.configuration.Setting;
import com.privivio.sitaware.framework.configuration.SettingType;

public class MediaSettings {
    /**
     * The private constructor prevents instantiation, since the class only carries its static
     * Setting constants.
     */
    private MediaSettings() {
    }

    public static final Setting<String> FILE_PLUGIN_FIRST_ADDITIONAL_PATH =
            new Setting.StringSettingBuilder(SettingType.SYSTEM, "messaging.client.file.plugin.additionalpath1")
                    .description("Additional path used for searching for attachments, e.g. path to a directory on a USB Stick.")
                    .build();

    public static final Setting<String> FILE_PLUGIN_SECOND_ADDITIONAL_PATH =
            new Setting.StringSettingBuilder(SettingType.SYSTEM, "messaging.client.file.plugin.additionalpath2")
                    .description("Additional path used for searching for attachments, e.g. path to a directory on a harddrive.")
                    .build();
}
