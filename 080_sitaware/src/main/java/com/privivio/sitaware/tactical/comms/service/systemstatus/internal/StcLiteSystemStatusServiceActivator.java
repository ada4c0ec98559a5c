package com.privivio.sitaware.tactical.comms.service.systemstatus.internal;

import com.privivio.sitaware.tactical.comms.service.systemstatus.SystemStatusLocalService;
import com.privivio.sitaware.tactical.comms.service.systemstatus.SystemStatusService;
import com.privivio.sitaware.tactical.comms.service.systemstatus.lib.internal.AbstractSystemStatusServiceActivator;
import com.privivio.sitaware.tactical.comms.service.systemstatus.lib.internal.service.SystemStatusLocalServiceImpl;

import java.util.Collection;

/**
 * Activator for STC Lite System Status Service, exposes the system status to
 * another module but removes the visual interface.
 */
public class StcLiteSystemStatusServiceActivator extends AbstractSystemStatusServiceActivator {

    @Override
    public void registerSystemStatusService(SystemStatusService service) {
        registerAsWebService(SystemStatusService.class, service);
    }

    /**
     * Only the base services are required. No HttpService is added because this activator never
     * registers the web page.
     */
    @Override
    protected Collection<Class<?>> getRequiredServices() {
        return super.getServices();
    }

    @Override
    protected void onStart() {
        // Base start runs first, and the local service is then built on the provider manager that
        // the base class supplies.
        super.start();

        // Make the SystemStatus output available for local modules
        registerService(SystemStatusLocalService.class, new SystemStatusLocalServiceImpl(super.getProviderManager()));
    }
}
