/*
 * Declares the system setting zeroize.future.threshold, a millisecond value defaulting to 120000
 * (two minutes), which Activator reads when the zeroize service starts.
 */
package com.privivio.sitaware.tactical.comms.service.zeroize.internal;

import com.privivio.sitaware.framework.configuration.Setting;
import com.privivio.sitaware.framework.configuration.SettingType;

import java.util.concurrent.TimeUnit;

/**
 * Zeroize settings.
 */
public class ZeroizeSettings {

    static final Setting<Long> FUTURE_THRESHOLD = new Setting.LongSettingBuilder(SettingType.SYSTEM, "zeroize.future.threshold")
        .defaultValue(TimeUnit.MINUTES.toMillis(2))
        .description("Id of the track where the application is mounted").build();

    private ZeroizeSettings() {
    }
}
