package com.privivio.sitaware.tactical.comms.videoserver.util;

import com.privivio.sitaware.framework.configuration.ConfigurationService;
import com.privivio.sitaware.framework.utility.registration.AbstractHttpServiceTracker;
import com.privivio.sitaware.framework.webresources.SecureHTTPContext;

import javax.servlet.ServletException;
import javax.servlet.http.HttpServlet;

import org.osgi.framework.BundleContext;
import org.osgi.framework.ServiceReference;
import org.osgi.service.http.HttpService;
import org.osgi.service.http.NamespaceException;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * HTTP Service tracker implementation that registers the necessary resources for a feed driver to function properly
 * (registers feed driver to html, css and scripts for the custom driver defined view and potentially registers
 * servlet for handling driver specific http requests).
 */
public class HttpServiceTracker extends AbstractHttpServiceTracker {

    private static final Logger LOG = LoggerFactory.getLogger(HttpServiceTracker.class);

    /**
     * For driver id "abc", resources are served at /video-server/feed-driver/abc from bundle path
     * /webroot/video-server/feed-driver/abc, and the servlet at
     * /video-server/feed-driver/abc/servlet.
     */
    private static final String BASE_ALIAS_TEMPLATE = "/video-server/feed-driver/%s";
    private static final String SERVLET_ALIAS_TEMPLATE = BASE_ALIAS_TEMPLATE + "/servlet";
    private static final String RESOURCE_ALIAS_TEMPLATE = BASE_ALIAS_TEMPLATE;
    private static final String RESOURCE_BASENAME_TEMPLATE = "/webroot" + BASE_ALIAS_TEMPLATE;

    private final String feedDriverId;
    private final HttpServlet servlet;
    private final ConfigurationService cs;
    private final String resourceAlias;
    private final String servletAlias;

    /**
     * Creates a new instance of the http service tracker class.
     *
     * @param bc The bundle context, which is used to track the service.
     * @param feedDriverId The unique identifier of the feed driver to use for this driver.
     * @param cs The configuration service.
     */
    public HttpServiceTracker(BundleContext bc, String feedDriverId, ConfigurationService cs) {
        this(bc, feedDriverId, null, cs);
    }

    /**
     * Creates a new instance of the http service tracker class.
     *
     * @param bc The bundle context, which is used to track the service.
     * @param feedDriverId The unique identifier of the feed driver to use for this driver.
     * @param servlet An optional HTTP servlet that should be registered for the given client driver,
     *                or null if no servlet should be registered.
     * @param cs The configuration service.
     */
    public HttpServiceTracker(BundleContext bc, String feedDriverId, HttpServlet servlet,
                              ConfigurationService cs) {
        super(bc);
        this.feedDriverId = feedDriverId;
        this.servlet = servlet;
        this.cs = cs;

        this.resourceAlias = String.format(RESOURCE_ALIAS_TEMPLATE, feedDriverId);
        // servletAlias stays null when no servlet is given; every use of it is guarded by servlet
        // != null.
        this.servletAlias = servlet != null ? String.format(SERVLET_ALIAS_TEMPLATE, feedDriverId) : null;
    }

    /**
     * Gets the feed driver resource alias, which can be used to access the resources registered by this class.
     *
     * @return the feed driver resource alias, which can be used to access the resources registered by this class.
     */
    public String getResourceAlias() {
        return resourceAlias;
    }

    /**
     * Gets the feed driver servlet alias, which can be used to access the servlet registered by this class.
     *
     * @return the feed driver servlet alias, which can be used to access the servlet registered by this class.
     */
    public String getServletAlias() {
        return servletAlias;
    }

    @Override
    public Object addingService(ServiceReference reference) {
        HttpService service = (HttpService)super.addingService(reference);

        // If the base tracker yields no service, nothing is registered.
        if (service != null) {
            registerResources(service);
            if (servlet != null) {
                registerServlet(service);
            }
        }

        return service;
    }

    /**
     * Registers the necessary resources with the http service, including the web page resources and potentially
     * css and scripts.
     *
     * @param service The http service to register the resources with.
     */
    private void registerResources(HttpService service) {
        // Registration failures are logged, not thrown, so an alias clash (NamespaceException)
        // still leaves the service tracked.
        try {
            // Both registrations go through a SecureHTTPContext built from the configuration
            // service, so it handles every request to these aliases.
            service.registerResources(resourceAlias, String.format(RESOURCE_BASENAME_TEMPLATE, feedDriverId),
                    new SecureHTTPContext(service, cs));
        } catch (NamespaceException | RuntimeException e) {
            LOG.error("Error registering feed driver resources for driver id " + feedDriverId, e);
        }
    }

    /**
     * Registers the servlet with the http service.
     *
     * @param service The http service to register the servlet with.
     */
    private void registerServlet(HttpService service) {
        try {
            // No init parameters are passed to the servlet.
            service.registerServlet(servletAlias, servlet, null,
                    new SecureHTTPContext(service, cs));
        } catch (NamespaceException | ServletException | RuntimeException e) {
            LOG.error("Error registering feed driver servlet for driver id " + feedDriverId, e);
        }
    }

    @Override
    public void removedService(ServiceReference reference, Object service) {
        // Both aliases are unregistered before the base tracker releases the service.
        HttpService httpService = (HttpService) service;
        try {
            httpService.unregister(resourceAlias);
        } catch (IllegalArgumentException e) {
            LOG.debug("Feed driver resources were not registered for driver id " + feedDriverId, e);
        }

        if (servlet != null) {
            try {
                httpService.unregister(servletAlias);
            } catch (IllegalArgumentException e) {
                LOG.debug("Feed driver servlet was not registered for driver id " + feedDriverId, e);
            }
        }
        super.removedService(reference, service);
    }
}
