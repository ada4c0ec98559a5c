/*
 * Declares the Server Select settings as system-level Setting constants, each with a key, a
 * description and a default, which ServerSelectConfiguration registers listeners on and reads.
 */
package com.privivio.sitaware.bm.admin.sfa.core.settings.server;

import com.privivio.sitaware.framework.configuration.Setting;
import com.privivio.sitaware.framework.configuration.SettingType;
import com.privivio.sitaware.framework.configuration.SettingsClass;

/**
 * Class containing Server Select related configuration.
 */
@SettingsClass
public class ServerSelectSettings {

    private ServerSelectSettings() {
    }

    public static final Setting<Boolean> SELECT_LOCALHOST = new Setting.BooleanSettingBuilder(SettingType.SYSTEM,
                    "serverselect.auto.localhost.enabled")
            .description("Contains a boolean value defining if localhost should be chosen if available.")
            .defaultValue(false).build();

    /**
     * The default of 3 seconds is the search window at client startup.
     */
    public static final Setting<Integer> INITIAL_SERVER_DISCOVERY_TIMEOUT_SECONDS = new Setting.IntegerSettingBuilder(SettingType.SYSTEM,
                    "serverselect.timeout.initial.seconds")
            .description("initial time in seconds to search for servers (on client startup)")
            .defaultValue(3).build();

    /**
     * Per its description, this 15-second interval applies only when the initial search found no
     * servers.
     */
    public static final Setting<Integer> PERIODICALLY_SERVER_DISCOVERY_TIMEOUT_SECONDS = new Setting.IntegerSettingBuilder(SettingType.SYSTEM,
                    "serverselect.timeout.periodically.seconds")
            .description("interval to check if there are servers to be selected; it is taken into account only if "
                    + "no servers were found during INITIAL_SERVER_DISCOVERY_TIMEOUT_SECONDS")
            .defaultValue(15).build();

}
