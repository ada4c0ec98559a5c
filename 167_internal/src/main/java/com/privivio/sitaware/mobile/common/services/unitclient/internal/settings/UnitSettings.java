/*
 * Holds one system-level integer setting, the unit poll delay in seconds, built once as a static
 * constant that other code reads directly.
 */
package com.privivio.sitaware.mobile.common.services.unitclient.internal.settings;

import com.privivio.sitaware.framework.configuration.Setting;
import com.privivio.sitaware.framework.configuration.SettingType;

/**
 * Settings regarding the unit module.
 */
public class UnitSettings {

    /**
     * Passed to the builder as the default, so the delay is 10 seconds unless set otherwise.
     */
    private static final int DEFAULT_USER_POLL = 10;

    private UnitSettings() {
    }

    /**
     * Rate polling units in seconds.
     */
    public static final Setting<Integer> UNIT_POLL_DELAY_SECONDS = new Setting.IntegerSettingBuilder(SettingType.SYSTEM, "unit.poll.delay.seconds")
            .defaultValue(DEFAULT_USER_POLL)
            .description("Rate for polling units in seconds")
            .build();
}
