package com.privivio.sitaware.tactical.comms.middleware.stc.internal.networklayer.txbuffer;

import com.privivio.sitaware.tactical.comms.middleware.networkservice.NetworkService;
import com.privivio.sitaware.tactical.comms.middleware.networkservice.NetworkServiceId;

/**
 * A network service that transmits data packages to nodes.
 */
public interface DataProvider extends NetworkService {

	/**
	 * DataRequestBuffer uses this id to look up a node's capacity and overhead for this provider.
	 */
	@Override
	public NetworkServiceId getNetworkServiceId();

	/**
	 * Put a package on the wire.
	 * @param payload prepared package for the wire.
	 */
	public boolean send(NodeContext node, DataPackage payload);

	/**
	 * Transmit the given payload to the node.
	 */
	public void transmit(AddressedPayload payload, NodeContext node);

	/**
	 * Returns true if this data provider knows how to transmit to the given subnet
	 */
	public boolean acceptsSubnet(Integer subnet);

	/**
	 * Check if the provider has any transmissions in progress
	 */
	public boolean hasPending();
}
