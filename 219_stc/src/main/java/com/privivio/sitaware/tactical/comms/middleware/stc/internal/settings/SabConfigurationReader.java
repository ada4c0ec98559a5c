package com.privivio.sitaware.tactical.comms.middleware.stc.internal.settings;

import com.privivio.sitaware.bm.admin.stc.core.settings.protocol.SocketAccessBrokerConfiguration;

import java.util.Collection;

/**
 * Defines accessor to read the Socket Access Broker Configurations.
 */
public interface SabConfigurationReader {

	/**
	 * Returns the configurations for connecting to SABs
	 */
	Collection<SocketAccessBrokerConfiguration> getSocketAccessBrokerConfigurations();
	
}
