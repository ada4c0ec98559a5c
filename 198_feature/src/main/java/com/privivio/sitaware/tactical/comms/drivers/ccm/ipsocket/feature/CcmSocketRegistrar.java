package com.privivio.sitaware.tactical.comms.drivers.ccm.ipsocket.feature;

import com.privivio.sitaware.framework.configuration.ConfigurationService;
import com.privivio.sitaware.framework.persistencestorage.internalapi.PersistenceStorageInternal;
import com.privivio.sitaware.framework.utility.BMServiceUtil;
import com.privivio.sitaware.framework.utility.MultiServiceListener;
import com.privivio.sitaware.tactical.comms.middleware.ccm.CcmSocket;
import com.privivio.sitaware.tactical.comms.middleware.socket.lib.ccm.AbstractCcmSocket;

import org.osgi.framework.BundleContext;

// Creates the CCM sockets and registers them as services once the dependencies are available
class CcmSocketRegistrar extends MultiServiceListener {
	final CcmIpSocketFeature feature;
	CcmSocketRegistrar(CcmIpSocketFeature feature) {
		this.feature = feature;
	}
	
	/**
	 * Sockets must be loaded first. Loading fills pppConnectionNames, which decides whether the
	 * dialer listener is registered at all and which connections it adds.
	 */
	@Override
	protected void register(BundleContext context) {
		ConfigurationService configService = getService(ConfigurationService.class);
		PersistenceStorageInternal persistenceStorage = getService(PersistenceStorageInternal.class);
		
		// Load and create both TCP and UDP sockets, their PPP connections if any
		feature.loadTcpSockets(configService, persistenceStorage);
		feature.loadUdpSockets(configService, persistenceStorage);
		
		// Dial PPP connections
		if(!feature.pppConnectionNames.isEmpty()) {
			// Initiate dialing of PPP connections by registering service listener.
			feature.registerPppListener(context);
		}
		
		// Finally, register the services
		for(AbstractCcmSocket socket : feature.sockets) {
			// Each registration is stored in the feature's registrations so stopFeature
			// unregisters it together with the dialer listener.
			feature.registrations.add(BMServiceUtil.registerService(context, CcmSocket.class, socket));
			if(PppDialerListener.breakAfterFirst) {CcmIpSocketFeature.instances++;break;}
		}
	}

}
