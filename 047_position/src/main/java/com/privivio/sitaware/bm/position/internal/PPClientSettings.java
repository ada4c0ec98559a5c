package com.privivio.sitaware.bm.position.internal;

import com.privivio.sitaware.framework.configuration.Setting;
import com.privivio.sitaware.framework.configuration.SettingType;
import com.privivio.sitaware.framework.configuration.SettingsClass;

/**
 * Platform Position client settings
 */
@SettingsClass
public class PPClientSettings {

    /**
     * The layer priority default is 40, as documented on PLATFORM_POSITION_LAYER_PRIORITY.
     */
    private static final Integer DEFAULT_PP_GIS_LAYER_PRIORITY = 40;
    private static final Integer DEFAULT_LABEL_MAX_SCALE = 25001;

    /**
     * Holds only static settings and is never instantiated.
     */
    private PPClientSettings() {
    }

    /**
     * The priority of the Platform Position GIS layer.
     * <p>
     * Defaults to 40.
     */
    public static final Setting<Integer> PLATFORM_POSITION_LAYER_PRIORITY = new Setting.IntegerSettingBuilder
            (SettingType.SYSTEM, "platformposition.client.layer.priority")
            .description("The priority of Platform Position GIS layer.")
            .defaultValue(DEFAULT_PP_GIS_LAYER_PRIORITY)
            .build();

    /**
     * Indicates whether symbols should have different sizes.
     * <p>
     * Defaults to  {@code SymbolSizeType} .MEDIUM.
     */
    public static final Setting<String> SYMBOL_SIZE = new Setting.StringSettingBuilder
            (SettingType.USER, "client.symbol.size")
            .defaultValue(SymbolSizeType.MEDIUM.name())
            .description("The symbol size coefficient ")
            .build();

    /**
     * Indicates whether symbols should be scaled according to zoom level.
     * <p>
     * Defaults to true.
     */
    public static final Setting<Boolean> SYMBOL_SCALE_ZOOM_LEVEL = new Setting.BooleanSettingBuilder
            (SettingType.USER, "client.symbol.zoomscale")
            .defaultValue(true)
            .description("Indicates whether symbos should be scaled according to zoom level ")
            .build();

    /**
     * Symbols size  types.
     */
    public enum SymbolSizeType {
        /**
         * SYMBOL_SIZE stores the constant's name, for example "MEDIUM". Renaming a constant
         * changes that string, so saved user values would no longer match.
         */
        SMALL, MEDIUM, LARGE
    }
}
