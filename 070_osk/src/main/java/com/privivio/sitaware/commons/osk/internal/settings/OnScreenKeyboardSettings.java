package com.privivio.sitaware.commons.osk.internal.settings;

import com.privivio.sitaware.framework.configuration.Setting;
import com.privivio.sitaware.framework.configuration.SettingType;
import com.privivio.sitaware.framework.configuration.SettingsClass;

/**
 * Class keeping settings keys for the On-screen-keyboard.
 */
@SettingsClass
public class OnScreenKeyboardSettings {

    /**
     * Hidden constructor.
     */
    private OnScreenKeyboardSettings() {
    }

    /**
     * Setting for the OnScreenKeyboard license.
     */
    public static final Setting<String> LICENSE = new Setting.StringSettingBuilder(SettingType.SYSTEM,
            "osk.license.location")
            .description("The location of the OSK license")
            .defaultValue("etc/license/osk-license.properties")
            .build();

    /**
     * Setting for enabling/disabling the OnScreenKeyboard.
     */
    public static final Setting<Boolean> ENABLED_SETTING = new Setting.BooleanSettingBuilder(SettingType.USER,
            "osk.enabled")
            .description("The setting used to activate/deactivate the OSK")
            .defaultValue(Boolean.TRUE)
            .build();
}
