package com.privivio.sitaware.bm.admin.stc.fcs.settings;

import com.privivio.sitaware.framework.configuration.Setting;
import com.privivio.sitaware.framework.configuration.SettingType;

/**
 * Settings of the inertial navigation unit (INU) reached through the fire control system.
 */
public class FcsInuSettings {

    public static final Setting<Boolean> ACTIVATED = new Setting.BooleanSettingBuilder(SettingType.SYSTEM, "fcs.inu.activated")
            .description("Whether the position and directions of the FCS INU are offered as device adapters.")
            .defaultValue(false)
            .build();
}
