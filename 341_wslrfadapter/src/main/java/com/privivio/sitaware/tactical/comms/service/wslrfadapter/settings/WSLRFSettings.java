package com.privivio.sitaware.tactical.comms.service.wslrfadapter.settings;

import com.privivio.sitaware.framework.configuration.Setting;
import com.privivio.sitaware.framework.configuration.SettingType;

/**
 * This class contains quick access to the settings of the web service based LRF adapter.
 *
 */
public class WSLRFSettings {

    /**
     * Holds only setting constants and is never instantiated. The system-level lrf.ws.activate
     * setting stays false until configured, so the web service is inactive by default.
     */
    private WSLRFSettings() {
    }

    // ------------------------------------------
    //
    // SYSTEM LEVEL SETTINGS
    //
    // ------------------------------------------

    /**
     * Whether the web service for LRF is active. Defaults to false.
     */
    public static final Setting<Boolean> WS_LRF_SERVICE_ACTIVE = new Setting.BooleanSettingBuilder(SettingType.SYSTEM,
            "lrf.ws.activate")
            .defaultValue(false)
            .description("defines whether to activate web service for lrf or not. True means active.")
            .build();

}
