package com.privivio.sitaware.mobile.common.admin.core.settings.unit;

import com.privivio.sitaware.framework.configuration.Setting;
import com.privivio.sitaware.framework.configuration.SettingType;
import com.privivio.sitaware.framework.configuration.SettingsClass;

/**
 * Class containing all the settings concerning the client for UNIT.
 */
@SettingsClass
public class UnitClientSettings {
    /**
     * Holds only static constants, so it is never instantiated. HOLDING_TYPES_FILE_NAME is built
     * without a default value, unlike UNIT_CLEANUP_ACTIVE, which starts as false.
     */
    private UnitClientSettings() {
    }

    /**
     * Set in order to activate/deactivate the UNIT cleanup functionality. Contains a boolean value that is false by default.
     */
    public static final Setting<Boolean> UNIT_CLEANUP_ACTIVE = new Setting.BooleanSettingBuilder(SettingType.SYSTEM, "unit.client.cleanup.active")
            .description("Determines if this client should have the clean UNIT functionality active")
            .defaultValue(false)
            .build();

    /**
     * Setting that determines which file name holding types are loaded from.
     */
    public static final Setting<String> HOLDING_TYPES_FILE_NAME = new Setting.StringSettingBuilder(SettingType.SYSTEM, "unit.client.holding.types.file")
            .description("The filename of the file in which the holding types can be seen")
            .build();
}
