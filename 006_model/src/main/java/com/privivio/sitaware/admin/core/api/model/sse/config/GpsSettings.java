/*
 * Declares one system-level Boolean setting, keyed "location.native.provider", that turns on the
 * device's raw GPS receiver; it is built once as a static constant and defaults to false.
 */
package com.privivio.sitaware.admin.core.api.model.sse.config;

import com.privivio.sitaware.framework.configuration.Setting;
import com.privivio.sitaware.framework.configuration.SettingType;

public class GpsSettings {

    public static final Setting<Boolean> LOCATION_NATIVE_PROVIDER = new Setting.BooleanSettingBuilder(SettingType.SYSTEM,
            "location.native.provider")
            .description("Enables the raw GPS receiver of the device. " +
                    "This improves the precision of the gps with the drawback of increased power consumption")
            .defaultValue(false)
            .build();


}
