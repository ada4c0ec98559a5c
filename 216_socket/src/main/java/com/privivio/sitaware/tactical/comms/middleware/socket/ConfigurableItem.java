package com.privivio.sitaware.tactical.comms.middleware.socket;

/**
 * A configuration value of a socket in the older socket API, keyed by name and typed by
 * {@link ConfigurableItemItemType}. Superseded by config.ConfigurableItem2.
 */
@Deprecated
public class ConfigurableItem {

	private final String key;
	private final ConfigurableItemItemType itemType;
	private final String value;

	public ConfigurableItem(String key, ConfigurableItemItemType itemType, String value) {
		this.key = key;
		this.itemType = itemType;
		this.value = value;
	}

	public String getKey() {
		return key;
	}

	public ConfigurableItemItemType getItemType() {
		return itemType;
	}

	public String getValue() {
		return value;
	}
}
