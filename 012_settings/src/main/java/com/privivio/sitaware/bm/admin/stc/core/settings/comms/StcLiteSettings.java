package com.privivio.sitaware.bm.admin.stc.core.settings.comms;

import com.privivio.sitaware.framework.configuration.Setting;
import com.privivio.sitaware.framework.configuration.SettingType;

/**
 * Settings relating to STC running on android.
 */
public class StcLiteSettings {

    /**
     * Represents that STC is running on android.
     */
    public static final Setting<Boolean> STC_ON_ANDROID = new Setting.BooleanSettingBuilder(
            SettingType.SYSTEM, "stc.on.android")
            .defaultValue(false)
            .description("Describes if STC is running on android.")
            .build();
}
