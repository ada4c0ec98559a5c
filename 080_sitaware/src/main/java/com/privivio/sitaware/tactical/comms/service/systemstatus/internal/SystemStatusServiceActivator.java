package com.privivio.sitaware.tactical.comms.service.systemstatus.internal;

import com.privivio.sitaware.framework.utility.BMServiceUtil;
import com.privivio.sitaware.tactical.comms.service.systemstatus.SystemStatusService;
import com.privivio.sitaware.tactical.comms.service.systemstatus.lib.internal.AbstractSystemStatusServiceActivator;

import org.osgi.framework.BundleContext;
import org.osgi.framework.ServiceRegistration;

/**
 *  Component SystemStatusService, activator class
 */
public class SystemStatusServiceActivator extends AbstractSystemStatusServiceActivator {

    /**
     * Publishes the status service through BMServiceUtil's web-service registration.
     */
    @Override
    public ServiceRegistration registerSystemStatusService(BundleContext context, SystemStatusService systemStatusService) {
        // Registered under the SystemStatusService interface; the returned registration is the
        // handle for unregistering it.
        return BMServiceUtil.registerAsWebService(context, SystemStatusService.class, systemStatusService);
    }

}
