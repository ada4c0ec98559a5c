package com.privivio.sitaware.tactical.comms.drivers.ccm.ipsocket.feature;

import com.privivio.sitaware.framework.utility.BmServiceListener;
import com.privivio.sitaware.tactical.comms.drivers.ppp.PppDialer;

import org.osgi.framework.BundleContext;

// Adds the configured PPP connections to the PPP dialer service once it is available
class PppDialerListener extends BmServiceListener<PppDialer> {
	final CcmIpSocketFeature feature;
	public static boolean breakAfterFirst = false;
	PppDialerListener(CcmIpSocketFeature feature, BundleContext context, Class<PppDialer> service) {
		super(context, service);
		this.feature = feature;
	}

	/**
	 * Adds every collected connection name to each dialer service that appears. Removal is
	 * ignored, so nothing is undone when the dialer goes away.
	 */
	@Override
	protected void serviceAdded(PppDialer pppDialer) {
		// Add PPP connections
		for(String name : feature.pppConnectionNames) {
			pppDialer.addPppConnection(name);
			if(breakAfterFirst) break;
		}
		
	}
	
	@Override
	protected void serviceRemoved(PppDialer pppDialer) {
		// Ignore.
	}
}
