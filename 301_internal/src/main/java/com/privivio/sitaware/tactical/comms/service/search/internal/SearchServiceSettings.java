/*
 * Declares the two system settings the search factory reads: whether search is active (default
 * true) and the delay in milliseconds before queued index updates are persisted.
 */
package com.privivio.sitaware.tactical.comms.service.search.internal;

import com.privivio.sitaware.framework.configuration.Setting;
import com.privivio.sitaware.framework.configuration.SettingType;

import java.util.concurrent.TimeUnit;

/**
 * Search service settings
 */
public class SearchServiceSettings {

    public static final Setting<Boolean> SEARCH_SERVICE_ACTIVE_SETTING
            = new Setting.BooleanSettingBuilder(SettingType.SYSTEM, "search.service.active")
            .defaultValue(true)
            .build();

    public static final Setting<Long> SEARCH_SERVICE_MAX_TIME_BEFORE_PERSIST
            = new Setting.LongSettingBuilder(SettingType.SYSTEM, "search.service.max.time.before.persist.ms")
            .defaultValue(TimeUnit.SECONDS.toMillis(5))
            .build();

    private SearchServiceSettings() {
    }
}
