/*
 * Declares the one system setting that turns the Windows geolocation adapter on or off.
 */
package com.privivio.sitaware.bm.admin.stc.core.settings.pos;

import com.privivio.sitaware.framework.configuration.Setting;
import com.privivio.sitaware.framework.configuration.SettingType;
import com.privivio.sitaware.framework.configuration.SettingsClass;

/**
 * Configuration of the Windows Geolocation Adapter.
 */
@SettingsClass
public class WindowsGeolocationAdapterSettings {
    
    /**
     * The private constructor stops instances from being made.
     */
    private WindowsGeolocationAdapterSettings() {
    }

    /**
     * Defaults to false, so the adapter stays off unless enabled.
     */
    public static final Setting<Boolean> WIN_GEOLOCATION_ADAPTER_ACTIVATE = new Setting.BooleanSettingBuilder(SettingType.SYSTEM, "geolocation.windows.activate")
            .defaultValue(false)
            .description("defines whether the adapter is active or not. True means active.")
            .build();

}
