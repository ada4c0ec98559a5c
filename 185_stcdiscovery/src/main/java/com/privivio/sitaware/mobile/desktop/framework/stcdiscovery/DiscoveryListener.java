package com.privivio.sitaware.mobile.desktop.framework.stcdiscovery;

/**
 * Used to acting on service information discovered by WS-Discovery.
 */
public interface DiscoveryListener {

	/**
	 * Registers a new STC.
	 *
	 * @param discoveredStc The new STC discovered
	 */
	public void stcDiscovered(DiscoveredStc discoveredStc);
}
