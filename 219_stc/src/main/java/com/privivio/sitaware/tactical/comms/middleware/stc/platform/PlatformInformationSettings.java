package com.privivio.sitaware.tactical.comms.middleware.stc.platform;

import com.privivio.sitaware.framework.configuration.Setting;
import com.privivio.sitaware.framework.configuration.SettingType;
import com.privivio.sitaware.framework.utility.internalapi.JapiAnnotations;

/**
 * Defines a set of settings to access the platform information.
 *
 */
@JapiAnnotations.SDKUsersImplement
@Deprecated
public interface PlatformInformationSettings {

	/**
	 * Platform id or device id is the id of the device that any application is running on.
	 * This setting should be used as a Long :)
	 */
	Setting<Long> PLATFORM_ID = new Setting.LongSettingBuilder(SettingType.SYSTEM, "platform.id")
		.description("globally unique id")
		.build();
	
	/**
	 * SHC Node id or device id is the id of the device that any application is running on.
	 * This is a UUID stored as a string.
	 */
	Setting<String> NODE_ID = new Setting.StringSettingBuilder(SettingType.SYSTEM, "shc.node.id")
			.validator(new Setting.Validator<String>() {

				@Override
				public void checkValid(String s) {
					// Only null and empty strings are rejected. The UUID format is not checked by
					// this validator.
					if(s == null || s.isEmpty()) {
						// Throwing here makes the value fail validation.
						throw new IllegalArgumentException("SHC node id. Must not be null or empty.");
					}
				}
			})
		.description("Globally unique SHC node id. Used for identifying an SHC node on the network. It's an UUID as a string")
		.build();
}
