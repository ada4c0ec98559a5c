/*
 * Pairs a group id with the socket configuration ids that belong to it, and supplies parsers for
 * single groups and group arrays from multi-string settings. The package-private no-argument
 * constructor leaves both fields null. The getter therefore maps a null id array to an empty list.
 */
package com.privivio.sitaware.bm.admin.stc.core.settings.protocol;

import com.privivio.sitaware.framework.configuration.SettingParser;
import com.privivio.sitaware.framework.configuration.SettingParsers;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;

/**
 * Represents a logical group of socket configurations
 */

public class SocketGroupConfiguration {
    
    private String[] socketConfigurationIds;
    private String groupId;

    public final static transient SettingParser<SocketGroupConfiguration> PARSER_MULTI_STRING_GENERIC = new SettingParsers.GenericParserMultiString<>(SocketGroupConfiguration.class);
    public final static transient SettingParser<SocketGroupConfiguration[]> PARSER_MULTI_STRING_ARR_MULTI_STRING = new SettingParsers.ArrayParserMultiString<>(SocketGroupConfiguration.class, PARSER_MULTI_STRING_GENERIC);

    public SocketGroupConfiguration(String groupId, String[] socketConfigurationIds) {
        this.groupId = groupId;
        // The caller's array is stored without copying, so later changes to it show through
        // getSocketConfigurationIds.
        this.socketConfigurationIds = socketConfigurationIds;
    }

    /**
     * For serialization of the setting
     */
    SocketGroupConfiguration() {

    }

    /**
     * Returns an immutable empty list for a null array; otherwise an Arrays.asList view backed by
     * the stored array, fixed in size, where set writes into that array.
     */
    public List<String> getSocketConfigurationIds() {

        if (this.socketConfigurationIds == null)
            return Collections.emptyList();

        return Arrays.asList(this.socketConfigurationIds);
    }

    public String getGroupId() {
        return groupId;
    }
}
