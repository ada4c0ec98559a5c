package com.privivio.sitaware.tactical.comms.middleware.networkservice.dcs;

import com.privivio.sitaware.tactical.comms.middleware.networkservice.NetworkCompatibilityService;
import com.privivio.sitaware.tactical.comms.middleware.networkservice.dcs.model.DcsObject;

/**
 * Interface used to create encoders (marshaling and unmarshalling) for DCS objects
 *
 */
public interface DcsEncoderFactory<T extends DcsObject<V>, V> {

	/**
	 * Creates an encoder for the DCS
	 *
	 * @param shouldCacheObjectFragments whether the cached fragment should be used
	 * @param highestReceivedCompatibilityId the highest compatibility id reported by any connected devices
	 *
	 * @return The encoder requested
	 */
	DcsEncoder<T, V> createEncoder(boolean shouldCacheObjectFragments, NetworkCompatibilityService.StcCompatibilityVersion highestReceivedCompatibilityId);

}
