/*
 * Declares two system settings for missions: the primary mission id, and the array of
 * mission-to-network mappings read with MissionNetworksConfiguration's array parser.
 */
package com.privivio.sitaware.bm.admin.stc.core.settings.mission;

import com.privivio.sitaware.framework.configuration.Setting;
import com.privivio.sitaware.framework.configuration.SettingType;

public class MissionSettings {

    /**
     * No default value is given.
     */
    public static final Setting<String> PRIMARY_MISSION = new Setting.StringSettingBuilder(SettingType.SYSTEM,"server.primary.mission")
            .description("The primary mission")
            .build();
    /**
     * Uses the array parser, which takes the single-instance parser, to build the whole array from
     * the setting key "stc.mission.networks". No default value is set here.
     */
    public static final Setting<MissionNetworksConfiguration[]> MISSIONS_TO_NETWORKS_CONFIGURATION = new Setting.SettingBuilder<MissionNetworksConfiguration[]>(MissionNetworksConfiguration[].class, SettingType.SYSTEM, "stc.mission.networks", MissionNetworksConfiguration.PARSER_MULTI_STRING_ARR_MULTI_STRING)
            .description("Configurations for .")
            .build();


}
