/*
 * Declares the system-level setting for how often the communication status is polled, in seconds,
 * with a default of 10; the private constructor keeps the class a holder of constants only.
 */
package com.privivio.sitaware.mobile.common.services.communicationstatus.setting;

import com.privivio.sitaware.framework.configuration.Setting;
import com.privivio.sitaware.framework.configuration.SettingType;

/**
 * Settings for the communication status service.
 */
public class CommunicationStatusSetting {

    private CommunicationStatusSetting() {}

    public static final Setting<Integer> POLL_INTERVAL_SECONDS = new Setting.IntegerSettingBuilder(SettingType.SYSTEM, "communication.status.poll.interval.seconds")
            .defaultValue(10)
            .description("Rate for polling communication status in seconds")
            .build();
}
