/*
 * Declares the system-level map color settings as static constants, each tied to a configuration
 * key, an enum parser and a default value. Callers read these constants through the settings
 * framework and never create the class.
 */
package com.privivio.sitaware.commons.gis.luciad.settings;

import com.privivio.sitaware.framework.configuration.Setting;
import com.privivio.sitaware.framework.configuration.SettingParsers;
import com.privivio.sitaware.framework.configuration.SettingType;
import com.privivio.sitaware.framework.configuration.SettingsClass;

/**
 * Settings related to colors used on map.
 */
@SettingsClass
public class GisColorSettings {

	/**
	 * The private constructor blocks instantiation, since the class only carries static setting
	 * definitions.
	 */
	private GisColorSettings() {}

	/**
	 * The stored text under this key is parsed into a GisFriendlyForcesColor by an enum parser
	 * built for that class, and BLUE applies when no value is set.
	 */
	public static final Setting<GisFriendlyForcesColor> FRIENDLY_FORCES_COLOR_SETTING = new Setting.SettingBuilder<>(
			GisFriendlyForcesColor.class, SettingType.SYSTEM, "gis.friendly.forces.color",
			new SettingParsers.SimpleEnumParser<>(GisFriendlyForcesColor.class))
			.defaultValue(GisFriendlyForcesColor.BLUE)
			.description("Defines what color to use for representing friendly forces.")
			.build();

	/**
	 * This setting follows the same pattern under its own key, falling back to DEFAULT.
	 */
	public static final Setting<GisGridColor> GRID_COLOR_SETTING = new Setting.SettingBuilder<>(
			GisGridColor.class, SettingType.SYSTEM, "gis.grid.color",
			new SettingParsers.SimpleEnumParser<>(GisGridColor.class))
			.defaultValue(GisGridColor.DEFAULT)
			.description("Defines what color to use for painting the grid.")
			.build();
}
