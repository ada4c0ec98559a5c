package com.privivio.sitaware.tactical.comms.middleware.stc.util.dcs.model;

import java.io.Serializable;

/**
 * Payload carried by a DCS object. Expiry may depend on the reception time, and a null expire time
 * means it does not expire for now.
 */
public interface DcsPayloadObject extends Serializable {

	/**
	 * Gets the time when the object expires. If the object does not
	 * expire at the moment, null shall be returned.
	 *
	 * @param receptionTime The reception time
	 * @return The expiration time or null if object does not expire at the moment
	 */
	Long getExpireTime(long receptionTime);

	/**
	 * Get the maximum persistence interval.
	 *
	 * @return The PersistenceInterval
	 */
	long getMaximumPersistenceIntervalInMilliSeconds();
}
