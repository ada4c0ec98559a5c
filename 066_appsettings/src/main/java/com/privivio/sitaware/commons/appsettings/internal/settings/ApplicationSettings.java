/*
 * Declares the application's configurable settings as public static constants, each built once
 * when the class loads from a scope, a key, a description and a default value. Most settings are
 * USER scoped; only the night mode filter color is SYSTEM scoped. The unit and north defaults come
 * from ApplicationDefaultSettings, which picks values depending on whether the app is the site
 * terminal variant. Enum-valued settings are stored as the constant's name() string, so renaming
 * an enum constant changes how previously saved values read back.
 */
package com.privivio.sitaware.commons.appsettings.internal.settings;

import com.privivio.sitaware.commons.appsettings.type.SymbolLabelFontSizeType;
import com.privivio.sitaware.commons.appsettings.type.SymbolSizeType;
import com.privivio.sitaware.framework.configuration.ColorSettingBuilder;
import com.privivio.sitaware.framework.configuration.Setting;
import com.privivio.sitaware.framework.configuration.Setting.BooleanSettingBuilder;
import com.privivio.sitaware.framework.configuration.Setting.StringSettingBuilder;

import java.awt.Color;

import static com.privivio.sitaware.framework.configuration.SettingType.SYSTEM;
import static com.privivio.sitaware.framework.configuration.SettingType.USER;

/**
 * Application settings available in the Application Settings area.
 */
public class ApplicationSettings {

    /**
     * No reason to instantiate this class.
     */
    private ApplicationSettings() {
    }

    /**
     * Default resolves to "KNOTS" on the site terminal app and "KILOMETERS_PR_HOUR" otherwise.
     */
    public static final Setting<String> SPEED_UNIT = new Setting.StringSettingBuilder(USER, "application.settings.speed_unit")
            .description("Speed unit used across the application.")
            .defaultValue(ApplicationDefaultSettings.getSpeedDefaultValue().name())
            .build();

    /**
     * Default is "NAUTICAL" on the site terminal app and "METRIC" otherwise.
     */
    public static final Setting<String> UNIT_SYSTEM = new Setting.StringSettingBuilder(USER, "application.settings.unit_system")
            .description("Unit system used across the application.")
            .defaultValue(ApplicationDefaultSettings.getUnitDefaultValue().name())
            .build();

    /**
     * ApplicationDefaultSettings returns METRIC for both app variants, so this default never
     * varies.
     */
    public static final Setting<String> ALTITUDE_FORMAT = new Setting.StringSettingBuilder(USER, "application.settings.altitude_format")
            .description("Altitude format used across the application.")
            .defaultValue(ApplicationDefaultSettings.getAltitudeDefaultValue().name())
            .build();

    /**
     * Default is "DEGREES" on the site terminal app and "MILS" otherwise; the two differ in
     * full-circle range, 360 versus 6400.
     */
    public static final Setting<String> BEARING_UNIT = new Setting.StringSettingBuilder(USER, "application.settings.bearing_unit")
            .defaultValue(ApplicationDefaultSettings.getBearingDefaultValue().name())
            .description("Bearing unit used across the application.")
            .build();

    /**
     * Default is "MAGNETIC" on the site terminal app and "TRUE" otherwise; GRID is never the
     * default.
     */
    public static final Setting<String> NORTH_TYPE = new Setting.StringSettingBuilder(USER, "application.settings.north_type")
            .defaultValue(ApplicationDefaultSettings.getNorthTypeDefaultValue().name())
            .description("North type used across the application.")
            .build();

    /**
     * Unlike the settings above, the default here is a literal language tag rather than an enum
     * name.
     */
    public static final Setting<String> LANGUAGE_TAG = new Setting.StringSettingBuilder(USER, "application.settings.language_tag")
            .defaultValue("en")
            .description("Application language")
            .build();

    /**
     * Default is always "LOCAL"; the flag that makes TimeZoneType offer UTC_ZERO instead of ZULU
     * does not change this default.
     */
    public static final Setting<String> TIME_ZONE_TYPE = new Setting.StringSettingBuilder(USER, "application.settings.time_zone")
            .defaultValue(ApplicationDefaultSettings.getTimeZoneDefaultValue().name())
            .description("Time zone used across the application.")
            .build();

    public static final Setting<Boolean> NIGHT_MODE_ENABLED = new Setting.BooleanSettingBuilder(USER, "application.settings.nightmode.enabled")
            .defaultValue(false)
            .description("True if night mode is turned on, false otherwise")
            .build();

    public static final Setting<Boolean> AGGREGATION_LAYER_FILTER_ENABLED = new Setting.BooleanSettingBuilder(USER,
            "application.settings.aggregation.filter.enabled")
            .defaultValue(false)
            .description("True if aggregation layer filter is turned on, false otherwise")
            .build();

    public static final Setting<Boolean> ALWAYS_SHOW_MY_IMMEDIATE_SUBORDINATES = new BooleanSettingBuilder(USER,
            "application.settings.aggregation.always_show_my_immediate_subordinates")
            .defaultValue(false)
            .description("True if should always show my immediate subordinates, false otherwise")
            .build();

    /**
     * The default uses an alpha of 128 out of 255, so the filter is roughly half transparent.
     */
    public static final Setting<Color> NIGHT_MODE_FILTER_COLOR = new ColorSettingBuilder(SYSTEM,
            "application.settings.nightmode.filter.color").defaultValue(new Color(166, 46, 0, 128))
            .description("Color for night mode filter")
            .build();

    /**
     * Stored under the client key namespace; SymbolSizeType.getEnumSize turns any string other
     * than "SMALL" or "LARGE", including null, into MEDIUM, which matches this default.
     */
    public static final Setting<String> SYMBOL_SIZE = new StringSettingBuilder(USER, "client.symbol.size")
            .defaultValue(SymbolSizeType.MEDIUM.name())
            .description("The symbol size coefficient ")
            .build();

    /**
     * MEDIUM maps to a font size of 11 through getValue; unknown stored strings also fall back to
     * MEDIUM in getEnumSize.
     */
    public static final Setting<String> SYMBOL_LABEL_FONT_SIZE = new StringSettingBuilder(USER,
            "client.symbol.label.font.size")
            .defaultValue(SymbolLabelFontSizeType.MEDIUM.name())
            .description("The size of the font used for labels")
            .build();

    /**
     * Defaults to true, so symbols scale with the zoom level unless the user turns this off.
     */
    public static final Setting<Boolean> SYMBOL_SCALE_ZOOM_LEVEL = new Setting.BooleanSettingBuilder(USER,
            "client.symbol.zoomscale")
            .defaultValue(true)
            .description("Indicates whether symbol should be scaled according to zoom level ")
            .build();

    public static final Setting<Boolean> OUTLINE_PLAN_SYMBOLS = new Setting.BooleanSettingBuilder(USER,
            "gis.plan.symbol.outline.enabled")
            .defaultValue(true)
            .description("The setting used to outline plan symbols")
            .build();

    public static final Setting<Boolean> OWN_SYMBOL_ADVANCED_DISPLAY_ENABLED = new Setting.BooleanSettingBuilder(USER,
                    "own.symbol.advanced.display.enabled")
            .defaultValue(true)
            .description("Whether to show own symbol advanced display")
            .build();

    /**
     * USER scoped, unlike the night mode filter color, so each user can change it; the default is
     * opaque black.
     */
    public static final Setting<Color> OWN_SYMBOL_ADVANCED_DISPLAY_COLOR = new ColorSettingBuilder(USER,
                    "own.symbol.advanced.display.color")
            .defaultValue(Color.BLACK)
            .description("Color for own symbol advanced display")
            .build();
}
