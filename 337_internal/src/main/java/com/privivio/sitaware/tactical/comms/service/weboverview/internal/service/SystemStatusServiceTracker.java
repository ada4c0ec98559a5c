package com.privivio.sitaware.tactical.comms.service.weboverview.internal.service;

import com.privivio.sitaware.tactical.comms.service.systemstatus.SystemStatusService;
import com.privivio.sitaware.tactical.comms.service.weboverview.internal.WebOverviewServlet;

import org.osgi.framework.BundleContext;
import org.osgi.framework.InvalidSyntaxException;
import org.osgi.framework.ServiceReference;
import org.osgi.service.remoteserviceadmin.RemoteConstants;
import org.osgi.util.tracker.ServiceTracker;

/**
 * Class used to track the STC's own registered {@link SystemStatusService}s: one imported from another STC, which the
 * remote service admin marks service.imported, lists that STC's providers under this STC's paths.
 */
public class SystemStatusServiceTracker extends ServiceTracker {

    private final WebOverviewServlet webOverviewServlet;

    public SystemStatusServiceTracker(final BundleContext bundleContext, final WebOverviewServlet webOverviewServlet) throws InvalidSyntaxException {
        // A null customizer makes this subclass's overridden methods the tracking callbacks.
        super(bundleContext, bundleContext.createFilter("(&(objectClass=" + SystemStatusService.class.getName() + ")(!("
                + RemoteConstants.SERVICE_IMPORTED + "=*)))"), null);
        this.webOverviewServlet = webOverviewServlet;
    }

    @Override
    public Object addingService(ServiceReference reference) {
        final Object service = super.addingService(reference);
        final SystemStatusService systemStatusService = (SystemStatusService) service;
        // A null service is returned as-is, so the tracker skips it and never calls removedService
        // for it.
        if (systemStatusService != null && reference != null) {
            webOverviewServlet.addSystemStatusService(systemStatusService);
        }

        return systemStatusService;
    }

    @Override
    public void removedService(final ServiceReference reference, final Object service) {
        // The servlet keys its services by the service object, as passed in addingService.
        if(reference != null) {
            webOverviewServlet.removeSystemStatusService((SystemStatusService) service);
        }
        // Runs after the servlet drops the service, so it is no longer used once it is released.
        super.removedService(reference, service);

    }
}
