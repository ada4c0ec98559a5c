package com.privivio.sitaware.mobile.common.admin.core.settings.language;

import com.privivio.sitaware.framework.configuration.Setting;
import com.privivio.sitaware.framework.configuration.SettingType;
import com.privivio.sitaware.framework.configuration.SettingsClass;

/**
 * Language settings of the client.
 */
@SettingsClass
public class LanguageSettings {

    private LanguageSettings() {
    }

    /**
     * The language tag (such as "en") the user has chosen for the client.
     */
    public static final Setting<String> CURRENT_LANGUAGE = new Setting.StringSettingBuilder(SettingType.USER, "application.settings.language")
            .defaultValue("en")
            .description("Language tag of the language the client is shown in")
            .build();
}
