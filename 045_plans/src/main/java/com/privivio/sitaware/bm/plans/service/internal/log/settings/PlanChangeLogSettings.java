package com.privivio.sitaware.bm.plans.service.internal.log.settings;

import com.privivio.sitaware.framework.configuration.Setting;
import com.privivio.sitaware.framework.configuration.SettingType;
import com.privivio.sitaware.framework.configuration.SettingsClass;

/**
 * These settings are read as SYSTEM settings under the key plans.history.age. When nothing is
 * configured, the age defaults to 30 days.
 */
@SettingsClass
public class PlanChangeLogSettings {

    /**
     * Setting for defining the number of days that deletion history of plans and command layers should be kept for.
     */
    public static final Setting<Integer> HISTORY_AGE = new Setting.IntegerSettingBuilder(SettingType.SYSTEM, "plans.history.age")
            .defaultValue(30)
            .description("Number of days to keep deletion history of plans and command layers.")
            .build();

}
