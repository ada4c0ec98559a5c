/*
 * Describes one network: its type, id, display name, active flag, link state expiry, optional
 * maximum transferred file size, transient flag and a list of configuration items. Identity rests
 * on the network id alone: equals and hashCode look only at that field. Two configurations with
 * the same id but different settings therefore count as equal in sets and as map keys.
 */
package com.privivio.sitaware.tactical.comms.middleware.networkservice.management;

import java.util.LinkedList;
import java.util.List;

public class NetworkConfiguration {

	private String networkType;

	private String networkId;

	private String displayName;

	private boolean active;

	private int linkStateExpiry;

	/**
	 * Boxed, so it may be null; getMaxTransferredFileSize then returns null, which must not be
	 * unboxed blindly.
	 */
	private Integer maxTransferredFileSize;

	private boolean isTransient;
	/**
	 * Starts empty and has no setter; getConfigurationItems hands out this live list, so items are
	 * added or removed through it directly.
	 */
	private List<NetworkConfigurationItem> items = new LinkedList<>();


	public NetworkConfiguration(String networkType, String networkId,
								String displayName, boolean active, int linkStateExpiry, Integer maxTransferredFileSize,
								boolean isTransient) {
		this.networkType = networkType;
		this.networkId = networkId;
		this.displayName = displayName;
		this.active = active;
		this.linkStateExpiry = linkStateExpiry;
		this.maxTransferredFileSize = maxTransferredFileSize;
		this.isTransient = isTransient;
	}

	public void setNetworkType(String networkType) {
		this.networkType = networkType;
	}

	public void setNetworkId(String networkId) {
		this.networkId = networkId;
	}

	public void setDisplayName(String displayName) {
		this.displayName = displayName;
	}

	public Integer getMaxTransferredFileSize() {
		return maxTransferredFileSize;
	}

	public void setMaxTransferredFileSize(Integer maxTransferredFileSize) {
		this.maxTransferredFileSize = maxTransferredFileSize;
	}

	public int getLinkStateExpiry() {
		return linkStateExpiry;
	}

	public void setLinkStateExpiry(int linkStateExpiry) {
		this.linkStateExpiry = linkStateExpiry;
	}

	public String getNetworkType() {
		return networkType;
	}

	public String getDisplayName() {
		return displayName;
	}

	public String getNetworkId() {
		return networkId;
	}

	public boolean isActive() {
		return active;
	}

	public void setActive(boolean active) {
		this.active = active;
	}

	public List<NetworkConfigurationItem> getConfigurationItems() {
		return items;
	}

	public boolean isTransient() {
		return isTransient;
	}

	public void setTransient(boolean aTransient) {
		this.isTransient = aTransient;
	}



	@Override
	public boolean equals(Object o) {
		if (this == o)
			return true;
		if (o == null || getClass() != o.getClass())
			return false;

		NetworkConfiguration that = (NetworkConfiguration) o;

		// Needs a non-null networkId on this object, as does hashCode. Because the id has a
		// setter, changing it while the object sits in a hash set or is a map key leaves it in the
		// wrong bucket.
		if (!networkId.equals(that.networkId))
			return false;

		return true;
	}

	@Override
	public int hashCode() {
		return networkId.hashCode();
	}
}
