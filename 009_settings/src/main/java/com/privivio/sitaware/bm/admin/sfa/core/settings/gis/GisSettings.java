/*
 * Declares GIS setting descriptors: the permanent map folder, which coordinates the GIS balloon
 * displays, and the maximum terrain analysis radius. Each is a public static constant built once
 * at class load. The enum parser field is declared before the balloon setting that receives it,
 * because static fields initialize in order.
 */
package com.privivio.sitaware.bm.admin.sfa.core.settings.gis;

import com.privivio.sitaware.framework.configuration.Setting;
import com.privivio.sitaware.framework.configuration.SettingParsers;
import com.privivio.sitaware.framework.configuration.SettingType;

/**
 * Performs the registration of gis settings.
 */

public class GisSettings {

    /**
     * The private constructor prevents instances, since the class only carries static constants.
     */
    private GisSettings() { }

    /**
     * Path where permanent maps are located.
     */
    public static final Setting<String> PERMANENT_MAP_REPOSITORY = new Setting.StringSettingBuilder(
            SettingType.SYSTEM, "gis.map_repository.permanent").
            description("Location where permanent maps are placed").
            defaultValue("C:/maps").
            build();


    /**
     * Parses stored text into GisCoordinateInfo values for GISBALLOON_COORDINATE_CONTENT.
     */
    private static final transient SettingParsers.SimpleEnumParser<GisCoordinateInfo>
            gisBalloonCoordinateInfoSimpleEnumParser = new SettingParsers.SimpleEnumParser<>(GisCoordinateInfo.class);

    /**
     * The default is SELECTED_ONLY, and the final constructor argument is passed as null.
     */
    public static final Setting<GisCoordinateInfo> GISBALLOON_COORDINATE_CONTENT = new Setting<>(
            GisCoordinateInfo.class,
            SettingType.SYSTEM,
            "gis.grid.coordinate_system.balloon_coordinate_info",
            gisBalloonCoordinateInfoSimpleEnumParser,
            "The coordinates displayed in GIS Balloon",
            GisCoordinateInfo.SELECTED_ONLY,
            null);

    /**
     * Max calculation size of terrain analysis in m.
     */
    public static final Setting<Double> MAX_TERRAIN_CALCULATION_RADIUS =
            new Setting.DoubleSettingBuilder(SettingType.USER, "gis.terrain.analysis.max.calculation.radius").
                defaultValue(30000D).
                description("Max calculation size of terrain analysis in m.").
                build();
}
