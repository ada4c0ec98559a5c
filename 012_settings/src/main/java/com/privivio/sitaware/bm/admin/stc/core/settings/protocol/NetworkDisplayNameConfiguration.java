/*
 * Pairs a network identifier with the name to show for it, as a plain bean that the paired parsers
 * read from multi-string settings, either singly or as an array.
 */
package com.privivio.sitaware.bm.admin.stc.core.settings.protocol;

import com.privivio.sitaware.framework.configuration.SettingParser;
import com.privivio.sitaware.framework.configuration.SettingParsers;

public class NetworkDisplayNameConfiguration {
    /**
     * Parser to support multiple configurations of this type
     */
    public static final transient SettingParser<NetworkDisplayNameConfiguration> PARSER_MULTI_STRING_GENERIC
            = (SettingParser) new SettingParsers.GenericParserMultiString(NetworkDisplayNameConfiguration.class);
    /**
     * Reads an array of these pairs and hands each element to the single parser. That parser must
     * be declared first, because static fields initialize in textual order.
     */
    public static final transient SettingParser<NetworkDisplayNameConfiguration[]> PARSER_MULTI_STRING_ARR_MULTI_STRING
            = (SettingParser) new SettingParsers.ArrayParserMultiString(NetworkDisplayNameConfiguration.class,
                    NetworkDisplayNameConfiguration.PARSER_MULTI_STRING_GENERIC);

    private String networkId;
    private String displayName;

    /**
     * Leaves both fields null until the setters fill them.
     */
    public NetworkDisplayNameConfiguration() {
    }

    public NetworkDisplayNameConfiguration(String networkId, String displayName) {
        this.networkId = networkId;
        this.displayName = displayName;
    }

    public String getNetworkId() {
        return networkId;
    }

    public void setNetworkId(String networkId) {
        this.networkId = networkId;
    }

    public String getDisplayName() {
        return displayName;
    }

    public void setDisplayName(String displayName) {
        this.displayName = displayName;
    }
}
