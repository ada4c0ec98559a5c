package com.privivio.sitaware.bm.admin.sfa.core.settings.unit;

import com.privivio.sitaware.framework.configuration.Setting;
import com.privivio.sitaware.framework.configuration.SettingType;
import com.privivio.sitaware.framework.configuration.SettingsClass;

/**
 * Setting fields are built once at class load; HOLDING_TYPES_FILE_NAME has no default value,
 * unlike the cleanup flag, which defaults to false.
 */
@SettingsClass
public class UnitClientSettings {

    /**
     * Holds constants only; the private constructor keeps the class from being instantiated.
     */
    private UnitClientSettings() {
    }

    /**
     * Determines if this client should have the clean UNIT functionality active.
     */
    public static final Setting<Boolean> UNIT_CLEANUP_ACTIVE = new Setting.BooleanSettingBuilder(SettingType.SYSTEM,
            "unit.client.cleanup.active")
            .description("Determines if this client should have the clean UNIT functionality active")
            .defaultValue(false)
            .build();

    /**
     * The filename of the file in which the holding types can be seen.
     */
    public static final Setting<String> HOLDING_TYPES_FILE_NAME = new Setting.StringSettingBuilder(SettingType.SYSTEM,
            "unit.client.holding.types.file")
            .description("The filename of the file in which the holding types can be seen")
            .build();
}
