package com.privivio.sitaware.tactical.comms.middleware.networkservice.dcs;

import com.privivio.sitaware.tactical.comms.middleware.networkservice.dcs.model.DcsObject;

/**
 * Interface used to filter out DCS objects.
 *
 */
public interface DcsObjectNetworkFilter<DcsObjectType extends DcsObject<DcsObjectIdType>, DcsObjectIdType> {
	/**
	 * Checks if a given DCSObject matches the filter criteria
	 * @param object The DCS object to filter
	 * @param networkName The name of the network
	 * @return true if the object provided matches the filter criteria
	 */
	boolean acceptObject(DcsObjectType object, String networkName);
}
