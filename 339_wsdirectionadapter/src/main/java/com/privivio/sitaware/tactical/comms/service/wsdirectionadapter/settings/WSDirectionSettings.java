package com.privivio.sitaware.tactical.comms.service.wsdirectionadapter.settings;

import com.privivio.sitaware.framework.configuration.Setting;
import com.privivio.sitaware.framework.configuration.SettingType;

/**
 * Settings specific for the web service direction manager
 */
public class WSDirectionSettings {

    /**
     * Holds only static settings, and the private constructor keeps it from being instantiated.
     * The activation flag defaults to false, so the adapter stays off unless configured.
     */
    private WSDirectionSettings(){

    }

    /**
     * System setting defining whether to start or not the web service direction adapter.
     * Deactivated by default
     */
    public static final Setting<Boolean> WS_DIRECTION_SERVICE_ACTIVE= new Setting.BooleanSettingBuilder(SettingType.SYSTEM, "direction.ws.activate")
            .defaultValue(false)
            .description("defines whether to activate web service for direction or not. True means active.")
            .build();
}
