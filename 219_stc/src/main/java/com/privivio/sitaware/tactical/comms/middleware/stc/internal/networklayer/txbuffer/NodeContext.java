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
}
