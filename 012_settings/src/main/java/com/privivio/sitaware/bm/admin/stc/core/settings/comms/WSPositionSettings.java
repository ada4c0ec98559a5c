package com.privivio.sitaware.bm.admin.stc.core.settings.comms;

import com.privivio.sitaware.framework.configuration.Setting;
import com.privivio.sitaware.framework.configuration.SettingType;

/**
 * Settings relating to the positioning web service.
 */
public class WSPositionSettings {

    //Disallow instantiation
    private WSPositionSettings() { }

    /**
     * Defines whether to activate web service for positioning or not. True means active.
     */
    public static final Setting<Boolean> WS_POSITION_SERVICE_ACTIVE = new Setting.BooleanSettingBuilder(
            SettingType.SYSTEM, "positioning.ws.activate")
            .defaultValue(false)
            .description("defines whether to activate web service for positioning or not. True means active.")
            .build();
}
