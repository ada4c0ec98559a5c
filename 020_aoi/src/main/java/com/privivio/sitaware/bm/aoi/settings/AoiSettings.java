/*
 * Declares the user-level setting holding the AOI radius in meters, defaulting to 10000; AoiImpl
 * reads it at construction and writes it on each setAoiRadius.
 */
package com.privivio.sitaware.bm.aoi.settings;

import com.privivio.sitaware.framework.configuration.Setting;
import com.privivio.sitaware.framework.configuration.SettingType;

public class AoiSettings {
    private static final int DEFAULT_AOI_DARIUS = 10000;
    
    private AoiSettings(){}
    
    public static final Setting<Integer> AOI_RADIUS = new Setting.IntegerSettingBuilder(SettingType.USER, "aoi.radius")
            .description("AOI Radius").defaultValue(DEFAULT_AOI_DARIUS).build();
}
