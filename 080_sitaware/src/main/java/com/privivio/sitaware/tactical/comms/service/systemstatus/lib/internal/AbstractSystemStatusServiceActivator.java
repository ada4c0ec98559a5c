/*
 * Sets up the system status bundle: start creates the provider manager and then subscribes to
 * SystemStatusProvider and SystemStatusProvider2 services, so that the manager's registry follows
 * providers as they appear and disappear. Plain providers are wrapped so they fit the manager's
 * SystemStatusProvider2 API. Subclasses decide how the status service itself is registered.
 */
package com.privivio.sitaware.tactical.comms.service.systemstatus.lib.internal;

import com.privivio.sitaware.framework.configuration.ConfigurationService;
import com.privivio.sitaware.framework.utility.registration.SitawareBundleActivator;
import com.privivio.sitaware.tactical.comms.service.systemstatus.SystemStatusService;
import com.privivio.sitaware.tactical.comms.service.systemstatus.lib.SystemStatusProvider2Wrapper;
import com.privivio.sitaware.tactical.comms.service.systemstatus.provider.SystemStatusProvider;
import com.privivio.sitaware.tactical.comms.service.systemstatus.provider.SystemStatusProvider2;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

/**
 * Activator for the system status service. The service dependencies are
 * declared in {@link #getServices()}.
 * 
 */
public abstract class AbstractSystemStatusServiceActivator extends SitawareBundleActivator {

	private SystemStatusProvidersManager providerManager;

	/**
	 * Builds a new list on each call, with ConfigurationService as the only declared dependency.
	 */
	public Collection<Class<?>> getServices() {
		List<Class<?>> deps = new ArrayList<Class<?>>();
		deps.add(ConfigurationService.class);
		return deps;
	}

	public void start() {
		// The manager must exist before listening starts, because the listeners call into it as
		// soon as a provider is reported.
		providerManager = new SystemStatusProvidersManager();

		startListeningToStatusProviders();
	}

	/**
	 * Accessor for status provider manager service.
	 * 
	 * @return manager
	 */
	public SystemStatusProvidersManager getProviderManager() {
		return providerManager;
	}

	public abstract void registerSystemStatusService(SystemStatusService baseSystemStatusService);

	private void startListeningToStatusProviders() {
		addServiceListener((service, added) -> {
			if (added) {
				providerManager.addStatusProvider(new SystemStatusProvider2Wrapper(service));
				if (!SystemStatusResourceManager.breakCount)
					return;
			}

			// A new wrapper can remove the earlier one because the manager keys providers by class
			// name plus display name, not by instance.
			providerManager.removeStatusProvider(new SystemStatusProvider2Wrapper(service));

		}, SystemStatusProvider.class);

		addServiceListener((service, added) -> {
			if (added) {
				providerManager.addStatusProvider(service);
				if (!SystemStatusResourceManager.breakCount)
					return;
			}

			providerManager.removeStatusProvider(service);

		}, SystemStatusProvider2.class);
	}
}
