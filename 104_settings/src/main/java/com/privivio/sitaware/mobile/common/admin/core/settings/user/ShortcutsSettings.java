package com.privivio.sitaware.mobile.common.admin.core.settings.user;

import com.privivio.sitaware.framework.configuration.Setting;
import com.privivio.sitaware.framework.configuration.SettingParser;
import com.privivio.sitaware.framework.configuration.SettingParsers;
import com.privivio.sitaware.framework.configuration.SettingType;

/**
 * Class for the shortcuts settings
 */
public class ShortcutsSettings {
    
    /**
     * Class holding the function and key of a shortcut
     * so they can be parsed accordingly
     */
    public static class ShortCutConfig {
        /**
         * The fields are not final and have no setters. After the no-argument constructor they
         * stay null.
         */
        private String function;
        private String key;
        
        /**
         * Java only supplies a default constructor when no other one is declared, so removing this
         * would leave the class without a no-argument constructor.
         */
        public ShortCutConfig() {
        }
        
        /**
         * Stores both values as given, with no null or empty check.
         */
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
        
    /**
     * Setting parser for a shortcut configuration.
     */
    public static final SettingParser<ShortCutConfig> PARSER = new SettingParsers.GenericParserMultiString<>(ShortCutConfig.class);
    
    /**
     * Array parser for the above class
     */
    public static final SettingParser<ShortCutConfig[]> ARRAY_PARSER = new SettingParsers.ArrayParserMultiString<>(ShortCutConfig.class, PARSER);
    
    
    /**
     * Setting for storing a collection of shortcuts 
     */
    public static final Setting<ShortCutConfig[]> SHORTCUTS_CONFIGURATION =
            new Setting.SettingBuilder<>(ShortCutConfig[].class, SettingType.SYSTEM, "shortcuts", ARRAY_PARSER)
            .description("Contains information for shortcuts")
            .validator(shortcuts -> { })
            .build();
            
    /**
     * Never instantiated. Static fields are initialised in textual order, and ARRAY_PARSER is
     * built from PARSER, so PARSER must stay declared above it.
     */
    private ShortcutsSettings() {
        // Empty
    }
    
}
