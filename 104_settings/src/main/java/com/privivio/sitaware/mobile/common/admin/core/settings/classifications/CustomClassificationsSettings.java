/*
 * Declares one system-scoped string setting, keyed plan.custom.classifications.file, that holds
 * the name of the custom classifications file; no default value is given.
 */
package com.privivio.sitaware.mobile.common.admin.core.settings.classifications;

import com.privivio.sitaware.framework.configuration.Setting;
import com.privivio.sitaware.framework.configuration.SettingType;
import com.privivio.sitaware.framework.configuration.SettingsClass;

@SettingsClass
public class CustomClassificationsSettings {

    /**
     * Private and empty, so the class is never instantiated and the setting is reached only
     * through its static field.
     */
    private CustomClassificationsSettings() {
    }

    // Custom classifications file name setting
    public static final Setting<String> CUSTOM_CLASSIFICATIONS_FILE_NAME =
            new Setting.StringSettingBuilder(SettingType.SYSTEM, "plan.custom.classifications.file")
                    .description("The filename of the file in which the custom classifications file can be seen")
                    .build();
}
