package com.privivio.sitaware.tactical.comms.drivers.ppp.rasdial;

import com.privivio.sitaware.framework.utility.registration.SitawareBundleActivator;
import com.privivio.sitaware.framework.utility.registration.StoppableService;
import com.privivio.sitaware.tactical.comms.drivers.ppp.PppDialer;

import java.util.Collection;
import java.util.Collections;

/**
 * OSGi activator class for the RasDial components.
 */
public class RasDialActivator extends SitawareBundleActivator implements StoppableService {

	/**
	 * Ppp dialer.
	 */
	private RasDialConnectionManager connectionManager;
	
	@Override
	protected Collection<Class<?>> getRequiredServices() {
		// The activator depends on no other service before onStart runs.
		return Collections.emptyList();
	}

	/**
	 * Registering self as stoppable lets stopService shut down the manager's monitor executor.
	 */
	@Override
	protected void onStart() {
		
		// Create an instance of the connection manager
		connectionManager = new RasDialConnectionManager();
		
		// Register as a service.
		registerService(PppDialer.class, connectionManager);
		
		// Add self as stoppable service.
		addStoppableService(this);
	}

	@Override
	public void stopService() {
		// Null when stop happens before onStart created the manager.
		if (connectionManager != null) {
			connectionManager.shutdown();
		}
	}
}
