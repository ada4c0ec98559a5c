/*
 * Declares one system setting: the interval for scanning the available position device adapters.
 */
package com.privivio.sitaware.bm.admin.stc.core.settings.pos;

import com.privivio.sitaware.framework.configuration.Setting;
import com.privivio.sitaware.framework.configuration.SettingType;
import com.privivio.sitaware.framework.configuration.SettingsClass;

/**
 * Configuration for a position server where services can request position.
 */
@SettingsClass
public class PositionServerSettings {
    
    /**
     * Defaults to 60. The unit is not stated by the setting itself.
     */
    public static final Setting<Integer> SCAN_DEVICE_ADAPTER_INTERVAL = new Setting.IntegerSettingBuilder(SettingType.SYSTEM,"pos.scanInterval")
            .defaultValue(60)
            .description("The interval between scanning through the available PositionDeviceAdapters in the system, selecting the one with best precision.")
            .build();

    
    
}
