/*
 * Full activator that adds the OSGi HttpService to the base requirements, runs the shared
 * registration, and then serves the static page resources under /networkconfiguration through a
 * secure HTTP context. The unregister action is queued only when that resource registration
 * succeeds.
 */
package com.privivio.sitaware.tactical.comms.service.networkconfiguration.internal;

import com.privivio.sitaware.framework.configuration.ConfigurationService;
import com.privivio.sitaware.framework.utility.DontObfuscateClass;
import com.privivio.sitaware.framework.webresources.SecureHTTPContext;

import java.util.Collection;

import org.osgi.service.http.HttpService;
import org.osgi.service.http.NamespaceException;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Activator for the network configuration service.
 */
@DontObfuscateClass
public class StcNetworkConfigurationServiceActivator extends AbstractNetworkConfigurationServiceActivator {

	private static final Logger LOGGER = LoggerFactory.getLogger(StcNetworkConfigurationServiceActivator.class);

	@Override
	public Collection<Class<?>> getRequiredServices() {
		// Appends to the fresh list the base class returns on each call.
		Collection<Class<?>> services = super.getServices();
		services.add(HttpService.class);

		return services;
	}

	@Override
	protected void onStart() {
		super.start();

		// Both services can be fetched here because getRequiredServices declares them, with
		// ConfigurationService coming from the base list.
		final HttpService httpService = getService(HttpService.class);
		final ConfigurationService configurationService = getService(ConfigurationService.class);

		registerNetworkConfigurationWebPage(httpService, configurationService);
	}

	/**
	 * Registers the network configuration web page.
	 *
	 * @param httpService the HTTP service the page resources are registered with
	 * @param configuration the configuration service used by the secure HTTP context
	 */
	private void registerNetworkConfigurationWebPage(HttpService httpService,
			ConfigurationService configuration) {
		try {
			SecureHTTPContext httpContext = new SecureHTTPContext(httpService, configuration);

			httpService.registerResources("/networkconfiguration", "/webroot/networkconfiguration", httpContext);
		} catch (NamespaceException e) {
			LOGGER.error("Error registering network configuration webpage", e);
			// Returning here skips queuing the unregister action, because no alias was registered.
			return;
		}

		// Queued as a stoppable so the alias is removed when the bundle stops. The alias string
		// must match the one registered above.
		addStoppableService(() -> httpService.unregister("/networkconfiguration"));
	}
}
