/*
 * Declares the system setting route.simplification.distancetolerance, an integer that defaults to
 * 10. RouteConfiguration reads it through the configuration service and throws if the value read
 * is null.
 */
package com.privivio.sitaware.bm.symbollibrary.settings;

import com.privivio.sitaware.framework.configuration.Setting;
import com.privivio.sitaware.framework.configuration.SettingType;
import com.privivio.sitaware.framework.configuration.SettingsClass;

/**
 * Route settings
 */
@SettingsClass
public class RouteSettings {

    /**
     * The class only holds static setting definitions.
     */
    private RouteSettings() {
        // To prevent initialization
    }

    /** Distance tolerance for Douglas-Peucker line simplification algorithm */
    public static final Setting<Integer> DISTANCE_TOLERANCE = new Setting.IntegerSettingBuilder(SettingType.SYSTEM, "route.simplification.distancetolerance")
            .defaultValue(10)
            .description("Distance tolerance for Douglas-Peucker line simplification algorithm")
            .build();
}
