/*
 * Declares the system settings of the FCS integration as typed Setting constants, each built with
 * its key, description and default value. Callers read a value through the configuration service,
 * as readSetting(FcsIntegrationSettings.FcsHost) does, and a settings/System.properties entry
 * under the same key overrides the default.
 */
package com.privivio.sitaware.bm.admin.stc.fcs.settings;

import com.privivio.sitaware.framework.configuration.Setting;
import com.privivio.sitaware.framework.configuration.SettingType;

/**
 * Settings of the integration with a fire control system (FCS).
 */
public class FcsIntegrationSettings {

    /**
     * Only the value false is the default; a properties line fcs.integration.activate=true turns
     * the connection on.
     */
    public static final Setting<Boolean> ACTIVATE = new Setting.BooleanSettingBuilder(SettingType.SYSTEM, "fcs.integration.activate")
            .description("Whether the connection to the fire control system is made.")
            .defaultValue(false)
            .build();

    public static final Setting<String> FcsHost = new Setting.StringSettingBuilder(SettingType.SYSTEM, "fcs.integration.host")
            .description("The host of the fire control system.")
            .defaultValue("localhost")
            .build();

    /**
     * Read together with FcsHost to open the TCP connection; the default 5000 applies when no port
     * is set.
     */
    public static final Setting<Integer> FcsPort = new Setting.IntegerSettingBuilder(SettingType.SYSTEM, "fcs.integration.port")
            .description("The TCP port of the fire control system.")
            .defaultValue(5000)
            .build();

    /**
     * A Long, unlike the other counts here.
     */
    public static final Setting<Long> FCS_LOG_FILE_MAX_COUNT = new Setting.LongSettingBuilder(SettingType.SYSTEM, "fcs.integration.log.file.max.count")
            .description("The number of FCS message log files kept.")
            .defaultValue(10L)
            .build();

    /**
     * Defaults to the empty string, which is the value a caller gets when nothing is set.
     */
    public static final Setting<String> FCS_MRSI_SYSTEM_NAME = new Setting.StringSettingBuilder(SettingType.SYSTEM, "fcs.integration.mrsi.system.name")
            .description("The name of the fire control system whose gun fires MRSI missions.")
            .defaultValue("")
            .build();

    /**
     * With the defaults, an error is shown as an error for its first 5 minutes, then as a warning
     * until TimeToDeleteErrorsInMinutes.
     */
    public static final Setting<Integer> TimeToShowErrorsAsWarningsInMinutes = new Setting.IntegerSettingBuilder(SettingType.SYSTEM, "fcs.integration.status.warning.minutes")
            .description("For how many minutes an FCS connection error is shown as an error before it is shown as a warning.")
            .defaultValue(5)
            .build();

    /**
     * With the default 60 an error disappears an hour after it occurs, so this must stay above
     * TimeToShowErrorsAsWarningsInMinutes for warnings to show.
     */
    public static final Setting<Integer> TimeToDeleteErrorsInMinutes = new Setting.IntegerSettingBuilder(SettingType.SYSTEM, "fcs.integration.status.delete.minutes")
            .description("After how many minutes an FCS connection error is no longer shown.")
            .defaultValue(60)
            .build();

    /**
     * Caps the shown errors and warnings together at 10 by default.
     */
    public static final Setting<Integer> MaxWarnings = new Setting.IntegerSettingBuilder(SettingType.SYSTEM, "fcs.integration.status.max.warnings")
            .description("How many FCS connection errors and warnings are shown at most.")
            .defaultValue(10)
            .build();
}
