/*
 * Declares the system-level settings for how often system status providers are polled, both in
 * seconds: by default all providers every 10 seconds and the active provider every 1 second.
 */
package com.privivio.sitaware.mobile.common.services.systemstatus.settings;

import com.privivio.sitaware.framework.configuration.Setting;
import com.privivio.sitaware.framework.configuration.SettingType;

public class SystemStatusSettings {
	/**
	 * The private constructor keeps this holder of constants from being instantiated.
	 */
	private SystemStatusSettings() {}

	/**
	 * Rate for polling all providers in seconds
	 */
	public static final Setting<Integer> PROVIDERS_POLL_INTERVAL_SECONDS = 
			new Setting.IntegerSettingBuilder(SettingType.SYSTEM, "system.status.poll.interval.seconds")
			.defaultValue(10)
			.description("Rate for polling all providers in seconds")
			.build();

	/**
	 * Rate for polling active provider in seconds
	 */
	public static final Setting<Integer> PROVIDER_ITEMS_POLL_INTERVAL_SECONDS = 
			new Setting.IntegerSettingBuilder(SettingType.SYSTEM, "system.status.items.poll.interval.seconds")
			.defaultValue(1)
			.description("Rate for polling active provider in seconds")
			.build();
}
