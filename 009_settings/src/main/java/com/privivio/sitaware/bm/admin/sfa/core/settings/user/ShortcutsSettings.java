/*
 * Declares the system setting "shortcuts", whose value is an array of function-to-key pairs.
 * PARSER reads one pair, and ARRAY_PARSER builds the array from it. Static fields initialise in
 * textual order, so PARSER exists before ARRAY_PARSER, and both exist before the setting that uses
 * them.
 */
package com.privivio.sitaware.bm.admin.sfa.core.settings.user;

import com.privivio.sitaware.framework.configuration.Setting;
import com.privivio.sitaware.framework.configuration.SettingParser;
import com.privivio.sitaware.framework.configuration.SettingParsers;
import com.privivio.sitaware.framework.configuration.SettingType;

/**
 * Contains all shortcuts settings.
 */
public class ShortcutsSettings {

    public static final transient SettingParser<ShortCutConfig> PARSER = (SettingParser) new SettingParsers.GenericParserMultiString(ShortCutConfig.class);
    public static final transient SettingParser<ShortCutConfig[]> ARRAY_PARSER = (SettingParser) new SettingParsers.ArrayParserMultiString(ShortCutConfig.class, PARSER);

    public static final Setting<ShortCutConfig[]> SHORTCUTS_CONFIGURATION = new Setting.SettingBuilder<>(ShortCutConfig[].class,
            SettingType.SYSTEM, "shortcuts", ARRAY_PARSER)
            .description("Contains information for shortcuts")
            .validator(new Setting.Validator<ShortCutConfig[]>() {
                // This validator has an empty body, so it rejects no array, including null.
                @Override
                public void checkValid(ShortCutConfig[] shortcutConfig) {
                    // Accepts any configuration
                }
            })
            .build();

    /**
     * One shortcut entry: a function name and the key text bound to it. The no-argument
     * constructor leaves both fields null.
     */
    public static class ShortCutConfig {

        private String function;
        private String key;

        public ShortCutConfig() {
        }

        public ShortCutConfig(String functionName, String functionKey) {
            this.function = functionName;
            this.key = functionKey;
        }

        public String getFunction() {
            return function;
        }

        public String getKey() {
            return key;
        }
    }
}
