package com.privivio.sitaware.tactical.comms.middleware.stc.internal.settings;

import com.privivio.sitaware.bm.admin.stc.core.settings.protocol.NetworkServiceConfiguration;

import java.util.Collection;

/**
 * Defines accessor to read the Socket Access Broker Configurations, as well as
 * a set of configurations for the Network Services
 */
public interface SocketAssociatorConfigurationReader extends SabConfigurationReader {

	/**
	 * Returns the configurations for all the provided Network Services
	 */
	Collection<NetworkServiceConfiguration> getNetworkServiceConfigurations();
}
