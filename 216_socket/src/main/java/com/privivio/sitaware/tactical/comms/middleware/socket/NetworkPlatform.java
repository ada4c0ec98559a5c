package com.privivio.sitaware.tactical.comms.middleware.socket;

import com.privivio.sitaware.framework.utility.internalapi.JapiAnnotations;

/**
 * Class holding directly reachable links to other nodes. The address holds the socket listener address.
 * <p>
 * A link can be unidirectional.
 */
@JapiAnnotations.SDKUsersImplement
public class NetworkPlatform implements Comparable<NetworkPlatform> {

	private final Address address;
	private final long platformId;

	/**
	 * This will decide if this a unidirectional link.
	 */
	private final boolean isUnirectional;

    /**
     * Creates a network platform with a bidirectional link
	 *
	 * @param address    address of the socket listener
	 * @param platformId platform id of the node
     */
	public NetworkPlatform(Address address, long platformId) {
        this.address = address;
        this.platformId = platformId;
		this.isUnirectional = false;
	}

	/**
	 * Creates a network platform with possible unidirectional link
	 * 
	 * @param address address of the socket listener
	 * @param platformId platform id of the node
	 * @param isUnirectional if the link is unidirectional
	 */
	public NetworkPlatform(Address address, long platformId, boolean isUnirectional) {
		this.address = address;
		this.platformId = platformId;
		this.isUnirectional = isUnirectional;
	}

    /**
     * Get the socket listener address.
     *
     * @return address of socket listener
     */
	public Address getAddress() {
        return address;
    }

    /**
     * Get the platform id of the node.
     *
     * @return platform id
     */
	public long getPlatformId() {
        return platformId;
    }

    /**
     * Returns a boolean indicating if this is a unidirectional link
     *
     * @return true if unidirectional
     */
    public boolean isUnirectional() {
        return isUnirectional;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        // Exact class match, so a subclass instance never equals a plain NetworkPlatform.
        if (o == null || getClass() != o.getClass()) {
            return false;
        }

        NetworkPlatform platform = (NetworkPlatform) o;

        if (platformId != platform.platformId) {
            return false;
        }
        if (isUnirectional != platform.isUnirectional) {
            return false;
        }
        // A null address is equal only to another null address.
        return address != null ? address.equals(platform.address) : platform.address == null;

    }

    @Override
    public int hashCode() {
        int result = address != null ? address.hashCode() : 0;
        // Folds the 64-bit id into an int by XOR of its high and low halves, e.g. id (1 << 32) | 5
        // gives 1 ^ 5 = 4.
        result = 31 * result + (int) (platformId ^ (platformId >>> 32));
        result = 31 * result + (isUnirectional ? 1 : 0);
        return result;
    }

    @Override
    public int compareTo(NetworkPlatform that) {
        // Orders by platform id only, so two platforms with the same id but a different address or
        // direction compare as 0 while equals is false; a sorted set keeps only one of them. A
        // null argument throws NullPointerException.
        return Long.valueOf(this.getPlatformId()).compareTo(that.getPlatformId());
    }
}
