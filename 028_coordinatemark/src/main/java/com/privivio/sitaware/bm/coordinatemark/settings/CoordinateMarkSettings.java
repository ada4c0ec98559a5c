/*
 * Declares a system-level integer setting for the priority of the coordinate mark GIS layer, with
 * a default of 26.
 */
package com.privivio.sitaware.bm.coordinatemark.settings;

import com.privivio.sitaware.framework.configuration.Setting;
import com.privivio.sitaware.framework.configuration.SettingType;

public class CoordinateMarkSettings {

    /**
     * Private so the class only holds static constants and cannot be instantiated.
     */
    private CoordinateMarkSettings(){
    }

    private static final Integer DEFAULT_COORDINATE_MARK_LAYER_PRIORITY = 26;

    /**
     * Built once when the class loads, taking its default from the constant above.
     */
    public static final Setting<Integer> COORDINATE_MARK_LAYER_PRIORITY =
            new Setting.IntegerSettingBuilder(SettingType.SYSTEM, "coordinatemark.client.layer.priority")
                    .description("Contains the priority of GIS Coordinate Mark layer.")
                    .defaultValue(DEFAULT_COORDINATE_MARK_LAYER_PRIORITY)
                    .build();
}
