package com.privivio.sitaware.tactical.comms.middleware.stc.internal.linkstate.service.neighborhood;

import com.privivio.sitaware.tactical.comms.middleware.socket.Address;

import java.util.Set;

/**
 * Told the addresses of the neighbours a node should send to.
 */
public interface NeighborhoodListener {

	/**
	 * @param addresses the neighbours; an empty set means every member of the network
	 */
	void setAddresses(Set<Address> addresses);
}
