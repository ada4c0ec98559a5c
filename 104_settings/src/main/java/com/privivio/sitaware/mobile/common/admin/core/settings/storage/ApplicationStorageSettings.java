package com.privivio.sitaware.mobile.common.admin.core.settings.storage;

import com.privivio.sitaware.framework.configuration.Setting;
import com.privivio.sitaware.framework.configuration.SettingType;

/**
 * Static class for providing settings handling to Local Storage.
 */
public class ApplicationStorageSettings {

    private ApplicationStorageSettings() { }

    /**
     * Setting for telling the CEF the cache has been disabled. This setting is done system wide.
     */
    public static final Setting<Boolean> CEF_CACHE_DISABLED = new Setting.BooleanSettingBuilder(SettingType.SYSTEM, "application.browser.cache.disabled")
            .description("Used for specifying if the CEF browser cache should be disabled or not. A disabled cache makes " +
                         "LocalStorage, SessionStorage and the browsers own cache not working. " +
                         "This is like incognito mode.")
            .defaultValue(false)
            .build();
}
