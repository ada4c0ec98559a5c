/*
 * Declares the system setting that decides whether center and rotate mode is offered in the GIS;
 * it is a boolean that is true unless configured otherwise.
 */
package com.privivio.sitaware.bm.bmgis.internal.settings;

import com.privivio.sitaware.framework.configuration.Setting;
import com.privivio.sitaware.framework.configuration.SettingType;

/**
 * The class contains parameter values for the gis.* settings values.
 */
public class GisSettings {

    public static final Setting<Boolean> CENTER_AND_ROTATE_MODE
            = new Setting.BooleanSettingBuilder(SettingType.SYSTEM, "gis.view.centerandrotatemode.enabled")
            .description("The setting used to specify if center and rotate mode should be available in the GIS")
            .defaultValue(true)
            .build();
}
