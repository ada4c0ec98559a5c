package com.privivio.sitaware.bm.admin.stc.core.settings.comms;

import com.privivio.sitaware.framework.configuration.Setting;
import com.privivio.sitaware.framework.configuration.SettingType;

/**
 * Settings relating to the direction web service.
 */
public class WSDirectionSettings {

    //Disallow instantiation
    private WSDirectionSettings() { }

    /**
     * Defines whether to activate web service for direction or not. True means active.
     */
    public static final Setting<Boolean> WS_DIRECTION_SERVICE_ACTIVE = new Setting.BooleanSettingBuilder(
            SettingType.SYSTEM, "direction.ws.activate")
            .defaultValue(false)
            .description("defines whether to activate web service for direction or not. True means active.")
            .build();
}
