/*
 * Declares two system-level integer settings that give the priority of the plan GIS layer: one for
 * normal use and a higher one while planning mode is active.
 */
package com.privivio.sitaware.bm.plans.manager.internal;

import com.privivio.sitaware.framework.configuration.Setting;
import com.privivio.sitaware.framework.configuration.SettingType;
import com.privivio.sitaware.framework.configuration.SettingsClass;

/**
 * Settings for the Plan client module.
 */
@SettingsClass
public class PlanClientSettings {
    /**
     * Private constructor: the class only holds constants.
     */
    private PlanClientSettings() {}

    private static final Integer DEFAULT_PLAN_GIS_LAYER_PRIORITY = 10;
    private static final int DEFAULT_PLAN_MODE_LAYER_PRIORITY = 25;

    /**
     * Read under key plan.client.layer.priority, with a default of 10.
     */
    public static final Setting<Integer> PLAN_LAYER_PRIORITY = new Setting
            .IntegerSettingBuilder(SettingType.SYSTEM, "plan.client.layer.priority")
            .description("Contains the priority of Plan GIS layer.")
            .defaultValue(DEFAULT_PLAN_GIS_LAYER_PRIORITY)
            .build();

    /**
     * Default 25, higher than the normal layer's default of 10.
     */
    public static final Setting<Integer> PLAN_MODE_LAYER_PRIORITY = new Setting
            .IntegerSettingBuilder(SettingType.SYSTEM, "plan.client.layer.active.priority")
            .description("Contains the priority of Plan GIS layer when planning mode is active.")
            .defaultValue(DEFAULT_PLAN_MODE_LAYER_PRIORITY)
            .build();
}
