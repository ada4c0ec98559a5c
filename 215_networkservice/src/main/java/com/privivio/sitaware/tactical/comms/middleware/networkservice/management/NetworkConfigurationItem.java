/*
 * Holds one setting of a network: an id, a display name, a NetworkConfigurationItemType tag, a
 * flag for showing it in dynamic network selection, and the value as a string. Only the value can
 * change after construction.
 */
package com.privivio.sitaware.tactical.comms.middleware.networkservice.management;

public class NetworkConfigurationItem {

	private final NetworkConfigurationItemType itemType;
	private final String displayName;
	private final String id;
	private final boolean showInDynamicNetworkSelection;
	private String value;

	public NetworkConfigurationItem(String id, String displayName, NetworkConfigurationItemType itemType,
									boolean showInDynamicNetworkSelection, String value) {
		this.displayName = displayName;
		this.itemType = itemType;
		this.showInDynamicNetworkSelection = showInDynamicNetworkSelection;
		this.value = value;
		this.id = id;
	}

	public NetworkConfigurationItemType getItemType() {
		return itemType;
	}

	public String getValue() {
		return value;
	}

	public void setValue(String value) {
		this.value = value;
	}

	public String getDisplayName() {
		return displayName;
	}

	public String getId() {
		return id;
	}

	public boolean isShowInDynamicNetworkSelection() {
		return showInDynamicNetworkSelection;
	}
}
