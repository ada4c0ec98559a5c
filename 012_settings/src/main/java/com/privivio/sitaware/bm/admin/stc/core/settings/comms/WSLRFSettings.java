package com.privivio.sitaware.bm.admin.stc.core.settings.comms;

import com.privivio.sitaware.framework.configuration.Setting;
import com.privivio.sitaware.framework.configuration.SettingType;

/**
 * Holds only the switch for the lrf web service. The private constructor keeps this a static-only
 * holder; the switch is off by default.
 */
public class WSLRFSettings {

    //Disallow instantiation
    private WSLRFSettings() { }

    /**
     * Defines whether to activate web service for lrf or not. True means active.
     */
    public static final Setting<Boolean> WS_LRF_SERVICE_ACTIVE = new Setting.BooleanSettingBuilder(
            SettingType.SYSTEM, "lrf.ws.activate")
            .defaultValue(false)
            .description("defines whether to activate web service for lrf or not. True means active.")
            .build();
}
