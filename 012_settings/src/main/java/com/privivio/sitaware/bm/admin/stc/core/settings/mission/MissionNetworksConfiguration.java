/*
 * Holds one mission's network mapping: a mission id, an alias name and the ids of its networks.
 * The values are set through the three-argument constructor and read back through the getters. Two
 * static parsers let the settings layer read one instance or an array of them from multi-string
 * text.
 */
package com.privivio.sitaware.bm.admin.stc.core.settings.mission;

import com.privivio.sitaware.framework.configuration.SettingParser;
import com.privivio.sitaware.framework.configuration.SettingParsers;

public class MissionNetworksConfiguration {

    private String missionId;
    private String aliasName;
    private String[] networkIds;

    /**
     * Leaves missionId, aliasName and networkIds all null.
     */
    public MissionNetworksConfiguration() {
    }

    /**
     * Keeps the given array reference as is, so later changes to the caller's array show through
     * getNetworkIds.
     */
    public MissionNetworksConfiguration(String missionId, String aliasName, String[] networkIds) {
        this.missionId = missionId;
        this.aliasName = aliasName;
        this.networkIds = networkIds;
    }

    public String getMissionId() {
        return missionId;
    }

    public String[] getNetworkIds() {
        return networkIds;
    }

    public String getAliasName() {
        return aliasName;
    }

    /**
     * The array parser below is built from this single-instance parser. Static fields initialize
     * in textual order, so this one must stay declared first.
     */
    public static final transient SettingParser<MissionNetworksConfiguration> PARSER_MULTI_STRING_GENERIC = (SettingParser) new SettingParsers.GenericParserMultiString(MissionNetworksConfiguration.class);
    public static final transient SettingParser<MissionNetworksConfiguration[]> PARSER_MULTI_STRING_ARR_MULTI_STRING = (SettingParser) new SettingParsers.ArrayParserMultiString(MissionNetworksConfiguration.class,
        PARSER_MULTI_STRING_GENERIC);
}
