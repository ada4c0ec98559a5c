/*
 * Declares the three system settings that store each filter kind as an array, keyed "all", "none"
 * and "geographical.proximity", plus the parsers they use. For each kind, an element parser
 * handles a single filter and an array parser wraps it to handle the whole array. Each filter
 * subclass returns one of these settings from getSettings, and all three share one description
 * string.
 */
package com.privivio.sitaware.tactical.comms.service.missionsharingfilters.internalapi.filters;

import com.privivio.sitaware.framework.configuration.Setting;
import com.privivio.sitaware.framework.configuration.SettingParser;
import com.privivio.sitaware.framework.configuration.SettingParsers;
import com.privivio.sitaware.framework.configuration.SettingType;

/**
 * Only static members are declared here, so the class is used through its settings, not through
 * instances.
 */
public class MissionSharingFilterSettings {

    ///// Setting parsers for all settings
    private static final transient SettingParser<MissionSharingFilterCopyAll> ALL_FILTER_PARSER_MULTI_STRING_GENERIC =
            new SettingParsers.GenericParserMultiString<>(MissionSharingFilterCopyAll.class);

    /**
     * Static fields initialize in textual order, so each element parser must be declared above the
     * array parser that wraps it, and every parser above the setting that uses it, or they would
     * read null.
     */
    private static final transient SettingParser<MissionSharingFilterCopyAll[]> ALL_FILTER_PARSER_MULTI_STRING_ARR_MULTI_STRING =
            new SettingParsers.ArrayParserMultiString<>(MissionSharingFilterCopyAll.class, ALL_FILTER_PARSER_MULTI_STRING_GENERIC);


    /**
     * Parses a single proximity filter, the only kind with a field of its own besides the base
     * ones.
     */
    private static final transient SettingParser<MissionSharingFilterCopyNearby> GEO_FILTER_PARSER_MULTI_STRING_GENERIC =
            new SettingParsers.GenericParserMultiString<>(MissionSharingFilterCopyNearby.class);

    /**
     * The array parser is built with the element class and the element parser above, so each array
     * entry is parsed the same way as a single filter.
     */
    private static final transient SettingParser<MissionSharingFilterCopyNearby[]> GEO_FILTER_PARSER_MULTI_STRING_ARR_MULTI_STRING =
            new SettingParsers.ArrayParserMultiString<>(MissionSharingFilterCopyNearby.class, GEO_FILTER_PARSER_MULTI_STRING_GENERIC);


    /**
     * Element parser for the no-copy filter, built the same way as the parser for the copy-all
     * filter.
     */
    private static final transient SettingParser<MissionSharingFilterCopyNone> NONE_FILTER_PARSER_MULTI_STRING_GENERIC =
            new SettingParsers.GenericParserMultiString<>(MissionSharingFilterCopyNone.class);

    /**
     * Wraps the no-copy element parser in the same way as the other two kinds.
     */
    private static final transient SettingParser<MissionSharingFilterCopyNone[]> NONE_FILTER_PARSER_MULTI_STRING_ARR_MULTI_STRING =
            new SettingParsers.ArrayParserMultiString<>(MissionSharingFilterCopyNone.class, NONE_FILTER_PARSER_MULTI_STRING_GENERIC);

    /**-------------------------------------------------------------------------------------------------
     * CONSTANTS
     */

    @SuppressWarnings("HardCodedStringLiteral")
    private static final String CONFIGURATION_FOR_FILTERED_DCS_SHARING = "Configuration for filtered dcs sharing.";

    ///// Settings
    public static final Setting<MissionSharingFilterCopyAll[]> DCS_FILTERS_ALL =
            new Setting.SettingBuilder<>(MissionSharingFilterCopyAll[].class,
                    SettingType.SYSTEM,
                    "stc.dcs.filter.sharing.all",
                    ALL_FILTER_PARSER_MULTI_STRING_ARR_MULTI_STRING)
                    .description(CONFIGURATION_FOR_FILTERED_DCS_SHARING).build();

    /**
     * Keyed separately from the copy-all setting, so each filter kind keeps its own list even for
     * the same pair of missions.
     */
    public static final Setting<MissionSharingFilterCopyNone[]> DCS_FILTERS_NONE =
            new Setting.SettingBuilder<>(MissionSharingFilterCopyNone[].class,
                    SettingType.SYSTEM,
                    "stc.dcs.filter.sharing.none",
                    NONE_FILTER_PARSER_MULTI_STRING_ARR_MULTI_STRING)
                    .description(CONFIGURATION_FOR_FILTERED_DCS_SHARING).build();

    /**
     * The proximity filters are stored under their own key, and each entry carries its own
     * threshold.
     */
    public static final Setting<MissionSharingFilterCopyNearby[]> DCS_FILTERS_GEOGRAPHICAL_PROXIMITY =
            new Setting.SettingBuilder<>(MissionSharingFilterCopyNearby[].class,
                    SettingType.SYSTEM,
                    "stc.dcs.filter.sharing.geographical.proximity",
                    GEO_FILTER_PARSER_MULTI_STRING_ARR_MULTI_STRING)
                    .description(CONFIGURATION_FOR_FILTERED_DCS_SHARING).build();
}
