package com.privivio.sitaware.tactical.comms.service.weboverview.internal;

import com.privivio.sitaware.framework.configuration.ConfigurationService;
import com.privivio.sitaware.framework.utility.registration.SitawareBundleActivator;
import com.privivio.sitaware.framework.utility.registration.StoppableService;
import com.privivio.sitaware.tactical.comms.service.weboverview.internal.service.SystemStatusServiceTracker;

import java.util.Arrays;
import java.util.Collection;

import javax.servlet.ServletException;

import org.osgi.framework.InvalidSyntaxException;
import org.osgi.service.http.HttpService;
import org.osgi.service.http.NamespaceException;

/**
 * Registers the overview page and its static resources on the HTTP service. It also passes
 * the STC's own SystemStatusService arrivals and departures on to the servlet.
 */
public class WebOverviewServiceActivator extends SitawareBundleActivator implements StoppableService {

    private WebOverviewServlet webOverviewServlet = new WebOverviewServlet();
    private HttpService httpService;

    @Override
    protected Collection<Class<?>> getRequiredServices() {
        return Arrays.asList(ConfigurationService.class, HttpService.class);
    }

    @Override
    protected void onStart() throws NamespaceException, ServletException, InvalidSyntaxException {
        httpService = getService(HttpService.class);

        // Under OSGi HttpService alias matching the longer "/overview" alias wins over the
        // servlet's "/" for its own paths.
        httpService.registerResources(WebOverviewServlet.RESOURCES_ALIAS_PATH, WebOverviewServlet.RESOURCE_LOCAL_PATH, null);
        httpService.registerServlet(WebOverviewServlet.SERVLET_ALIAS_PATH, webOverviewServlet, null, null);

        registerServiceTracker(new SystemStatusServiceTracker(getContext(), webOverviewServlet));

        addStoppableService(this);
    }

    @Override
    public void stopService() {
        // The required services are let go before the stoppable ones stop, so the HTTP service of the start is used.
        // Unregisters exactly the two aliases registered in onStart.
        httpService.unregister(WebOverviewServlet.RESOURCES_ALIAS_PATH);
        httpService.unregister(WebOverviewServlet.SERVLET_ALIAS_PATH);
    }


}
