package com.privivio.sitaware.mobile.common.services.chathfservice.internal.setting;

import com.privivio.sitaware.framework.configuration.Setting;
import com.privivio.sitaware.framework.configuration.SettingType;
import com.privivio.sitaware.framework.configuration.SettingsClass;

/**
 * Settings of the client's HF chat.
 */
@SettingsClass
public class HFMessagingSettings {

    private HFMessagingSettings() {
    }

    /**
     * Interval in seconds between two fetches of HF receivers and transmissions from the STC.
     */
    public static final Setting<Integer> HF_MESSAGING_POLL_INTERVAL = new Setting.IntegerSettingBuilder(SettingType.SYSTEM, "messaging.client.hf.poll.interval")
            .defaultValue(5)
            .description("Interval in seconds for retrieving HF receivers and transmissions")
            .build();
}
