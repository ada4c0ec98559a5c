package com.privivio.sitaware.tactical.comms.middleware.stc.internal.linkstate.service.codec;

/**
 * Creates the codec of the link state messages of one network.
 */
public interface LinkStateMessageEncoder {

	/**
	 * @param compatibilityVersion the protocol version used on the network
	 * @param expirySeconds        how long the link states sent stay valid
	 */
	CompatibilityState createCompatibilityState(int compatibilityVersion, int expirySeconds);
}
