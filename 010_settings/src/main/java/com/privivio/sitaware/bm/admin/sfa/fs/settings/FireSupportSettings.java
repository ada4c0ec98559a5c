package com.privivio.sitaware.bm.admin.sfa.fs.settings;

import com.privivio.sitaware.framework.configuration.Setting;
import com.privivio.sitaware.framework.configuration.SettingType;

/**
 * Contains setting keys for the the fire support module
 */
public class FireSupportSettings {

    /**
     * The default priority of Fire Support GIS layer.
     */
    private static final Integer DEFAULT_LAYER_PRIORITY = 26;

    /**
     * The default priority of Fire Support Mission GIS layer.
     */
    private static final Integer DEFAULT_FM_LAYER_PRIORITY = 27;

    /**
     * The default priority of Fire Support gun target line GIS layer.
     */
    private static final Integer DEFAULT_GTL_LAYER_PRIORITY = 28;

    /**
     * Defines time to shot after for specific methods of control
     */
    private static final Integer DEFAULT_FIRE_TIME = 10;

    /**
     * Default index of fire mission template
     */
    private static final Integer DEFAULT_DEF_TEMP_INDEX = 0;

    /**
     * Default warning danger close distance
     */
    public static final Long DEFAULT_DANGER_CLOSE = 600L;

    /**
     * Default first fork for adjustment
     */
    private static final Long DEFAULT_FIRST_ADJ_FORK = 200L;

    /**
     * Default second fork for adjustment
     */
    private static final Long DEFAULT_SECOND_ADJ_FORK = 100L;

    /**
     * Default third fork for adjustment
     */
    private static final Long DEFAULT_THIRD_ADJ_FORK = 80L;

    /**
     * Defines the priority of Fire support gun target line GIS layer.
     */
    public static final Setting<Integer> GTL_LAYER_PRIORITY = new Setting.IntegerSettingBuilder(SettingType.SYSTEM,
            "fire.support.guntargetline.layer.priority")
            .description("The priority of Fire support gun target line GIS layer.")
            .defaultValue(DEFAULT_GTL_LAYER_PRIORITY).build();

    /**
     * Defines the priority of Fire support GIS layer.
     */
    public static final Setting<Integer> TARGET_LAYER_PRIORITY = new Setting.IntegerSettingBuilder(SettingType.SYSTEM,
            "fire.support.target.layer.priority")
            .description("The priority of Fire support GIS layer.")
            .defaultValue(DEFAULT_LAYER_PRIORITY).build();

     /**
     * Defines the priority of Fire support Mission GIS layer.
     */
    public static final Setting<Integer> FM_LAYER_PRIORITY = new Setting.IntegerSettingBuilder(SettingType.SYSTEM,
            "fire.support.mission.layer.priority")
            .description("The priority of Fire support GIS layer.")
            .defaultValue(DEFAULT_FM_LAYER_PRIORITY).build();

    /**
     * Defines if this client is a Forward Observer.
     */
    public static final Setting<Boolean> IS_CLIENT_FO = new Setting.BooleanSettingBuilder(SettingType.SYSTEM,
                "firesupport.client.is_fo")
                .description("Defines if this client is a Forward Observer")
                .defaultValue(false).build();

    /**
     * Defines time to shot after for specific methods of control
     */
    public static final Setting<Integer> DEFAULT_FIRE_TIME_DURATION = new Setting.IntegerSettingBuilder(SettingType.SYSTEM,
                "firesupport.methodOfControl.time.default")
                .description("Defines time to shot after for specific methods of control")
                .defaultValue(DEFAULT_FIRE_TIME)
                .build();

    /**
     * Defines at what distance the Warning should appear when the FFT is close to the specified area
     */
    public static final Setting<Long> DANGER_CLOSE_WARNING_DISTANCE = new Setting.LongSettingBuilder(SettingType.USER,
            "firesupport.client.danger.close.distance")
            .description("The FFT is close to the specified area.")
            .defaultValue(DEFAULT_DANGER_CLOSE).build();

    /**
     * Defines the index of the Fire mission templates
     */
    public static final Setting<Integer> DEFAULT_TEMPLATE_INDEX = new Setting.IntegerSettingBuilder(SettingType.USER,
            "firesupport.client.default.template.code")
            .description("Defines the index of the Fire mission templates")
            .defaultValue(DEFAULT_DEF_TEMP_INDEX).build();

    /**
     * Defines the names of the Fire mission templates
     */
    public static final Setting<String[]> FM_TEMPLATE_NAMES = new Setting.StringArraySettingBuilder(SettingType.USER,
            "firesupport.client.default.template.names")
            .description("Defines the names of the Fire mission templates")
            .build();

    /**
     * Contains the first value in meters available to the Forward Observer when he selects a fork
     * used in the adjustment phase.
     */
    public static final Setting<Long> FIRST_ADJUSTMENT_FORK = new Setting.LongSettingBuilder(SettingType.USER,
            "firesupport.client.first.adjustment.fork")
            .description("Contains the first value in meters available to the Forward Observer when he selects a fork" +
                    " used in the adjustment phase")
            .defaultValue(DEFAULT_FIRST_ADJ_FORK).build();

    /**
     * Contains the second value in meters available to the Forward Observer when he selects a fork
     * used in the adjustment phase.
     */
    public static final Setting<Long> SECOND_ADJUSTMENT_FORK = new Setting.LongSettingBuilder(SettingType.USER,
            "firesupport.client.second.adjustment.fork")
            .description("Contains the second value in meters available to the Forward Observer when he selects a fork" +
                    " used in the adjustment phase")
            .defaultValue(DEFAULT_SECOND_ADJ_FORK).build();

    /**
     * Contains the third value in meters available to the Forward Observer when he selects a fork
     * used in the adjustment phase.
     */
    public static final Setting<Long> THIRD_ADJUSTMENT_FORK = new Setting.LongSettingBuilder(SettingType.USER,
            "firesupport.client.third.adjustment.fork")
            .description("Contains the third value in meters available to the Forward Observer when he selects a fork" +
                    " used in the adjustment phase")
            .defaultValue(DEFAULT_THIRD_ADJ_FORK).build();

    /**
     * Defines the callSigns of the Forward observers in the custom FireMissions filter
     */
    public static final Setting<String[]> FO_CALLSIGN_FILTER = new Setting.StringArraySettingBuilder(SettingType.USER,
            "firesupport.fo.client.filter.callsigns")
            .description("Defines the callSigns of the Forward observers in the custom FireMissions filter")
            .defaultValue(new String[]{}).build();
}
