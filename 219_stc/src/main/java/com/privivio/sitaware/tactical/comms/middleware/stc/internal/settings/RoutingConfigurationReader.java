package com.privivio.sitaware.tactical.comms.middleware.stc.internal.settings;

import com.privivio.sitaware.bm.admin.stc.core.settings.protocol.NetworkServiceRoutingConfiguration;

/**
 * Defines accessor to read the Routing Configuration.
 */
public interface RoutingConfigurationReader {

	/**
	 * returns routing settings configuration
	 */
	NetworkServiceRoutingConfiguration getRoutingConfiguration();

}
