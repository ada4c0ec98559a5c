/*
 * Exposes vehicle direction control over REST: once the WSDirectionManager service is obtained, it
 * is wrapped in a REST object that passes chassis, turret and commander sight directions through,
 * which is then registered as a JSON service.
 */
package com.privivio.sitaware.tactical.comms.service.direction.adapter.rest.internal;

import com.privivio.sitaware.framework.utility.registration.SitawareBundleActivator;
import com.privivio.sitaware.tactical.comms.service.direction.adapter.rest.DirectionManagerRestService;
import com.privivio.sitaware.tactical.comms.service.wsdirectionadapter.WSDirectionManager;

import java.util.Arrays;
import java.util.Collection;

/**
 * OSGI bundle activator for the direction adapter REST
 */
public class DirectionAdapterActivatorRest extends SitawareBundleActivator {

    /**
     * {@inheritDoc}
     */
    @Override
    protected Collection<Class<?>> getRequiredServices() {
        // Lists WSDirectionManager because onStart fetches it with getService.
        return Arrays.asList(WSDirectionManager.class);
    }

    /**
     * Starts the direction manager REST service.
     */
    @Override
    protected void onStart() {
        // The wrapper keeps this manager and forwards each direction value unchanged.
        DirectionDeviceManagerRest service = new DirectionDeviceManagerRest(getService(WSDirectionManager.class));
        // Registered under the DirectionManagerRestService interface, so clients reach only that
        // interface's methods.
        registerAsRestServiceSingleContextJson(DirectionManagerRestService.class, service, null);
    }
}
