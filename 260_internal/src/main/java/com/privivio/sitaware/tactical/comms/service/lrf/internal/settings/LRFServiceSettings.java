package com.privivio.sitaware.tactical.comms.service.lrf.internal.settings;

import com.privivio.sitaware.framework.configuration.Setting;
import com.privivio.sitaware.framework.configuration.SettingType;

/**
 * Settings of the LRF service.
 */
public class LRFServiceSettings {

    private LRFServiceSettings() {
    }

    /**
     * The number of measurements the LRF services keep.
     */
    public static final Setting<Integer> MAXCOUNT = new Setting.IntegerSettingBuilder(SettingType.SYSTEM,
            "lrf.service.measurements.maxcount")
            .defaultValue(10)
            .description("The number of laser range finder measurements the LRF service keeps.")
            .build();

    /**
     * The number of seconds a measurement is kept.
     */
    public static final Setting<Integer> LIFETIME = new Setting.IntegerSettingBuilder(SettingType.SYSTEM,
            "lrf.service.measurements.lifetime")
            .defaultValue(60)
            .description("The number of seconds a laser range finder measurement is kept by the LRF service.")
            .build();
}
