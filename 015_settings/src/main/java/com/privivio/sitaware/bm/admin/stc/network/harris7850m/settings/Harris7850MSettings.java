/*
 * Declares one setting, stored under the key "harris7850m.network.sockets", that holds an array of
 * Harris 7850M socket configurations, built by the SNMP radio settings helper and decoded with the
 * configuration class's array parser.
 */
package com.privivio.sitaware.bm.admin.stc.network.harris7850m.settings;

import com.privivio.sitaware.framework.configuration.Setting;
import com.privivio.sitaware.framework.configuration.SettingsClass;
import com.privivio.sitaware.tactical.comms.middleware.addon.snmp.common.settings.SnmpRadioSocketSettingsUtil;

/**
 * Settings for the Harris 7850M socket.
 */
@SettingsClass
public class Harris7850MSettings {
    /**
     * Multiple Harris 7850M sockets.
     */
    public static final Setting<Harris7850MConfiguration[]> HARRIS7850M_SOCKET_ARR = SnmpRadioSocketSettingsUtil
            .buildSettings(Harris7850MConfiguration[].class, "harris7850m.network.sockets",
                    Harris7850MConfiguration.ARR_PARSER);

    /**
     * Private so the class cannot be instantiated; it exists only to hold the static setting.
     */
    private Harris7850MSettings() {
    }
}
