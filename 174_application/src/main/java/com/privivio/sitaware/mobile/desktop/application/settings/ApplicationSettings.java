/*
 * Holds the system setting for the Chromium dev tools port, which ApplicationBrowser reads when it
 * builds its CEF settings.
 */
package com.privivio.sitaware.mobile.desktop.application.settings;

import com.privivio.sitaware.framework.configuration.Setting;
import com.privivio.sitaware.framework.configuration.SettingType;

public class ApplicationSettings {
	/**
	 * Utility classes should not have a public or default constructor.
	 */
	private ApplicationSettings() { }

	/**
	 * Defaults to null; createSettings applies only positive values, so null, zero or a negative
	 * port leave remote debugging off.
	 */
	public static final Setting<Integer> CEF_DEBUGGER_PORT = new Setting.IntegerSettingBuilder(SettingType.SYSTEM,
			"application.browser.debugger.port")
			.description("Port for the Chromium dev tools, if not set the dev tools are disabled")
			.defaultValue(null)
			.build();
}
