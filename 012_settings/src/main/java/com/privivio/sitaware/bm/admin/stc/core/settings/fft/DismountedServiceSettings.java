/*
 * Declares two system-level settings for the dismounted service: an enum-valued DISMOUNTED_STATE,
 * stored under "fft.server.dismounted.mode" and defaulting to DISMOUNTED, and a boolean switch for
 * the dismounted API that defaults to false. The class only holds static constants.
 */
package com.privivio.sitaware.bm.admin.stc.core.settings.fft;

import com.privivio.sitaware.framework.configuration.Setting;
import com.privivio.sitaware.framework.configuration.SettingParsers;
import com.privivio.sitaware.framework.configuration.SettingType;
import com.privivio.sitaware.framework.configuration.SettingsClass;

/**
 * Settings related to the dismounted service
 * @deprecated
 */
@SettingsClass
@Deprecated
public class DismountedServiceSettings {

    /**
     * This must stay above DISMOUNTED_STATE, because static fields initialise in textual order and
     * that setting's initializer reads this parser to convert stored text into DismountedState
     * values.
     */
    private static final SettingParsers.SimpleEnumParser<DismountedState> dismountedStateSimpleEnumParser =
            new SettingParsers.SimpleEnumParser<>(DismountedState.class);
    
    /**
     * The private constructor prevents instantiation, since the settings are only reached
     * statically.
     */
    private DismountedServiceSettings() {}

    /**
     * The current Dismounted State.
     */
    public static final Setting<DismountedState> DISMOUNTED_STATE = new Setting<>(DismountedState.class, SettingType.SYSTEM,
            "fft.server.dismounted.mode", dismountedStateSimpleEnumParser,
            "The current dismounted state", DismountedState.DISMOUNTED, null);

    /**
     * Determines whether the dismounted service is enabled or not
     * @deprecated
     */
    @Deprecated
    public static final Setting<Boolean> ACTIVATE_DISMOUNTED_API = new Setting.BooleanSettingBuilder(
            SettingType.SYSTEM, "fft.server.dismounted.active")
            .defaultValue(false)
            .description("Defines whether the dismounted service should be  enabled or not")
            .build();

}
