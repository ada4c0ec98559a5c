/*
 * Holds one system-scoped boolean setting, keyed "client.disable.plan.mode", which defaults to
 * false. The private constructor leaves the class as a holder for this static constant only.
 */
package com.privivio.sitaware.bm.admin.sfa.core.settings.app.type.settings;

import com.privivio.sitaware.framework.configuration.Setting;
import com.privivio.sitaware.framework.configuration.SettingType;

/**
 * Defines application specific settings.
 */
public class ApplicationModeSettings {

    // Hidden constructor
    private ApplicationModeSettings() { }

    /**
     * The default is false, so plan mode stays enabled unless the configuration sets this key to
     * true.
     */
    public static final Setting<Boolean> DISABLE_PLAN_MODE = new Setting.BooleanSettingBuilder(SettingType.SYSTEM,
            "client.disable.plan.mode").
            defaultValue(false).
            description("Indicates whether the plan mode should be enabled or not").
            build();

}
