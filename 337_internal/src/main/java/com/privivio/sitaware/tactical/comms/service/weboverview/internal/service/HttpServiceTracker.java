/*
 * Serves the web overview on each HTTP service the tracker reports. When one appears, static files
 * under /webroot/overview are mounted at /overview and the shared servlet at the root alias. When
 * it goes away, both aliases are withdrawn before the parent releases the service.
 */
package com.privivio.sitaware.tactical.comms.service.weboverview.internal.service;

import com.privivio.sitaware.framework.utility.registration.AbstractHttpServiceTracker;
import com.privivio.sitaware.tactical.comms.service.weboverview.internal.WebOverviewServlet;

import javax.servlet.ServletException;

import org.osgi.framework.BundleContext;
import org.osgi.framework.ServiceReference;
import org.osgi.service.http.HttpService;
import org.osgi.service.http.NamespaceException;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Uses the abstract {@link AbstractHttpServiceTracker} to register and unregister resources.
 */
public class HttpServiceTracker extends AbstractHttpServiceTracker {

    private static final Logger logger = LoggerFactory.getLogger(HttpServiceTracker.class);

    private final WebOverviewServlet webOverviewServlet;

    public HttpServiceTracker(final BundleContext bundleContext, final WebOverviewServlet webOverviewServlet) {
        super(bundleContext);
        this.webOverviewServlet = webOverviewServlet;
    }

    @Override
    public Object addingService(final ServiceReference serviceReference) {
        final HttpService httpService = (HttpService) super.addingService(serviceReference);

        // From parent class super
        if (httpService == null) {
            // Returning null tells the tracker not to track this reference, so nothing is
            // registered and removedService is never called for it.
            return null;
        }

        // Failures are only logged and the service is still returned and tracked, so resources may
        // be mounted while the servlet is not.
        try {
            // Register all static content files
            httpService.registerResources("/overview", "/webroot/overview", null);

            // Register any dynamic HttpServlets
            httpService.registerServlet("/", webOverviewServlet, null, null);

        } catch (final NamespaceException e) {
            logger.error("Error accessing HTTP Service", e);

        } catch (final ServletException e) {
            logger.error("Error registering resources", e);
        }

        return httpService;
    }

    @Override
    public void removedService(final ServiceReference reference, final Object service) {
        final HttpService httpService = (HttpService) service;
        // Each alias gets its own try, so an unknown "/" (IllegalArgumentException) does not stop
        // "/overview" from being removed.
        try {
            httpService.unregister("/");
        } catch (final IllegalArgumentException e) {
            logger.warn("Alias was not registered: /", e);
        }
        try {
            httpService.unregister("/overview");
        } catch (final IllegalArgumentException e) {
            logger.warn("Alias was not registered: /overview", e);
        }

        // The parent is called last, once both aliases are gone from the service.
        super.removedService(reference, service);
    }
}
