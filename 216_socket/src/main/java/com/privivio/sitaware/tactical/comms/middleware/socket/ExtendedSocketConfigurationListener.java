package com.privivio.sitaware.tactical.comms.middleware.socket;

/**
 * The base factories call these after releasing their lock, on the thread that changed the
 * configuration.
 */
@Deprecated
public interface ExtendedSocketConfigurationListener {
	
	/**
	 * Notification of a new extended socket configuration.
	 * @param socketConfiguration
	 */
	public void socketConfigurationAdded(ExtendedSocketConfiguration socketConfiguration);

	/**
	 * Notification of a removed extended socket configuration.
	 * @param socketConfiguration
	 */
	public void socketConfigurationRemoved(ExtendedSocketConfiguration socketConfiguration);
}
