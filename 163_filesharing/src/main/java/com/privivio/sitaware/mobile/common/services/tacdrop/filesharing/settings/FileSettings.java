/*
 * Defines file-sharing constants: an export directory name and a system-level string-array setting
 * that lists drives allowed in drive selection.
 */
package com.privivio.sitaware.mobile.common.services.tacdrop.filesharing.settings;

import com.privivio.sitaware.framework.configuration.Setting;
import com.privivio.sitaware.framework.configuration.SettingType;

public class FileSettings {
    /**
     * The private constructor blocks instantiation, so the class only serves static members.
     */
    private FileSettings(){}

    public static final String EXPORT_DIR_NAME = "export";

    /**
     * Used only as this setting's default, with one entry.
     */
    private static final String[] DEFAULT_WHITELIST_DIR_NAMES = new String[]{"Android"};

    public static final Setting<String[]> DRIVE_WHITELIST =
            new Setting.StringArraySettingBuilder(SettingType.SYSTEM, "tacdrop.drive.whitelist").
                    description("Whitelist of drives for drive-selection in TacDrop").
                    defaultValue(DEFAULT_WHITELIST_DIR_NAMES).
                    build();
}
