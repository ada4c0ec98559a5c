/*
 * Declares the system-scoped "stc.scs.gossip" setting as an array of per-network gossip
 * configurations, parsed by GossipSyncToNetworkConfiguration's array parser. Its default is an
 * empty array rather than null.
 */
package com.privivio.sitaware.bm.admin.stc.core.settings.protocol;

import com.privivio.sitaware.framework.configuration.Setting;
import com.privivio.sitaware.framework.configuration.SettingType;

public class GossipSyncToNetworkSettings {

    public static final Setting<GossipSyncToNetworkConfiguration[]> GOSSIP_SYNCHRONISATION_CONFIGURATION =
            new Setting.SettingBuilder<>(
                    GossipSyncToNetworkConfiguration[].class,
                    SettingType.SYSTEM,
                    "stc.scs.gossip",
                    GossipSyncToNetworkConfiguration.PARSER_MULTI_STRING_ARR_MULTI_STRING)
                    .description(
                            "Configurations for the gossip synchronisation strategies.")
                    .defaultValue(new GossipSyncToNetworkConfiguration[0])
                    .build();

}
