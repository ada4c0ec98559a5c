package com.privivio.sitaware.mobile.desktop.framework.stcdiscovery;

/**
 * Container for discovery probe match information
 */
public interface DiscoveredStc {

	/**
	 * Gets IP address where the STC service is located.
	 *
	 * @return ip Address
	 */
	public String getIp();

	/**
	 * Gets port of the STC web socket service.
	 *
	 * @return Web socket port
	 */
	public String getWsPort();

	/**
	 * Gets port of the STC rest service.
	 *
	 * @return rest service port
	 */
	public String getRsPort();
}
