package com.privivio.sitaware.bm.admin.sfa.core.settings.gis;

import com.privivio.sitaware.framework.configuration.Setting;
import com.privivio.sitaware.framework.configuration.SettingType;

/**
 * Defines the default gis map setting.
 */
public class DefaultMapSetting {

    /**
     * Setting key of the gis default map.
     */
    public static final String GIS_DEFAULT_MAP = "gis.default_map";

    /**
     * Holds only static members; the private constructor keeps it from being instantiated.
     */
    private DefaultMapSetting() {
    }

    /**
     * No default is given. The key is also exposed as GIS_DEFAULT_MAP so callers can use it
     * directly.
     */
    public static final Setting<String> DEFAULT_MAP_SETTING = new Setting.StringSettingBuilder(
        SettingType.USER, GIS_DEFAULT_MAP).description("Default map for the user").build();
}
