/*
 * Holds the Fire Support module's configuration as static Setting constants, together with feature
 * and capability name strings. Numeric defaults come from boxed constants at the top, and only the
 * danger-close distance among them is public. Most settings are user-scoped: the danger-close
 * distance, the template index and names, the three adjustment fork distances and the observer
 * callsign filter. Only the fire time and the deprecated forward-observer flag are system-scoped.
 */
package com.privivio.sitaware.mobile.common.admin.core.settings.firesupport;

import com.privivio.sitaware.framework.configuration.Setting;
import com.privivio.sitaware.framework.configuration.SettingType;

/**
 * Settings used for the Fire Support module.
 */
public class FireSupportSettings {
    // @formatter:off
    private static final Integer DEFAULT_FIRE_TIME = 10;
    /**
     * Default for DEFAULT_TEMPLATE_INDEX. The index and FM_TEMPLATE_NAMES are separate settings,
     * so this class does not check that the index falls within the name list.
     */
    private static final Integer DEFAULT_DEF_TEMP_INDEX = 0;
    /**
     * Public, unlike its neighbours, so other code can read the 600 default directly without
     * resolving the setting.
     */
    public static final Long DEFAULT_DANGER_CLOSE = 600L;
    /**
     * The fork defaults shrink from first to third: 200, then 100, then 80 metres. The unit comes
     * from the fork settings' descriptions.
     */
    private static final Long DEFAULT_FIRST_ADJ_FORK = 200L;
    private static final Long DEFAULT_SECOND_ADJ_FORK = 100L;
    private static final Long DEFAULT_THIRD_ADJ_FORK = 80L;

    /**
     * Defines time to shot after for specific methods of control.
     */
    public static final Setting<Integer> DEFAULT_FIRE_TIME_DURATION = new Setting.IntegerSettingBuilder(SettingType.SYSTEM, "firesupport.methodOfControl.time.default")
            .description("Defines time to shot after for specific methods of control")
            .defaultValue(DEFAULT_FIRE_TIME)
            .build();
    
    /**
     * Defines if this client is a Forward Observer.
     */
    @Deprecated
    public static final Setting<Boolean> IS_CLIENT_FO = new Setting.BooleanSettingBuilder(SettingType.SYSTEM, "firesupport.client.is_fo")
            .description("Defines if this client is a Forward Observer")
            .defaultValue(false)
            .build();

    /**
     * User-scoped and defaulting to DEFAULT_DANGER_CLOSE (600). Its key sits under user.settings,
     * while the other keys here start with firesupport.
     */
    public static final Setting<Long> DANGER_CLOSE_WARNING_DISTANCE = new Setting.LongSettingBuilder(SettingType.USER, "user.settings.fire_support.danger_close_distance")
            .description("The FFT is close to the specified area.")
            .defaultValue(DEFAULT_DANGER_CLOSE)
            .build();

    /**
     * Stored under a key ending in template.code, although its description calls it the index of
     * the fire mission templates; the default is 0.
     */
    public static final Setting<Integer> DEFAULT_TEMPLATE_INDEX = new Setting.IntegerSettingBuilder(SettingType.USER,
            "firesupport.client.default.template.code")
            .description("Defines the index of the Fire mission templates")
            .defaultValue(DEFAULT_DEF_TEMP_INDEX).build();

    /**
     * Names of the templates used for fire mission creation
     */
    public static final Setting<String[]> FM_TEMPLATE_NAMES = new Setting.StringArraySettingBuilder(SettingType.USER, "firesupport.client.default.template.names")
            .description("Defines the names of the Fire mission templates")
            .build();
    
    /**
     * The first of three user-adjustable fork distances offered to the Forward Observer, with a
     * default of 200 metres. The second and third follow the same pattern with 100 and 80.
     */
    public static final Setting<Long> FIRST_ADJUSTMENT_FORK = new Setting.LongSettingBuilder(SettingType.USER, "firesupport.client.first.adjustment.fork")
            .description("Contains the first value in meters available to the Forward Observer when he selects a fork used in the adjustment phase")
            .defaultValue(DEFAULT_FIRST_ADJ_FORK)
            .build();

    public static final Setting<Long> SECOND_ADJUSTMENT_FORK = new Setting.LongSettingBuilder(SettingType.USER, "firesupport.client.second.adjustment.fork")
            .description("Contains the second value in meters available to the Forward Observer when he selects a fork used in the adjustment phase")
            .defaultValue(DEFAULT_SECOND_ADJ_FORK)
            .build();

    public static final Setting<Long> THIRD_ADJUSTMENT_FORK = new Setting.LongSettingBuilder(SettingType.USER, "firesupport.client.third.adjustment.fork")
            .description("Contains the third value in meters available to the Forward Observer when he selects a fork used in the adjustment phase")
            .defaultValue(DEFAULT_THIRD_ADJ_FORK)
            .build();

    /**
     * Given an explicit empty array as its default, whereas FM_TEMPLATE_NAMES is built without
     * one.
     */
    public static final Setting<String[]> FO_CALLSIGN_FILTER = new Setting.StringArraySettingBuilder(SettingType.USER, "firesupport.fo.client.filter.callsigns")
            .description("Defines the callSigns of the Forward observers in the custom FireMissions filter")
            .defaultValue(new String[]{})
            .build();

    /**
     * Private default constructor to avoid instantiation of this class.
     */
    private FireSupportSettings() {
    }
    
    /**
     * The feature names referring to the Fire Support capabilities.
     */
    public static final String FIRE_SUPPORT_FEATURE = "fire-support";
    /**
     * A second feature name, for the FCS interface. Like FIRE_SUPPORT_FEATURE it is a plain
     * string, not a Setting.
     */
    public static final String FIRE_SUPPORT_FCS_FEATURE = "fire-support-fcs-interface";

    /**
     * Capability name referring to the Forward Observer feature.
     */
    public static final String FO_CAPABILITY = "forward-observer";
}
