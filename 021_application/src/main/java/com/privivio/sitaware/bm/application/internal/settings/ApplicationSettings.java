/*
 * Holds the application module's settings as static Setting constants; the single one here is a
 * user-level string setting for the clock's time zone, with a default value.
 */
package com.privivio.sitaware.bm.application.internal.settings;

import com.privivio.sitaware.framework.configuration.Setting;
import com.privivio.sitaware.framework.configuration.SettingType;
import com.privivio.sitaware.framework.configuration.SettingsClass;

/**
 * Settings for application module. 
 */
@SettingsClass
public class ApplicationSettings {
    
    /**
     * Private, so this holder of static constants cannot be instantiated from outside the class.
     */
    private ApplicationSettings() { }
    
    /** Time zone used for displaying time in clock component. */
    public static final Setting<String> CLOCK_TIME_ZONE =
            new Setting.StringSettingBuilder(SettingType.USER, "application.clock.time.zone")
            .description("Time zone used for displaying time in clock component")
            .defaultValue("Zulu")
            .build();

}
