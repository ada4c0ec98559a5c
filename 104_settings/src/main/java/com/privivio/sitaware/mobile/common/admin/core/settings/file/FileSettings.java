/*
 * Defines the system-scoped list of permitted file extensions, which defaults to pdf, chm and
 * html.
 */
package com.privivio.sitaware.mobile.common.admin.core.settings.file;

import com.privivio.sitaware.framework.configuration.Setting;
import com.privivio.sitaware.framework.configuration.SettingType;

public class FileSettings {
    /**
     * The extensions are written without a leading dot, and this array is passed to the builder as
     * the setting's default.
     */
    private static final String[] WHITELISTED_EXTENSIONS = {"pdf", "chm", "html"};

    public static final Setting<String[]> WHITELISTED_EXTENSIONS_SETTING = new Setting.StringArraySettingBuilder(SettingType.SYSTEM, "whitelisted.file.types")
            .description("Allowed file types")
            .defaultValue(WHITELISTED_EXTENSIONS)
            .build();

    private FileSettings() {
    }
}
