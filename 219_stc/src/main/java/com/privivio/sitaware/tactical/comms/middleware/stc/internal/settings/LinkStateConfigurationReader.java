package com.privivio.sitaware.tactical.comms.middleware.stc.internal.settings;

import com.privivio.sitaware.bm.admin.stc.core.settings.protocol.NetworkServiceLinkStateConfiguration;

/**
 * Defines accessor to read the Link State Configuration.
 */
public interface LinkStateConfigurationReader {

	/**
	 * returns Link State setting configuration
	 */
	NetworkServiceLinkStateConfiguration getLinkStateConfiguration();

}
