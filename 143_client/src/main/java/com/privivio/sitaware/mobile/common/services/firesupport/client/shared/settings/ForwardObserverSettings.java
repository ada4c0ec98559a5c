/*
 * Holds the system setting for the number of seconds between fire support polls, with a default of
 * 5. The class only carries constants.
 */
package com.privivio.sitaware.mobile.common.services.firesupport.client.shared.settings;

import com.privivio.sitaware.framework.configuration.Setting;
import com.privivio.sitaware.framework.configuration.SettingType;

public class ForwardObserverSettings {

    /**
     * The private constructor stops anyone from creating an instance of a class that only holds
     * constants.
     */
    private ForwardObserverSettings() {
    }

    private static final int DEFAULT_POLL_INTERVAL = 5;

    /**
     * Number of seconds between fetching fire support data
     * from STC.
     */
    public static final Setting<Integer> POLLER_INTERVAL_SECONDS =
            new Setting.IntegerSettingBuilder(SettingType.SYSTEM, "firesupport.client.poller.interval")
                    .defaultValue(DEFAULT_POLL_INTERVAL)
                    .description("Rate for polling fire support data in seconds")
                    .build();

}
