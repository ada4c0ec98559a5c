/*
 * Declares one shared boolean configuration setting that governs whether system time may serve as
 * a reliable time source.
 */
package com.privivio.sitaware.bm.admin.stc.core.settings.time;

import com.privivio.sitaware.framework.configuration.Setting;
import com.privivio.sitaware.framework.configuration.SettingType;

public class TimeSettings {
    /**
     * Built once as a static constant of SYSTEM type under the given key; it defaults to false, so
     * system time is not enabled as reliable time unless the setting is set to true.
     */
    public static final Setting<Boolean> SYSTEM_TIME_AS_RELIABLE_TIME_ENABLED = new Setting.BooleanSettingBuilder(SettingType.SYSTEM, "time.reliable.system.time.enabled").defaultValue(false)
        .description(
            "defines whether to enable system time as reliable time provider. It is needed if no other reliable timeprovider is registered and the own position needs to go into the "
                + "FFT picture.").build();

}
