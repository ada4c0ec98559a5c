package com.privivio.sitaware.tactical.comms.middleware.stc.internal.linkstate.service.rebroadcast;

/**
 * Told whether every member of a network hears every other member, so nothing needs to be
 * rebroadcast for them.
 */
public interface RebroadcastListener {

	/**
	 * @param coherentDefault true when the members hear each other
	 */
	void setCoherentDefault(boolean coherentDefault);
}
