/*
 * Follows SystemStatusService registrations in the OSGi registry and mirrors them into the client
 * manager, keyed by service reference, so descriptor queries only cover services that are
 * currently present.
 */
package com.privivio.sitaware.bm.systemstatus.internal;

import com.privivio.sitaware.tactical.comms.service.systemstatus.SystemStatusService;

import org.osgi.framework.BundleContext;
import org.osgi.framework.ServiceReference;
import org.osgi.util.tracker.ServiceTracker;

public class SystemStatusServiceTracker extends ServiceTracker {
    private final SystemStatusClientManager clientManager;

    public SystemStatusServiceTracker(BundleContext bc, SystemStatusClientManager clientManager) {
        super(bc, SystemStatusService.class.getName(), null);
        this.clientManager = clientManager;
    }

    @Override
    public Object addingService(ServiceReference reference) {
        // The base tracker fetches the service object; a null result means it could not be
        // obtained, and returning null leaves it untracked.
        SystemStatusService service = (SystemStatusService) super.addingService(reference);

        if (service != null && reference != null) {
            clientManager.addSystemStatusService(reference, service);
        }

        return service;
    }

    @Override
    public void removedService(ServiceReference reference, Object service) {
        if (reference != null) {
            clientManager.removeSystemStatusService(reference);
        }

        // Called after the manager has dropped the reference, so the base tracker can release the
        // service.
        super.removedService(reference, service);
    }

}
