package com.privivio.sitaware.bm.systemstatus.service.internal;

import com.privivio.sitaware.framework.configuration.ConfigurationService;
import com.privivio.sitaware.tactical.comms.service.systemstatus.SystemStatusService;
import com.privivio.sitaware.tactical.comms.service.systemstatus.SystemStatusWebService;
import com.privivio.sitaware.tactical.comms.service.systemstatus.lib.internal.AbstractSystemStatusServiceActivator;
import com.privivio.sitaware.tactical.comms.service.systemstatus.lib.internal.SystemStatusHttpServiceTracker;
import com.privivio.sitaware.tactical.comms.service.systemstatus.lib.internal.service.SystemStatusServiceImpl;

import java.util.Collection;

/**
 * Client-side activator: registers a local system status service over the base class's provider
 * manager once the base services are there.
 */
public class SystemStatusClientServiceActivator extends AbstractSystemStatusServiceActivator {

    @Override
    public void registerSystemStatusService(SystemStatusService systemStatusService) {
        // Registered under the SystemStatusService interface, so consumers must look it up by that
        // type, not the implementation class.
        registerService(SystemStatusService.class, systemStatusService);
    }

    @Override
    protected Collection<Class<?>> getRequiredServices() {
        return super.getServices();
    }

    @Override
    protected void onStart() {
        super.start();
        SystemStatusServiceImpl service = new SystemStatusServiceImpl(super.getProviderManager());
        registerSystemStatusService(service);
        // The status pages that the descriptors of this client's providers point at, on its own web server, and the
        // service of the status REST service (080) that they read the items from
        registerServiceTracker(new SystemStatusHttpServiceTracker(getContext(), getService(ConfigurationService.class)));
        registerService(SystemStatusWebService.class, service);
    }
}
