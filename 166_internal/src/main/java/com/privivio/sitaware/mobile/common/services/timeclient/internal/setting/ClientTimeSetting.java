/*
 * Holds the system setting for how often the time service is polled; the private constructor keeps
 * the class from being instantiated.
 */
package com.privivio.sitaware.mobile.common.services.timeclient.internal.setting;

import com.privivio.sitaware.framework.configuration.Setting;
import com.privivio.sitaware.framework.configuration.SettingType;

/**
 * Settings used by the time client.
 */
public class ClientTimeSetting {

    private ClientTimeSetting() {
    }

    /**
     * The interval is an integer number of seconds, with a default of 10.
     */
    public static final Setting<Integer> POLL_INTERVAL_SECONDS = new Setting.IntegerSettingBuilder(SettingType.SYSTEM, "time.service.poll.interval.seconds")
            .defaultValue(10)
            .description("Rate for polling time service in seconds")
            .build();
}
