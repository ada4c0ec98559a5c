/*
 * Starts the system status component: after the base activator's start runs, it builds a
 * SystemStatusServiceImpl from the provider manager and publishes it as a web service through
 * BMServiceUtil, using the base activator's context.
 */
package com.privivio.sitaware.tactical.comms.service.systemstatus.internal;

import com.privivio.sitaware.framework.utility.BMServiceUtil;
import com.privivio.sitaware.tactical.comms.service.systemstatus.SystemStatusService;
import com.privivio.sitaware.tactical.comms.service.systemstatus.lib.internal.AbstractSystemStatusServiceActivator;
import com.privivio.sitaware.tactical.comms.service.systemstatus.lib.internal.service.SystemStatusServiceImpl;

import java.util.Collection;

/**
 *  Component SystemStatusService, activator class
 */
public class SystemStatusServiceActivator extends AbstractSystemStatusServiceActivator {

    @Override
    public void registerSystemStatusService(SystemStatusService systemStatusService) {
        // Registered under the SystemStatusService interface.
        BMServiceUtil.registerAsWebService(getContext(), SystemStatusService.class, systemStatusService);
    }

    @Override
    protected Collection<Class<?>> getRequiredServices() {
        // Declares as required whatever getServices returns, passed through unchanged.
        return getServices();
    }

    @Override
    protected void onStart() {
        super.start();
        // Registration follows super.start(), and each onStart call creates and registers a new
        // implementation instance.
        registerSystemStatusService(new SystemStatusServiceImpl(getProviderManager()));
    }

}
