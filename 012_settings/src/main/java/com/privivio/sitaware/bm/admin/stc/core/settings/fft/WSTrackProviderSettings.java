/*
 * Declares one system-level boolean setting, keyed "trackprovider.ws.activate", that switches the
 * track provider web service on or off.
 */
package com.privivio.sitaware.bm.admin.stc.core.settings.fft;

import com.privivio.sitaware.framework.configuration.Setting;
import com.privivio.sitaware.framework.configuration.SettingType;

/**
 * This class contains definitions for the "Track provider" ws
 */
public class WSTrackProviderSettings {

    /**
     * The default is false, so the service is off unless the key is configured as true.
     */
    public static final Setting<Boolean> WS_TRACK_PROVIDER_SERVICE_ACTIVE = new Setting.BooleanSettingBuilder(SettingType.SYSTEM,
            "trackprovider.ws.activate")
            .defaultValue(false)
            .description("defines whether to activate web service for track provider or not. True means active.")
            .build();
}
