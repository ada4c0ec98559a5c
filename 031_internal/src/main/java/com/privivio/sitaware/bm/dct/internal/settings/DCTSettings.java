/*
 * Declares the system setting that lists the drive roots hidden from drive selection, with "C:\"
 * excluded by default.
 */
package com.privivio.sitaware.bm.dct.internal.settings;

import com.privivio.sitaware.framework.configuration.Setting;
import com.privivio.sitaware.framework.configuration.SettingType;
import com.privivio.sitaware.framework.configuration.SettingsClass;

/**
 * Class for DCT settings
 */
@SettingsClass
public class DCTSettings {

	/**
	 * Each entry becomes a Path via File and is matched against root directories with
	 * List.contains, so an entry such as "C:\" excludes exactly that root.
	 */
	public static final Setting<String[]> DRIVE_BLACK_LIST =
			new Setting.StringArraySettingBuilder(SettingType.SYSTEM, "dct.client.blacklist")
					.description("Blacklist of drives for drive-selection in data-copy-tool")
					.defaultValue(new String[] {"C:\\"})
					.build();
}
