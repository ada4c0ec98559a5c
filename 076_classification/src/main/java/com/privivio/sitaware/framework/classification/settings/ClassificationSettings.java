/*
 * Declares the system-level configuration settings for the classification file names, the
 * application's system classification and the whitelisted classification ids, each built from a
 * key and a description.
 */
package com.privivio.sitaware.framework.classification.settings;

import com.privivio.sitaware.framework.configuration.Setting;
import com.privivio.sitaware.framework.configuration.SettingType;
import com.privivio.sitaware.framework.configuration.SettingsClass;

@SettingsClass
public class ClassificationSettings {

    /**
     * This is the only setting here with a default, so it resolves to Classifications.xml when not
     * configured.
     */
    public static final Setting<String> CLASSIFICATIONS_FILE_NAME =
            new Setting.StringSettingBuilder(SettingType.SYSTEM, "classifications.file")
                    .defaultValue("Classifications.xml")
                    .description("The filename of the file in which the custom classifications file can be seen")
                    .build();

    /**
     * No default is given, unlike CLASSIFICATIONS_FILE_NAME, so an unconfigured value reads as
     * unset.
     */
    public static final Setting<String> CUSTOM_CLASSIFICATIONS_FILE_NAME =
            new Setting.StringSettingBuilder(SettingType.SYSTEM, "custom.classifications.file")
                    .description("The filename of the file in which the custom classifications file can be seen")
                    .build();

    public static final Setting<String> SYSTEM_CLASSIFICATION_SETTINGS =
            new Setting.StringSettingBuilder(SettingType.SYSTEM, "application.classification.system")
                    .description("Application system classification")
                    .build();

    /**
     * Stored as a Long array under application.classification.whitelistedIds, with no default
     * value.
     */
    public static final Setting<Long[]> WHITELISTED_CLASSIFICATIONS_SETTINGS =
            new Setting.LongArraySettingBuilder(SettingType.SYSTEM, "application.classification.whitelistedIds")
                    .description("Array of whitelisted classification ids.")
                    .build();
}
