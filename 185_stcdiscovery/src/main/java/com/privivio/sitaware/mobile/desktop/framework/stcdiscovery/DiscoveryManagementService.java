package com.privivio.sitaware.mobile.desktop.framework.stcdiscovery;

import com.privivio.sitaware.mobile.desktop.framework.stcdiscovery.settings.DiscoveryConfiguration;

/**
 * Interface that specifies the methods to be used for setting up and configuring discovery.
 */
public interface DiscoveryManagementService {

	/**
	 * Starts STC discovery.
	 */
	public void startDiscovery();

	/**
	 * Stops STC discovery.
	 */
	public void stopDiscovery();

	/**
	 * Add the callback to be called when a new STC is discovered.
	 */
	public void addDiscoveryListener(DiscoveryListener discoveryListener);

	/**
	 * Set the discovery config to be used for the discovery.
	 */
	public void setDiscoveryConfiguration(DiscoveryConfiguration discoveryConfiguration);
}
