/*
 * Defines the one user-scoped setting, keyed "holdings.settings", that stores a HoldingsSettings
 * object through PARSER. A new HoldingsSettings carrying its field defaults is given to the
 * builder as the default value.
 */
package com.privivio.sitaware.bm.holdingsclient.internal.util;

import com.privivio.sitaware.framework.configuration.Setting;
import com.privivio.sitaware.framework.configuration.SettingParser;
import com.privivio.sitaware.framework.configuration.SettingParsers;
import com.privivio.sitaware.framework.configuration.SettingType;

/**
 * Common constants for Holdings functionality.
 */
public class HoldingsConstants {

    //Setting for holding
    public static final transient SettingParser<HoldingsSettings> PARSER = new SettingParsers.GenericParserMultiString<>(HoldingsSettings.class);
    /**
     * The same PARSER instance is passed to the builder, so this setting is converted by the
     * multi-string generic parser built for HoldingsSettings.
     */
    public static final Setting<HoldingsSettings> HOLDINGS_SETTINGS = new Setting.SettingBuilder<>(HoldingsSettings.class,
            SettingType.USER, "holdings.settings",
            PARSER)
            .description("Contains information regarding HOLDINGS settings")
            .defaultValue(new HoldingsSettings())
            .build();

}
