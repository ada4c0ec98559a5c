/*
 * Holds one socket's settings: a non-null id, an active flag, a link-state expiry in seconds and a
 * collection of configurable items. Identity rests on the id alone, so two configurations with the
 * same id are equal and hash alike whatever their other fields hold. This lets the factory bases
 * key them by id. The item collection is copied into a new list both when set and when read, so
 * callers never hold the stored list itself.
 */
package com.privivio.sitaware.tactical.comms.middleware.socket;

import java.util.ArrayList;
import java.util.Collection;
import java.util.LinkedList;
import java.util.List;

@Deprecated
public class ExtendedSocketConfiguration {

	public static final transient int MIN_PAYLOAD_SIZE_BYTES = 128;
	/**
	 * 0xffff is 65535, the largest value an unsigned 16-bit length can hold.
	 */
	public static final transient int MAX_PAYLOAD_SIZE_BYTES = 0xffff;

	private Collection<? extends ConfigurableItem> configurationItems = new LinkedList<ConfigurableItem>();
	private boolean active;

	private int linkStateNodesExpiryTimeInSeconds;
	private final String socketId;

	public ExtendedSocketConfiguration(String socketId, boolean active,
			int linkStateNodesExpiryTimeInSeconds) {

		// The id must not be null because equals and hashCode dereference it without a check.
		if (socketId == null) {
			throw new IllegalArgumentException("Socket Id may not be null");
		}
		this.active = active;
		this.linkStateNodesExpiryTimeInSeconds = linkStateNodesExpiryTimeInSeconds;
		this.socketId = socketId;
	}

	/**
	 * Get copy of a list of configurable items for this socket.
	 */
	public List<ConfigurableItem> getConfigurableItems() {
		return new ArrayList<ConfigurableItem>(configurationItems);
	}

	/**
	 * Set configuration items.
	 */
	public void setConfigurationItems(Collection<? extends ConfigurableItem> configurationItems) {
		// A null argument makes the ArrayList constructor throw NullPointerException, and the old
		// items stay in place.
		this.configurationItems = new ArrayList<ConfigurableItem>(configurationItems);
	}

	/**
	 * Id of the socket.
	 */
	public String getSocketId() {
		return socketId;
	}

	public boolean isActive() {
		return active;
	}

	public void setActive(boolean active) {
		this.active = active;
	}

	public int getLinkStateNodesExpiryTimeInSeconds() {
		return linkStateNodesExpiryTimeInSeconds;
	}

	/**
	 * Socket Id is used for comparison.
	 */
	@Override
	public boolean equals(Object o) {
		if (this == o) {
			return true;
		}
		if (!(o instanceof ExtendedSocketConfiguration)) {
			return false;
		}
		ExtendedSocketConfiguration that = (ExtendedSocketConfiguration) o;
		// Only the id is compared; the active flag, expiry and items are ignored, so an updated
		// copy equals the original.
		if (!socketId.equals(that.socketId)) {
			return false;
		}
		return true;
	}

	/**
	 * Socket Id is used for hash.
	 */
	@Override
	public int hashCode() {
		return socketId.hashCode();
	}
}
