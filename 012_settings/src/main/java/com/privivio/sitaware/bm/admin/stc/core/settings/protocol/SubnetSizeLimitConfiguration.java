/*
 * Pairs a socket id with a maximum file size in bytes, parsed from a multi-string setting through
 * the public array parser. Equality and hashing use only the socket id, so two limits for the same
 * socket count as the same entry whatever their sizes.
 */
package com.privivio.sitaware.bm.admin.stc.core.settings.protocol;

import com.privivio.sitaware.framework.configuration.SettingParser;
import com.privivio.sitaware.framework.configuration.SettingParsers;

public class SubnetSizeLimitConfiguration {
    /**
     * Private element parser, used only by the array parser on the next line.
     */
    private final transient static SettingParser<SubnetSizeLimitConfiguration> PARSER_MULTI_STRING_GENERIC = new SettingParsers.GenericParserMultiString<>(SubnetSizeLimitConfiguration.class);
    public final static transient SettingParser<SubnetSizeLimitConfiguration[]> PARSER_MULTI_STRING_ARR_MULTI_STRING = new SettingParsers.ArrayParserMultiString<>(SubnetSizeLimitConfiguration.class, PARSER_MULTI_STRING_GENERIC);

    private String socketId;
    /**
     * int, so the largest limit that can be held is Integer.MAX_VALUE bytes, about 2.1 GB.
     */
    private int maxFileSizeBytes;

    public SubnetSizeLimitConfiguration() {
    }

    public SubnetSizeLimitConfiguration(String socketId, int maxFileSizeBytes) {
        this.socketId = socketId;
        this.maxFileSizeBytes = maxFileSizeBytes;
    }

    public String getSocketId() {
        return socketId;
    }

    public int getMaxFileSizeBytes() {
        return maxFileSizeBytes;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        SubnetSizeLimitConfiguration that = (SubnetSizeLimitConfiguration) o;

        // Only socketId is compared: ("s1", 100) equals ("s1", 500), and a HashSet keeps whichever
        // was added first.
        return socketId != null ? socketId.equals(that.socketId) : that.socketId == null;

    }

    @Override
    public int hashCode() {
        // Hashes socketId alone, consistent with equals; a null id hashes to 0.
        return socketId != null ? socketId.hashCode() : 0;
    }
}
