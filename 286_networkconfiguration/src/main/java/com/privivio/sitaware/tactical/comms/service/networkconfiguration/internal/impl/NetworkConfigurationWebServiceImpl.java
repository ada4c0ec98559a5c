/*
 * Reports where the configuration page is served: the framework's web port together with the path
 * /networkconfiguration/showConfiguration.html.
 */
package com.privivio.sitaware.tactical.comms.service.networkconfiguration.internal.impl;

import com.privivio.sitaware.framework.utility.BMServiceUtil;
import com.privivio.sitaware.tactical.comms.service.networkconfiguration.NetworkConfigurationService;

/**
 * Implementation of available service locations.
 */
public class NetworkConfigurationWebServiceImpl implements NetworkConfigurationService {

	/**
	 * Matches the alias under which StcNetworkConfigurationServiceActivator registers the page
	 * resources with the HTTP service.
	 */
	public static final String PATH = "/networkconfiguration";
	public static final String PAGE = "showConfiguration.html";

	@Override
	public int getPort() {
		return BMServiceUtil.getWebPort();
	}

	@Override
	public String getServiceLocation() {
		return PATH + "/" + PAGE;
	}
}
