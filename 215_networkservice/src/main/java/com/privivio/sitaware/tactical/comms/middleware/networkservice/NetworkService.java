package com.privivio.sitaware.tactical.comms.middleware.networkservice;

/**
 * Interface representing a network service that is used for exchanging specific network data.
 *
 */
public interface NetworkService {

	/**
	 * Returns the ID of the service.
	 * @return 
	 *		The ID.
	 */
	public NetworkServiceId getNetworkServiceId();
	
}
