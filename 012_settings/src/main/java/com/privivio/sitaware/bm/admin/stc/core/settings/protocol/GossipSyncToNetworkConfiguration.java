/*
 * Carries one network's gossip synchronisation parameters: a network id, a sync rate and an expiry
 * time for network nodes. Only getters exist, so values are fixed at construction, and the
 * no-argument constructor leaves the id null and both numbers 0. The public array parser backs the
 * "stc.scs.gossip" setting and delegates each element to the single-item parser.
 */
package com.privivio.sitaware.bm.admin.stc.core.settings.protocol;

import com.privivio.sitaware.framework.configuration.SettingParser;
import com.privivio.sitaware.framework.configuration.SettingParsers;

public class GossipSyncToNetworkConfiguration {
    public static final transient SettingParser<GossipSyncToNetworkConfiguration> PARSER_MULTI_STRING_GENERIC =
            (SettingParser) new SettingParsers.GenericParserMultiString(GossipSyncToNetworkConfiguration.class);
    /**
     * Receives the per-item parser above, so that field must be initialised first.
     */
    public static final transient SettingParser<GossipSyncToNetworkConfiguration[]> PARSER_MULTI_STRING_ARR_MULTI_STRING =
            (SettingParser) new SettingParsers.ArrayParserMultiString(GossipSyncToNetworkConfiguration.class, PARSER_MULTI_STRING_GENERIC);

    private String networkId;
    private int gossipSyncRate;
    private int gossipNetworkNodeExpireTime;

    public GossipSyncToNetworkConfiguration() {
    }

    public GossipSyncToNetworkConfiguration(String networkId, int gossipSyncRate, int gossipNetworkNodeExpireTime) {
        this.networkId = networkId;
        this.gossipSyncRate = gossipSyncRate;
        this.gossipNetworkNodeExpireTime = gossipNetworkNodeExpireTime;
    }

    public String getNetworkId() {
        return networkId;
    }

    public int getGossipSyncRate() {
        return gossipSyncRate;
    }

    public int getGossipNetworkNodeExpireTime() {
        return gossipNetworkNodeExpireTime;
    }
}
