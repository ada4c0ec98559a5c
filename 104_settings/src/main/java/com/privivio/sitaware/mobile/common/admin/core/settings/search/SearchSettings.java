package com.privivio.sitaware.mobile.common.admin.core.settings.search;

import com.privivio.sitaware.framework.configuration.Setting;
import com.privivio.sitaware.framework.configuration.SettingType;
import com.privivio.sitaware.framework.configuration.SettingsClass;

/**
 * Settings of the client's search fields (SIT and FFT search).
 */
@SettingsClass
public class SearchSettings {

    private SearchSettings() {
    }

    /**
     * Delay in milliseconds that the web UI waits after the last key press before it searches.
     */
    public static final Setting<Integer> SEARCH_INTERVAL_SETTING = new Setting.IntegerSettingBuilder(SettingType.SYSTEM, "search.interval")
            .defaultValue(500)
            .description("Delay in milliseconds after the last key press before a search is made")
            .build();

    /**
     * Maximum number of results one search returns.
     */
    public static final Setting<Integer> SEARCH_MAX_RESULTS_SETTING = new Setting.IntegerSettingBuilder(SettingType.SYSTEM, "search.max.results")
            .defaultValue(100)
            .description("Maximum number of results one search returns")
            .build();
}
