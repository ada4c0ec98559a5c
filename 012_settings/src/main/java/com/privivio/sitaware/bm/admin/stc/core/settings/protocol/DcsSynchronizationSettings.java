/*
 * Declares one system setting for each synchronisation strategy: gossip, flooding, ack sync, null
 * sync and Merkle tree. Each setting holds an array of that strategy's configuration objects, is
 * read with that class's own array parser under an "stc.dcs." key, and defaults to an empty array.
 * So a strategy with no configured entries gives zero entries rather than no value.
 */
package com.privivio.sitaware.bm.admin.stc.core.settings.protocol;

import com.privivio.sitaware.framework.configuration.Setting;
import com.privivio.sitaware.framework.configuration.SettingType;
import com.privivio.sitaware.framework.configuration.SettingsClass;

/**
 * Settings for all the different Synchronisation protocols implemented for DataCollectionService settings.
 */
@SettingsClass
public class DcsSynchronizationSettings {

    /**
     * The private constructor stops instances from being made, so the settings are reached only
     * through the static fields.
     */
    private DcsSynchronizationSettings() {
    }

    /**
     * Reads the "stc.dcs.gossip" key with the gossip configuration's array parser and defaults to
     * an empty array.
     */
    public static final Setting<GossipSynchronisationConfiguration[]> GOSSIP_SYNCHRONISATION_CONFIGURATION_ARR
            = new Setting.SettingBuilder<GossipSynchronisationConfiguration[]>(GossipSynchronisationConfiguration[].class, SettingType.SYSTEM,
                    "stc.dcs.gossip", GossipSynchronisationConfiguration.PARSER_MULTI_STRING_ARR_MULTI_STRING)
            .description("Configurations for the gossip synchronisation strategies.")
            .defaultValue(new GossipSynchronisationConfiguration[]{})
            .build();

    /**
     * Reads the "stc.dcs.flooding" key with the flooding configuration's array parser and defaults
     * to an empty array.
     */
    public static final Setting<FloodingSynchronizationConfiguration[]> FLOODING_SYNCHRONISATION_CONFIGURATION_ARR
            = new Setting.SettingBuilder<FloodingSynchronizationConfiguration[]>(FloodingSynchronizationConfiguration[].class, SettingType.SYSTEM,
                    "stc.dcs.flooding", FloodingSynchronizationConfiguration.PARSER_MULTI_STRING_ARR_MULTI_STRING)
            .description("Contains settings for a flooding Dcs configuration. resendTimeout is in seconds, while resendRatio is [0-1]")
            .defaultValue(new FloodingSynchronizationConfiguration[]{})
            .build();

    /**
     * Reads "stc.dcs.acksync" with AckSyncSynchronisationConfiguration's array parser. Elements
     * the parser builds may use that class's DEFAULT_CFG values.
     */
    public static final Setting<AckSyncSynchronisationConfiguration[]> ACKSYNC_SYNCHRONISATION_CONFIGURATION_ARR
            = new Setting.SettingBuilder<AckSyncSynchronisationConfiguration[]>(AckSyncSynchronisationConfiguration[].class, SettingType.SYSTEM,
                    "stc.dcs.acksync", AckSyncSynchronisationConfiguration.PARSER_MULTI_STRING_ARR_MULTI_STRING)
            .description("Configurations for the ack sync synchronisation strategies.")
            .defaultValue(new AckSyncSynchronisationConfiguration[]{})
            .build();

    /**
     * Reads "stc.dcs.nullsync" and falls back to an empty array.
     */
    public static final Setting<NullSynchronizationConfiguration[]> NULLSYNC_SYNCHRONISATION_CONFIGURATION_ARR
            = new Setting.SettingBuilder<NullSynchronizationConfiguration[]>(NullSynchronizationConfiguration[].class, SettingType.SYSTEM,
                    "stc.dcs.nullsync", NullSynchronizationConfiguration.PARSER_MULTI_STRING_ARR_MULTI_STRING)
            .description("Configurations for the null sync synchronisation strategies.")
            .defaultValue(new NullSynchronizationConfiguration[]{})
            .build();

    /**
     * Reads "stc.dcs.merklesync" and falls back to an empty array.
     */
    public static final Setting<MerkleTreeSynchronisationConfiguration[]> MERKLE_SYNCHRONISATION_CONFIGURATION_ARR
            = new Setting.SettingBuilder<MerkleTreeSynchronisationConfiguration[]>(MerkleTreeSynchronisationConfiguration[].class, SettingType.SYSTEM,
                    "stc.dcs.merklesync", MerkleTreeSynchronisationConfiguration.PARSER_MULTI_STRING_ARR_MULTI_STRING)
            .description("Configurations for the merkle tree synchronisation strategies.")
            .defaultValue(new MerkleTreeSynchronisationConfiguration[]{})
            .build();
}
