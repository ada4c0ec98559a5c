/*
 * Static helpers: filter selects the properties belonging to one setting, and two null-aware
 * checks classify a new value against the old one.
 */
package com.privivio.sitaware.framework.configuration.internal;

import com.privivio.sitaware.framework.configuration.Setting;

import java.util.HashMap;
import java.util.Map;
import java.util.Properties;

/**
 * Utility class for the ConfigurationServiceImpl.
 */
class ConfigurationServiceUtil {

	/**
	 * Matching is a plain prefix test, so the name "a.b" picks up both "a.b.x" and "a.bc". A
	 * non-String key, or a non-String value under a matching key, throws AssertionError.
	 */
	static Map<String, String> filter(Setting<?> setting, Properties properties) {
		String prefix = setting.getPropertyName();
		Map<String, String> ret = new HashMap<>();
		for (Map.Entry<Object, Object> entry : properties.entrySet()) {
			Object key = entry.getKey();
			if (key instanceof String) {
				String stringKey = (String) key;
				if (stringKey.startsWith(prefix)) {
					Object value = entry.getValue();
					if (value instanceof String) {
						String stringValue = (String) value;
						ret.put(stringKey, stringValue);
					} else {
						throw new AssertionError("What would you say you do here?");
					}
				}
			} else {
				throw new AssertionError("What would you say you do here?");
			}
		}
		return ret;
	}

	static <T> boolean newValueIsDifferent(T newValue, T oldValue) {
		// False when oldValue is null, so null to "x" is left to lastSettingWasNull, while "x" to
		// null gives true.
		return oldValue != null && !oldValue.equals(newValue);
	}

	static <T> boolean lastSettingWasNull(T newValue, T oldValue) {
		// True only for a change from null to non-null.
		return oldValue == null && newValue != null;
	}
}
