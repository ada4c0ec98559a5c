package com.privivio.sitaware.tactical.comms.middleware.stc.internal.networklayer.txbuffer;

import com.privivio.sitaware.tactical.comms.middleware.networkservice.NetworkCompatibilityService;
import com.privivio.sitaware.tactical.comms.middleware.networkservice.NetworkServiceId;
import com.privivio.sitaware.tactical.comms.middleware.socket.Address;
import com.privivio.sitaware.tactical.comms.middleware.socket.TransmissionStrategy;

/**
 * Carries information about a node.
 */
public interface NodeContext {
	/**
	 * @return The name of the node.
	 */
	String getName();

	/**
	 * Get the address used to communicate with the node.
	 */
	Address getAddress();
	/**
	 * Get capacity (raw bytes) offered by the specified network service.
	 */
	int getCapacity(NetworkServiceId networkServiceId);

	/**
	 * Get overhead (raw bytes) offered by the specified network service.
	 */
	int getOverhead(NetworkServiceId networkServiceId);

	/**
	 * Is the node connected?
	 */
	boolean isConnected();

	/**
	 * Is the node registered?
	 */
	boolean isRegistered();

	/**
	 * @return the statistics of a given context.
	 */
	NetworkStatistics getStatistics();

	/**
	 * Get the maximum size of a data package to the node.
	 */
	int getMaxPackageSize();

	/**
	 * Get the minimum size a data package should have in order to be sendt to the node.
	 */
	int getMinPackageSize();

	/**
	 * @return the transmission strategy to use to send data to the node.
	 */
	TransmissionStrategy getTransmissionStrategy();

	/**
	 * @return the compatibility version of the node.
	 */
	NetworkCompatibilityService.StcCompatibilityVersion getCompatibilityVersion();

	/**
	 * @return the priority of the node in the network
	 */
	public int getPriority();

	/**
	 * Convenience method for checking for matching address.
	 */
	boolean acceptsReceiver(Address receiver);

	/**
	 * @return the id of the socket that connects this node to the network.
	 */
	String getSocketId();

	/**
	 * @return the name of the network the node is part of, its socket id.
	 */
	String getNetworkName();

	/**
	 * @return the id of the node used in performance logs, its socket id.
	 */
	String getNodeId();

	/**
	 * @return the address that reaches every member of the network.
	 */
	Address getBroadcastAddress();

	/**
	 * @return the local broadcast address of the socket, the address this node sends through.
	 */
	Address getLocalAddress();

	/**
	 * @return the bytes a datagram for the network service can carry.
	 */
	int getPayloadSize(NetworkServiceId networkServiceId);

	boolean isCoherent();

	boolean isUnicast();

	/**
	 * @return the statistics of the network members, as {@link #getStatistics()}.
	 */
	NetworkStatistics getListener();

	int getRoundTripTime();

	int getEstimatedBandwidth();

	/**
	 * @return the number of addresses the node sends to; 0 when it sends to every member.
	 */
	int getAddressCount();

	boolean containsAddress(Address address);

	/**
	 * @return true when the members of the network do not all hear each other, so this node
	 * relays data for them.
	 */
	boolean isRelay();

	/**
	 * @return the cost of sending a message over this node, its expected round trip time.
	 */
	int getCost();

	/**
	 * True when the node reaches several receivers at once rather than one.
	 */
	default boolean isMulticast() {
		return !isUnicast();
	}

	/**
	 * The time in milliseconds to wait for an answer through this node: one round trip.
	 */
	default int getResponseTime() {
		return getRoundTripTime();
	}

	/**
	 * The one-way latency in milliseconds: half a round trip.
	 */
	default int getLatency() {
		return getRoundTripTime() / 2;
	}

	/**
	 * The estimated bandwidth in bits per second.
	 */
	default int getBitrate() {
		return getEstimatedBandwidth();
	}

	/**
	 * The name of the subnet the node belongs to.
	 */
	default String getSubnet() {
		return getNetworkName();
	}

	/**
	 * The id of the network the node belongs to.
	 */
	default String getNetworkId() {
		return getSocketId();
	}

	/**
	 * The description of the node used in logs.
	 */
	default String getNodeDescription() {
		return getName();
	}

	/**
	 * The address of the node used in logs.
	 */
	default Address getNodeAddress() {
		return getAddress();
	}

	/**
	 * The id of the node used by the DCS in logs and keys: its name.
	 */
	default String getId() {
		return getName();
	}

	/**
	 * The details of the node written to the DCS logs: its name.
	 */
	default String getDetails() {
		return getName();
	}

	/**
	 * The identifier of the node in the DCS logs: its name.
	 */
	default String getIdentifier() {
		return getName();
	}

	/**
	 * The id of the subnet given to DCS object network filters: the node name.
	 */
	default String getSubnetId() {
		return getName();
	}

	/**
	 * The name of the node.
	 */
	default String getNodeName() {
		return getName();
	}

	/**
	 * The largest datagram of the node in bytes.
	 */
	default int getMtu() {
		return getMaxPackageSize();
	}

	/**
	 * The bytes a network service may use in one datagram of the node.
	 */
	default int getMaxTransferUnit(NetworkServiceId networkServiceId) {
		return getCapacity(networkServiceId);
	}

	/**
	 * The bytes of each datagram of the network service used by headers.
	 */
	default int getReservedHeaderSize(NetworkServiceId networkServiceId) {
		return getOverhead(networkServiceId);
	}

	/**
	 * True when the fragments of large DCS objects received on the node are kept by the fragment
	 * manager; always so for the nodes of the network layer.
	 */
	default boolean usesFragmentManager() {
		return true;
	}

	/**
	 * The number of known addresses on the node's network.
	 */
	default int getNodeCount() {
		return getAddressCount();
	}

	/**
	 * True when the address is known on the node's network.
	 */
	default boolean isKnown(Address address) {
		return containsAddress(address);
	}

	/**
	 * True while the node's socket is open.
	 */
	default boolean isActive() {
		return isConnected();
	}

	/**
	 * True while sending on the node is paused; the nodes of the network layer are never paused.
	 */
	default boolean isSuspended() {
		return false;
	}
}
