/*
 * Declares the static setting descriptors read by the FFT client: label display options, GIS layer
 * priority, refresh interval, inactive track lifetime, symbology and the mounted or dismounted
 * mode. Most are built once at class load through typed fluent builders that take a scope (SYSTEM
 * or USER), a key, an optional default and a description. The dismounted state instead uses the
 * general Setting constructor with an enum parser. Static fields initialize in declaration order,
 * so the default constants and the parser are declared above the settings that read them.
 */
package com.privivio.sitaware.bm.admin.sfa.core.settings.fft;

import com.privivio.sitaware.framework.configuration.Setting;
import com.privivio.sitaware.framework.configuration.SettingParsers;
import com.privivio.sitaware.framework.configuration.SettingType;
import com.privivio.sitaware.framework.configuration.SettingsClass;

/**
 * Defines fft client specific settings.
 */
@SettingsClass
public class FftClientSettings {

    /**
     * These are boxed Integer values, not compile-time constants. They must therefore be
     * initialized before FFT_LAYER_PRIORITY and LABEL_MAX_SCALE read them below.
     */
    private static final Integer DEFAULT_FFT_GIS_LAYER_PRIORITY = 39;
    private static final Integer DEFAULT_LABEL_MAX_SCALE = 25001;

    // Hidden constructor
    private FftClientSettings() {
    }

    /**
     * Unlike most settings here, no default value is given, so the list comes only from
     * configuration.
     */
    public static final Setting<String[]> MISSION_IDS = new Setting.StringArraySettingBuilder(SettingType.SYSTEM,
            "fft.client.mission.ids").
            description("id of all pos dcs that this client is allowed to see").
            build();

    /**
     * The value is in seconds, per the description, so the default of 1 means one update per
     * second.
     */
    public static final Setting<Integer> REFRESH_RATE = new Setting.IntegerSettingBuilder(SettingType.SYSTEM,
            "fft.client.refresh.rate").
            defaultValue(1).
            description("Update interval in which fft client is updated in seconds.").
            build();

    public static final Setting<Integer> FFT_LAYER_PRIORITY = new Setting.IntegerSettingBuilder(SettingType.SYSTEM,
            "fft.client.layer.priority").
            description("The priority of FFT GIS layer.").
            defaultValue(DEFAULT_FFT_GIS_LAYER_PRIORITY).
            build();

    /**
     * This setting is USER-scoped, like the other label settings. Its default comes from
     * DEFAULT_LABEL_MAX_SCALE, which is 25001.
     */
    public static final Setting<Integer> LABEL_MAX_SCALE =
            new Setting.IntegerSettingBuilder(SettingType.USER, "client.fft.label.maxscale").
                    defaultValue(DEFAULT_LABEL_MAX_SCALE).
                    description("The maximum scale in which realtime label will be shown ").
                    build();

    public static final Setting<Boolean> REMOVE_LABEL_FOR_SCALE =
            new Setting.BooleanSettingBuilder(SettingType.USER, "client.fft.label.removelabelforscale").
                    defaultValue(true).
                    description("Indicates whether labels are visible ").
                    build();

    public static final Setting<Boolean> LABEL_IS_VISIBLE =
            new Setting.BooleanSettingBuilder(SettingType.USER, "client.fft.label.isvisible").
                    defaultValue(true).
                    description("Indicates whether labels should be removed above selected scale ").
                    build();

    /**
     * The default is explicitly null, so code reading this setting must handle a null track id.
     */
    public static final Setting<Long> MOUNT_TRACK_ID =
            new Setting.LongSettingBuilder(SettingType.USER, "fft.client.dismounted.trackid").
                    defaultValue(null).
                    description("Id of the track where the application is mounted").
                    build();

    /**
     * Converts stored values into DismountedState constants. It is declared before
     * DISMOUNTED_STATE because a later declaration would still be null when passed to that
     * constructor.
     */
    private static final transient SettingParsers.SimpleEnumParser<DismountedState> DISMOUNTED_MODE_SIMPLE_ENUM_PARSER =
            new SettingParsers.SimpleEnumParser<>(DismountedState.class);

    /**
     * The general constructor takes the value type, scope, key, parser, description and default
     * (DISMOUNTED), plus a final argument given as null.
     */
    public static final Setting<DismountedState> DISMOUNTED_STATE = new Setting<>(DismountedState.class, SettingType.USER,
        "fft.client.dismounted.mode", DISMOUNTED_MODE_SIMPLE_ENUM_PARSER, "The mounted or dismounted mode of working",
            DismountedState.DISMOUNTED,
        null);

    public static final Setting<Boolean> FFT_SYMBOLOGY_ENABLED = new Setting.
            BooleanSettingBuilder(SettingType.USER, "fft.client.symbology.enabled").
            defaultValue(true).
            description("Whether to show FFT track in 2525b symbols mode").
            build();

    /**
     * The value is in hours, per the description, so the default of 6 removes a track after six
     * hours of inactivity.
     */
    public static final Setting<Integer> FFT_INACTIVE_TRACK_TIME_TO_LIVE = new Setting.
            IntegerSettingBuilder(SettingType.SYSTEM, "fft.client.inactive.track.alive.time").
            defaultValue(6).
            description("Time (in hours) after which inactive FFT track should be removed from the client").
            build();

    public static final Setting<Boolean> SYMBOL_SCALE_ZOOM_LEVEL =
            new Setting.BooleanSettingBuilder(SettingType.USER, "client.symbol.zoomscale").
                    defaultValue(true).
                    description("Indicates whether symbos should be scaled according to zoom level ").
                    build();
}
