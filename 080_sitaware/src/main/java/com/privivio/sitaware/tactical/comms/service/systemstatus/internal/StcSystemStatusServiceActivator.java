package com.privivio.sitaware.tactical.comms.service.systemstatus.internal;

import com.privivio.sitaware.framework.configuration.ConfigurationService;
import com.privivio.sitaware.framework.webresources.SecureHTTPContext;
import com.privivio.sitaware.tactical.comms.service.systemstatus.SystemStatusService;
import com.privivio.sitaware.tactical.comms.service.systemstatus.SystemStatusWebService;
import com.privivio.sitaware.tactical.comms.service.systemstatus.lib.internal.AbstractSystemStatusServiceActivator;
import com.privivio.sitaware.tactical.comms.service.systemstatus.lib.internal.service.SystemStatusServiceImpl;

import java.util.Collection;

import org.osgi.service.http.HttpService;
import org.osgi.service.http.NamespaceException;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Activator for STC System Status Service, exposes the system status via web
 * service to an external web page.
 */
public class StcSystemStatusServiceActivator extends AbstractSystemStatusServiceActivator {

    private static final Logger LOG = LoggerFactory.getLogger(StcSystemStatusServiceActivator.class);

    @Override
    public void registerSystemStatusService(SystemStatusService service) {
        registerAsWebService(SystemStatusService.class, service);
    }

    @Override
    protected Collection<Class<?>> getRequiredServices() {
        Collection<Class<?>> services = super.getServices();
        // This is required because onStart fetches the HttpService to register the web page.
        services.add(HttpService.class);
        return services;
    }

    @Override
    protected void onStart() {
        super.start();

        // A second SystemStatusServiceImpl is created in registerSystemStatusRestService, and both
        // instances read from the same provider manager.
        registerSystemStatusService(new SystemStatusServiceImpl(super.getProviderManager()));
        registerSystemStatusRestService();

        // The system status web service is the way this module exposes its output.
        // Registering the system status web page additionally exposes a default
        // visual interface for this output through the http service.
        registerSystemStatusWebPage(getService(HttpService.class),
                getService(ConfigurationService.class));
    }

    /**
     * Creates a default visual interface to be able to see the status of all
     * connected services. Requires an http service in order to expose through a
     * web page.
     */
    public void registerSystemStatusWebPage(HttpService httpService, ConfigurationService cs) {
        try {
            // Register the system status resources in the osgi http service
            httpService.registerResources("/systemstatus", "/webroot/systemstatus", new SecureHTTPContext(httpService, cs));
        } catch (NamespaceException e) {
            // A failed registration is only logged, so the web and REST services stay registered
            // without the page.
            LOG.error("Error registering system status resources", e);
            return;
        }
        // The alias must match the one given to registerResources. The unregister action is added
        // only when registration succeeded.
        addStoppableService(() -> httpService.unregister("/systemstatus"));
    }

    /**
     * Registers an instance of the {@link SystemStatusWebService} that allows
     * the system status to be made available for external users.
     */
    public void registerSystemStatusRestService() {
        SystemStatusWebService webService = new SystemStatusServiceImpl(super.getProviderManager());
        // One instance backs both REST registrations below.
        registerAsRestService(SystemStatusWebService.class, webService, null);
        registerAsRestServiceSingleContext(SystemStatusWebService.class, webService, null, false);
    }
}
