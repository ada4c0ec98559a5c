/*
 * Holds the LRF setting constants; the private constructor prevents instantiation.
 */
package com.privivio.sitaware.mobile.common.services.lrf.settings;

import com.privivio.sitaware.framework.configuration.Setting;
import com.privivio.sitaware.framework.configuration.SettingType;

/**
 * Class containing {@link Setting} for the LRF service
 */
public class LRFSettings {

    private LRFSettings() {
    }

    private final static int DEFAULT_POLLER_INTERVAL = 1;

    /**
     * System setting under the key lrf.poller.interval, in seconds, with a default of 1, so the
     * poll interval is one second unless configured otherwise.
     */
    public static final Setting<Integer> LRF_POLL_INTERVAL =
            new Setting.IntegerSettingBuilder(SettingType.SYSTEM, "lrf.poller.interval")
            .defaultValue(DEFAULT_POLLER_INTERVAL)
            .description("Interval in seconds to poll for LRF Measurements")
            .build();
}
