package com.privivio.sitaware.mobile.common.admin.core.settings.gis;

import com.privivio.sitaware.framework.configuration.Setting;
import com.privivio.sitaware.framework.configuration.SettingType;

/**
 * Static class holding the map settings of the client's NanoMap server.
 */
public class GisSettings {

    private GisSettings() { }

    /**
     * Folder under the user data folder where the NanoMap server keeps its home.
     */
    public static final Setting<String> MAPS_HOME = new Setting.StringSettingBuilder(SettingType.SYSTEM, "gis.maps.home")
            .description("Name of the map server's home folder in the user data folder")
            .defaultValue("maps")
            .build();

    /**
     * Map folder relative to the installation folder (systematic.sitaware.home, else user.dir).
     */
    public static final Setting<String> MAPS_RELATIVE_FOLDER = new Setting.StringSettingBuilder(SettingType.SYSTEM, "gis.maps.relative.folder")
            .description("Map folder relative to the installation folder")
            .defaultValue("maps")
            .build();

    /**
     * Optional folder with permanent maps; no default.
     */
    public static final Setting<String> PERMANENT_MAP_REPOSITORY = new Setting.StringSettingBuilder(SettingType.SYSTEM, "gis.map_repository.permanent")
            .description("Location where permanent maps are placed")
            .build();
}
