/*
 * Declares the system-level setting for the LRF GIS layer priority under key
 * lrf.client.layer.priority, with a default of 30. The class only holds this static constant.
 */
package com.privivio.sitaware.bm.lrf.internal.settings;

import com.privivio.sitaware.framework.configuration.Setting;
import com.privivio.sitaware.framework.configuration.SettingType;
import com.privivio.sitaware.framework.configuration.SettingsClass;

/**
 * Settings for the LRF client
 *
 */
@SettingsClass
public class LRFClientSettings {

	//Priority for setting
	private static final Integer DEFAULT_LRF_GIS_LAYER_PRIORITY = 30;

	// To avoid instantiation of class.
	private LRFClientSettings() {
	}

	/**
	 * Built once when the class loads, as a SYSTEM type setting.
	 */
	public static final Setting <Integer> LRF_LAYER_PRIORITY = new Setting.IntegerSettingBuilder(SettingType.SYSTEM,
			"lrf.client.layer.priority")
			.description("The priority of LRF GIS layer.")
			.defaultValue(DEFAULT_LRF_GIS_LAYER_PRIORITY)
			.build();

}
