/*
 * Declares the FFT client's configuration keys as static Setting constants, each built from a key
 * string, a SYSTEM or USER type, a description and, for all but MISSION_IDS, a default value. The
 * private constructor keeps the class from being instantiated, so callers only read the public
 * constants. Several defaults come from private constants declared just above the setting that
 * uses them, because static fields are initialised in the order they appear. DISMOUNTED_STATE is
 * the one setting built through the full Setting constructor, with an enum parser in place of a
 * builder.
 */
package com.privivio.sitaware.bm.fft.internal.settings;

import com.privivio.sitaware.commons.appsettings.type.SymbolSizeType;
import com.privivio.sitaware.framework.configuration.Setting;
import com.privivio.sitaware.framework.configuration.SettingParsers;
import com.privivio.sitaware.framework.configuration.SettingType;
import com.privivio.sitaware.framework.configuration.SettingsClass;

/**
 * Settings used to configure the client.
 */
@SettingsClass
public class FftClientSettings {
    private FftClientSettings() {
    }

    /**
     * Has no default value, unlike every other setting here.
     */
    public static final Setting<Integer[]> MISSION_IDS = new Setting.IntegerArraySettingBuilder(SettingType.SYSTEM, "fft.client.mission.ids")
            .description("id of all pos dcs that this client is allowed to see")
            .build();
    /**
     * The default refresh interval is 1.
     */
    public final static Setting<Integer> REFRESH_RATE = new Setting.IntegerSettingBuilder(SettingType.SYSTEM, "fft.client.refresh.rate")
            .defaultValue(1).description("Update interval in which fft client is updated in seconds.").build();
    /**
     * The FFT layer's default of 39 is one above the organisation layer's default of 38 below.
     */
    private final static Integer DEFAULT_FFT_GIS_LAYER_PRIORITY = 39;
    public final static Setting<Integer> FFT_LAYER_PRIORITY =
            new Setting.IntegerSettingBuilder(SettingType.SYSTEM, "fft.client.layer.priority")
                    .description("The priority of FFT GIS layer.")
                    .defaultValue(DEFAULT_FFT_GIS_LAYER_PRIORITY).build();

    private final static Integer DEFAULT_ORGANISATION_GIS_LAYER_PRIORITY = 38;
    public final static Setting<Integer> AGGREGATED_LAYER_PRIORITY =
            new Setting.IntegerSettingBuilder(SettingType.SYSTEM, "organisation.client.layer.priority")
                    .description("The priority of Organisation GIS layer.")
                    .defaultValue(DEFAULT_ORGANISATION_GIS_LAYER_PRIORITY).build();

    public final static Setting<Boolean> SHOW_ORGANIZATION_LAYER =
            new Setting.BooleanSettingBuilder(SettingType.SYSTEM, "organisation.client.layer.isvisible")
                    .description("Indicates whether Organisation GIS layer is visible.")
                    .defaultValue(true).build();

    private final static Integer DEFAULT_LABEL_MAX_SCALE = 15000;

    /**
     * The default maximum label scale is 15000, taken from the constant above.
     */
    public static final Setting<Integer> LABEL_MAX_SCALE = new Setting.IntegerSettingBuilder(SettingType.USER, "client.fft.label.maxscale")
            .defaultValue(DEFAULT_LABEL_MAX_SCALE).
                    description("The maximum scale in which realtime label will be shown ").build();

    public final static Setting<Boolean> REMOVE_LABEL_FOR_SCALE = new Setting.BooleanSettingBuilder(SettingType.USER, "client.fft.label.removelabelforscale")
            .defaultValue(true).description("Indicates whether labels are visible ").build();

    public static final Setting<Boolean> LABEL_IS_VISIBLE = new Setting.BooleanSettingBuilder(SettingType.USER, "client.fft.label.isvisible")
            .defaultValue(true).description("Indicates whether labels should be removed above selected scale ").build();

    /**
     * The default is null rather than a numeric id, so code reading it must allow for no track
     * being stored.
     */
    public final static Setting<Long> MOUNT_TRACK_ID = new Setting.LongSettingBuilder(SettingType.USER, "fft.client.dismounted.trackid")
            .defaultValue(null).description("Id of the track where the application is mounted")
            .build();

    /**
     * Must stay declared before DISMOUNTED_STATE: static initialisers run in textual order, and if
     * this came later, null would be passed as the parser.
     */
    private static final transient SettingParsers.SimpleEnumParser<DismountedState> DISMOUNTED_MODE_SIMPLE_ENUM_PARSER =
            new SettingParsers.SimpleEnumParser<>(DismountedState.class);

    /**
     * Typed as DismountedState and read through the enum parser above; when nothing is stored, the
     * default is DISMOUNTED.
     */
    public static final Setting<DismountedState> DISMOUNTED_STATE =
            new Setting<>(DismountedState.class, SettingType.USER,
                    "fft.client.dismounted.mode", DISMOUNTED_MODE_SIMPLE_ENUM_PARSER,
                    "The mounted or dismounted mode of working", DismountedState.DISMOUNTED, null);

    public final static Setting<Boolean> FFT_SYMBOLOGY_ENABLED = new Setting.BooleanSettingBuilder(SettingType.USER, "fft.client.symbology.enabled")
            .defaultValue(true).description("Whether to show FFT track in 2525b symbols mode").build();

    /**
     * The default lifetime is 6.
     */
    public final static Setting<Integer> FFT_INACTIVE_TRACK_TIME_TO_LIVE = new Setting.IntegerSettingBuilder(SettingType.SYSTEM, "fft.client.inactive.track.alive.time")
            .defaultValue(6).description("Time (in hours) after which inactive FFT track should be removed from the client").build();

    public final static Setting<Boolean> SYMBOL_SCALE_ZOOM_LEVEL = new Setting.BooleanSettingBuilder(SettingType.USER, "client.symbol.zoomscale")
            .defaultValue(true).description("Indicates whether symbos should be scaled according to zoom level ").build();
    /**
     * Sets the symbol size coefficient.
     */
    public static final Setting<String> SYMBOL_SIZE = new Setting.StringSettingBuilder(SettingType.USER,"client.symbol.size")
            .defaultValue(SymbolSizeType.MEDIUM.name()).description("The symbol size coefficient ").build();
}
