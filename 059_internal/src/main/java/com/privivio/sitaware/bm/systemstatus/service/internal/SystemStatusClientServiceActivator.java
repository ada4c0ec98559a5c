package com.privivio.sitaware.bm.systemstatus.service.internal;

import com.privivio.sitaware.framework.utility.BMServiceUtil;
import com.privivio.sitaware.tactical.comms.service.systemstatus.SystemStatusService;
import com.privivio.sitaware.tactical.comms.service.systemstatus.lib.internal.AbstractSystemStatusServiceActivator;

import org.osgi.framework.BundleContext;
import org.osgi.framework.ServiceRegistration;

/**
 * Client-side activator that only overrides the registration step; all other activator behaviour
 * is inherited from the base class.
 */
public class SystemStatusClientServiceActivator extends AbstractSystemStatusServiceActivator {

    @Override
    public ServiceRegistration registerSystemStatusService(BundleContext context,
                                                           SystemStatusService systemStatusService) {
        // Registered under the SystemStatusService interface, so consumers must look it up by that
        // type, not the implementation class.
        return BMServiceUtil.registerService(context, SystemStatusService.class, systemStatusService);
    }
}
