/*
 * Registers the available language list and the per-user default language as settings. PARSER
 * reads one LanguageSetting, ARRAY_PARSER wraps it to read an array, and LANGUAGE_SETTINGS uses
 * that array parser under the key "language.array". Each static field depends on the one declared
 * above it, so their order must be kept.
 */
package com.privivio.sitaware.bm.admin.sfa.core.settings.language;

import com.privivio.sitaware.framework.configuration.Setting;
import com.privivio.sitaware.framework.configuration.SettingParser;
import com.privivio.sitaware.framework.configuration.SettingParsers;
import com.privivio.sitaware.framework.configuration.SettingType;
import com.privivio.sitaware.framework.configuration.SettingsClass;

/**
 * Defines language-related settings.
 *
 */
@SettingsClass
public class LanguageSettings {

    /**
     * Public, unlike ARRAY_PARSER, so code outside this class can parse a single LanguageSetting
     * entry.
     */
    public static final transient SettingParser<LanguageSetting> PARSER =
            new SettingParsers.GenericParserMultiString(LanguageSetting.class);

    /**
     * Reuses PARSER for each array element, so any change to the single-entry format also changes
     * how the whole list is read.
     */
    private static final transient SettingParser<LanguageSetting[]> ARRAY_PARSER =
            new SettingParsers.ArrayParserMultiString(LanguageSetting.class, PARSER);

    public static final Setting<LanguageSetting[]> LANGUAGE_SETTINGS = new Setting.SettingBuilder(LanguageSetting[].class,
            SettingType.SYSTEM, "language.array",
            ARRAY_PARSER)
            .description("Contains information regarding application language settings")
            .build();

    /**
     * This setting is USER-scoped and has no default value. It is a plain string, separate from
     * the isDefault flags stored in LANGUAGE_SETTINGS.
     */
    public static final Setting<String> DEFAULT_LANGUAGE = new Setting.StringSettingBuilder(SettingType.USER,
            "application.settings.language")
            .description("Default language for SFA")
            .build();
}
