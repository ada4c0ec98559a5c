/*
 * Declares the one system setting naming the user manual file that the help function opens, with
 * manual.pdf as its default.
 */
package com.privivio.sitaware.mobile.common.admin.core.settings.help;

import com.privivio.sitaware.framework.configuration.Setting;
import com.privivio.sitaware.framework.configuration.SettingType;

/**
 * Static class holding the settings of the application's help.
 */
public class ApplicationHelpSettings {

    /**
     * Private, so no other class can create an instance.
     */
    private ApplicationHelpSettings() { }

    public static final Setting<String> HELP_MANUAL_NAME = new Setting.StringSettingBuilder(SettingType.SYSTEM, "application.help.manual.name")
            .description("File name of the user manual opened by the help function")
            .defaultValue("manual.pdf")
            .build();
}
