/*
 * Declares two system settings for command layers: the map drawing priority of the command layer,
 * with a default of 27, and how many days command layer deletions are remembered, with a default
 * of 30.
 */
package com.privivio.sitaware.bm.commandlayer.manager.internal;

import com.privivio.sitaware.framework.configuration.Setting;
import com.privivio.sitaware.framework.configuration.SettingType;
import com.privivio.sitaware.framework.configuration.SettingsClass;

/**
 * Settings for commandlayer
 */
@SettingsClass
public class CommandLayerSettings {
    /**
     * Used as the layer priority when no system value is configured.
     */
    private static final Integer DEFAULT_COMMAND_GIS_LAYER_PRIORITY = 27;

    /**
     * Private, as the class only holds static setting definitions and is never instantiated.
     */
    private CommandLayerSettings() {

    }

    /**
     * Contains the priority of GIS Command layer.
     */
    public static final Setting<Integer> COMMAND_LAYER_PRIORITY = new Setting.IntegerSettingBuilder(SettingType.SYSTEM,
            "commandlayer.client.layer.priority")
            .description("Contains the priority of GIS Command layer.")
            .defaultValue(DEFAULT_COMMAND_GIS_LAYER_PRIORITY)
            .build();

    /**
     * The number of days to keep track of command layer deletions.
     */
    public static final Setting<Integer> HISTORY_AGE = new Setting.IntegerSettingBuilder(SettingType.SYSTEM,
            "commandlayer.history.age")
            .defaultValue(30)
            .defaultValue(30)
            .description("The number of days to keep track of command-layer deletions.")
            .build();
}
