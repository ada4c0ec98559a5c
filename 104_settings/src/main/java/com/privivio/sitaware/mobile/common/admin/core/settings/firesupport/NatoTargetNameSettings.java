package com.privivio.sitaware.mobile.common.admin.core.settings.firesupport;

import com.privivio.sitaware.framework.configuration.Setting;
import com.privivio.sitaware.framework.configuration.SettingType;

/**
 * Settings used for the Nato Target Name Provider feature
 */
public class NatoTargetNameSettings {

    /**
     * Not instantiated; holds static settings only. With the defaults, prefix FL covers numbers 1
     * to 9999 inclusive, which gives 9999 − 1 + 1 = 9999 ids. RANGE_START should not exceed
     * RANGE_END. The provider is off by default, and only one name provider per application is
     * supported.
     */
    private NatoTargetNameSettings() {
    }

    /**
     * The prefix used when creating nato targets.
     */
    public static final Setting<String> ID_PREFIX = new Setting.StringSettingBuilder(SettingType.SYSTEM, "dafss.target.nato.id.prefix")
            .description("The prefix used when creating nato targets.")
            .defaultValue("FL")
            .build();

    /**
     * The lowest possible number for this prefix, default = 1
     */
    public static final Setting<Integer> RANGE_START = new Setting.IntegerSettingBuilder(SettingType.SYSTEM, "dafss.target.nato.range.start")
            .description("Nato target start range for this application range")
            .defaultValue(1)
            .build();

    /**
     * The highest possible number for this prefix, default = 9999
     */
    public static final Setting<Integer> RANGE_END = new Setting.IntegerSettingBuilder(SettingType.SYSTEM, "dafss.target.nato.range.end")
            .description("Nato target end range for this application range")
            .defaultValue(9999)
            .build();

    /**
     * If set to true, this application becomes responsible for allocating
     * new nato target ids.
     */
    public static final Setting<Boolean> PROVIDER_ACTIVATED = new Setting.BooleanSettingBuilder(SettingType.SYSTEM, "dafss.target.nato.provider.activated")
            .description("Defines whether or not to activate nato target name provider on this application. "
                    + "Currently, one and only one name provider pr. application is supported")
            .defaultValue(false)
            .build();
}
