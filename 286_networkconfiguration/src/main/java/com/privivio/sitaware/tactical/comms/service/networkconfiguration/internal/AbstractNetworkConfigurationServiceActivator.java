/*
 * Builds and publishes the network configuration services when the bundle starts. getServices
 * lists the four framework services that subclasses declare as required. start, which subclasses
 * call from their own start hook, fetches two of those services and builds a single manager
 * instance. That instance backs the REST service and is also published directly as the manager
 * service, next to a separate web service that reports the page location.
 */
package com.privivio.sitaware.tactical.comms.service.networkconfiguration.internal;

import com.privivio.sitaware.framework.configuration.ConfigurationService;
import com.privivio.sitaware.framework.utility.DontObfuscateClass;
import com.privivio.sitaware.framework.utility.registration.SitawareBundleActivator;
import com.privivio.sitaware.tactical.comms.middleware.networkservice.NetworkCompatibilityService;
import com.privivio.sitaware.tactical.comms.middleware.networkservice.management.StcManager;
import com.privivio.sitaware.tactical.comms.service.mission.MissionManager;
import com.privivio.sitaware.tactical.comms.service.networkconfiguration.NetworkConfigurationRestService;
import com.privivio.sitaware.tactical.comms.service.networkconfiguration.NetworkConfigurationService;
import com.privivio.sitaware.tactical.comms.service.networkconfiguration.internal.impl.NetworkConfigurationManagerImpl;
import com.privivio.sitaware.tactical.comms.service.networkconfiguration.internal.impl.NetworkConfigurationRestServiceImpl;
import com.privivio.sitaware.tactical.comms.service.networkconfiguration.internal.impl.NetworkConfigurationWebServiceImpl;
import com.privivio.sitaware.tactical.comms.service.networkconfiguration.service.NetworkConfigurationManager;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

/**
 * Activator for the network configuration service.
 */
@DontObfuscateClass
public abstract class AbstractNetworkConfigurationServiceActivator extends SitawareBundleActivator {

	/**
	 * Returns a new mutable list on each call, so a subclass can append further requirements, such
	 * as the HTTP service, without affecting other callers.
	 */
	public Collection<Class<?>> getServices() {
		List<Class<?>> services = new ArrayList<Class<?>>();
		services.add(StcManager.class);
		services.add(ConfigurationService.class);
		services.add(NetworkCompatibilityService.class);
		services.add(MissionManager.class);

		return services;
	}

	/**
	 * MissionManager and StcManager must be declared through getServices, because both are fetched
	 * here with getService. The same manager object is handed to the REST service and registered
	 * as NetworkConfigurationManager, so both act on one instance.
	 */
	protected void start() {
		NetworkConfigurationManagerImpl stcConfigurationManager = new NetworkConfigurationManagerImpl(
				this.getService(MissionManager.class), this.getService(StcManager.class));

		NetworkConfigurationRestServiceImpl networkConfigurationRestService = new NetworkConfigurationRestServiceImpl(
				stcConfigurationManager);

		// The REST service is registered twice: once through the general REST registration and
		// once through the single-context variant.
		registerAsRestService(NetworkConfigurationRestService.class, networkConfigurationRestService, null);
		registerAsRestServiceSingleContext(NetworkConfigurationRestService.class, networkConfigurationRestService, null, false);
		registerService(NetworkConfigurationManager.class, stcConfigurationManager);
		registerAsWebService(NetworkConfigurationService.class, new NetworkConfigurationWebServiceImpl());
	}
}
