/*
 * Holds the plan settings: the system boolean TRIM_HTML (default true), which the activator reads
 * at start, and a public mutable enabled flag that the activator reads and the plugin toggles.
 */
package com.privivio.sitaware.tactical.comms.service.plan.internal;

import com.privivio.sitaware.framework.configuration.Setting;
import com.privivio.sitaware.framework.configuration.SettingType;
import com.privivio.sitaware.framework.configuration.SettingsClass;

/**
 * Settings for the plan
 */
@SettingsClass
public class Settings {

	static final Setting<Boolean> TRIM_HTML = new Setting.BooleanSettingBuilder(SettingType.SYSTEM, "plan.compression.trim.html")
			.defaultValue(true)
			.description("If plan compression should trim the html files.")
			.build();

    static public boolean enabled = false;
}
