package com.privivio.sitaware.bm.admin.sfa.fs.settings;

import com.privivio.sitaware.framework.configuration.Setting;
import com.privivio.sitaware.framework.configuration.SettingType;

/**
 * Contains setting keys for the target module
 */
public class NatoTargetNameSettings {

	/**
	 * The prefix used when creating nato targets.
	 */
	public static final Setting<String> ID_PREFIX = new Setting.StringSettingBuilder(SettingType.SYSTEM,
			"dafss.target.nato.id.prefix")
			.description("The prefix used when creating nato targets.")
			.defaultValue("FL").build();

	/**
	 * Nato target start range for this application
	 */
	public static final Setting<Integer> RANGE_START = new Setting.IntegerSettingBuilder(SettingType.SYSTEM,
			"dafss.target.nato.range.start")
			.description("Nato target start range for this application range")
			.defaultValue(1).build();
	/**
	 * Nato target end range for this application
	 */
	public static final Setting<Integer> RANGE_END = new Setting.IntegerSettingBuilder(SettingType.SYSTEM,
			"dafss.target.nato.range.end")
			.description("Nato target end range for this application range")
			.defaultValue(9999).build();

	/**
	 * Defines whether to activate nato target name provider on this application.
	 * Currently, one and only one name provider pr. application is supported
	 */
	public static final Setting<Boolean> PROVIDER_ACTIVATED = new Setting.BooleanSettingBuilder(SettingType.SYSTEM,
			"dafss.target.nato.provider.activated")
			.description("Defines whether or not to activate nato target name provider on this application. " +
					"Currently, one and only one name provider pr. application is supported")
			.defaultValue(false).build();
}
