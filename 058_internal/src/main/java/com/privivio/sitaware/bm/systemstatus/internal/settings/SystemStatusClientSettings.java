/*
 * Declares the one configuration entry for the system status client: a system-level integer that
 * sets how often providers are fetched.
 */
package com.privivio.sitaware.bm.systemstatus.internal.settings;

import com.privivio.sitaware.framework.configuration.Setting;
import com.privivio.sitaware.framework.configuration.SettingType;

/**
 * System status client settings.
 */
public class SystemStatusClientSettings {
    /**
     * Read once, when the updater is built, and used there as the fixed delay in seconds between
     * fetches.
     */
    public static final Setting<Integer> PROVIDERS_REFRESH_RATE = new Setting.IntegerSettingBuilder(SettingType.SYSTEM, "systemstatus.client.refresh.rate")
            .defaultValue(30)
            .description("Update interval (in seconds) in which system status client retrieves new providers.")
            .build();

}
