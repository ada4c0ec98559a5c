/*
 * Defines the boolean system setting that decides whether the system clock may act as a reliable
 * time provider.
 */
package com.privivio.sitaware.framework.timeprovider;

import com.privivio.sitaware.framework.configuration.Setting;
import com.privivio.sitaware.framework.configuration.SettingType;

public class TimeSettings {

    private TimeSettings() {}

    private static final Setting.SettingBuilder<Boolean> defaultSetting =
            new Setting.BooleanSettingBuilder(SettingType.SYSTEM, "time.reliable.system.time.enabled")
            .description("defines whether to enable system time as reliable time provider. It is needed if no other reliable timeprovider is registered" +
                    " and the own position needs to go into the FFT picture.");

    /**
     * Built from the shared builder with a default of false, so the system clock is only
     * registered when configuration turns it on.
     */
    public static final Setting<Boolean> SYSTEM_TIME_AS_RELIABLE_TIME_ENABLED =
            defaultSetting.defaultValue(false).build();

}
