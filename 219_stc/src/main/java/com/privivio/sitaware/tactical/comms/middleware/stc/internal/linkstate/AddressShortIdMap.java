package com.privivio.sitaware.tactical.comms.middleware.stc.internal.linkstate;

import com.google.common.collect.BiMap;
import com.google.common.collect.HashBiMap;
import com.privivio.sitaware.tactical.comms.middleware.socket.Address;

/**
 * Map containing addresses and their short installation ids.
 */
public class AddressShortIdMap {

	/**
	 * Both directions are kept, so an address has at most one short id and an id has at most one
	 * address.
	 */
	private final BiMap<Address, Integer> shortIdsByAddress = HashBiMap.create();

	/**
	 * Put a short installation id for an address. If an old short installation id is present, it is returned.
	 * @param address the address which the short installation id is added to.
	 * @param shortId the new short installation id.
	 * @return the short installation id previously tied to the address (if any).
	 */
	public Integer putShortId(Address address, int shortId) {
		// For example, with {A=5}, putShortId(B, 5) leaves {B=5} and returns null, because B had
		// no id before.
		return shortIdsByAddress.forcePut(address, shortId);
	}

	/**
	 * Gets the address associated with a shortId (if any).
	 * @param shortId to get the address of.
	 * @return the associated address.
	 */
	public Address getAddress(int shortId) {
		// Returns null when no address holds the id.
		return shortIdsByAddress.inverse().get(shortId);
	}

	/**
	 * Gets the shortId associated with an address (if any).
	 * @param address to get the id of.
	 * @return the associated short installation id.
	 */
	public Integer getShortId(Address address) {
		return shortIdsByAddress.get(address);
	}
}
