/*
 * Exposes the gpsd connection list as a single system setting.
 */
package com.privivio.sitaware.bm.admin.stc.gpsd.settings;

import com.privivio.sitaware.framework.configuration.Setting;
import com.privivio.sitaware.framework.configuration.SettingType;

/**
 * Class representing configurable settings of GPSD service.
 */
public class GpsdSettings {

    private static final String SETTING_KEY_PREFIX = "position.gpsd";

    /**
     * System-level setting under the "position.gpsd" prefix; ARR_PARSER reads it, so it can hold
     * several GpsdConfiguration entries.
     */
    public static final Setting<GpsdConfiguration[]> GPSD_CONFIGURATION_ARR = new Setting.SettingBuilder(GpsdConfiguration[].class, SettingType.SYSTEM, SETTING_KEY_PREFIX, GpsdConfiguration.ARR_PARSER).build();
}
