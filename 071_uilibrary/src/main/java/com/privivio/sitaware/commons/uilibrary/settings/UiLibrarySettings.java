/*
 * Declares one system-scoped setting that picks the colour for friendly forces. It is read under
 * the key shown, parsed into a FriendlyForcesColor by the simple enum parser, and defaults to
 * BLUE.
 */
package com.privivio.sitaware.commons.uilibrary.settings;

import com.privivio.sitaware.framework.configuration.Setting;
import com.privivio.sitaware.framework.configuration.SettingParsers;
import com.privivio.sitaware.framework.configuration.SettingType;
import com.privivio.sitaware.framework.configuration.SettingsClass;

/**
 * Settings for defined in this UI Library
 */
@SettingsClass
public class UiLibrarySettings {
    
    /**
     * Private, so the class only holds the static setting constant and is never instantiated.
     */
    private UiLibrarySettings() {}

    /**
     * Setting for which color to use to represent friendly forces
     */
    public static final Setting<FriendlyForcesColor> FRIENDLY_FORCES_COLOR_SETTING = new Setting.SettingBuilder<>(FriendlyForcesColor.class, SettingType.SYSTEM, "ui.library.friendly.forces.color", new SettingParsers.SimpleEnumParser<>(FriendlyForcesColor.class))
            .defaultValue(FriendlyForcesColor.BLUE)
            .description("Defines what color to use for representing friendly forces.")
            .build();
}
