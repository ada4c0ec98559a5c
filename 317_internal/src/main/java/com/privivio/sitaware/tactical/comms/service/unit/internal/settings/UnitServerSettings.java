/*
 * Declares the system-wide settings for holdings transfer. Each key sits under the shared prefix
 * and is built with a description and a default value.
 */
package com.privivio.sitaware.tactical.comms.service.unit.internal.settings;

import com.privivio.sitaware.framework.configuration.Setting;
import com.privivio.sitaware.framework.configuration.SettingType;

/**
 * Contains global settings for the Unit service.
 */
public class UnitServerSettings {

    /**
     * Prefix used on all settings related to the Unit Server
     */
    private static final String SETTINGS_PREFIX = "unit.server";

    /**
     * UnitConfiguration reads this as a number of hours. HoldingsTransfer adds it to the current
     * UTC time to set the expiry of a published holdings file, so with the default of 72 the file
     * expires three days after publishing.
     */
    public static final Setting<Integer> HOLDINGS_FILE_TRANSFER_TTL_HOURS = new Setting.IntegerSettingBuilder(SettingType.SYSTEM,
            SETTINGS_PREFIX + ".holdings.fileTransfer.ttl.hours")
            .description("The amount of hours to use for determining expiry date when sending holdings objects")
            .defaultValue(72)
            .build();

    public static final Setting<Boolean> HOLDINGS_FILE_TRANSFER_ENABLED = new Setting.BooleanSettingBuilder(SettingType.SYSTEM,
            SETTINGS_PREFIX + ".holdings.fileTransfer.enabled")
            .description("Determine if file transfer should be used to transfer holdings objects.")
            .defaultValue(true)
            .build();
}
