/*
 * Starts the direction service when the bundle starts. It creates a single service instance and
 * publishes it as a web service, then keeps that instance in step with direction device adapters
 * by forwarding each adapter that appears or disappears. It declares no required services.
 */
package com.privivio.sitaware.tactical.comms.service.direction.internal;

import com.privivio.sitaware.framework.utility.DontObfuscate;
import com.privivio.sitaware.framework.utility.registration.SitawareBundleActivator;
import com.privivio.sitaware.tactical.comms.service.direction.DirectionService;
import com.privivio.sitaware.tactical.comms.service.direction.adapter.DirectionDeviceAdapter;

import java.util.Collection;
import java.util.Collections;

/**
 * Activator for the direction service.
 */
@DontObfuscate
public class DirectionServiceActivator extends SitawareBundleActivator {

    @Override
    protected Collection<Class<?>> getRequiredServices() {
        return Collections.emptyList();
    }

    @Override
    protected void onStart() {
        final DirectionServiceImpl directionService = new DirectionServiceImpl();
        registerAsWebService(DirectionService.class, directionService);
        // Adapters reported as added go to addAdapter and removed ones to removeAdapter, so the
        // service's registry tracks the adapters currently offered.
        addServiceListener(new IBmServiceListener<DirectionDeviceAdapter>() {
            @Override
            public void serviceAddedOrRemoved(DirectionDeviceAdapter service, boolean added) {
                if (added) {
                    directionService.addAdapter(service);
                } else {
                    directionService.removeAdapter(service);
                }
            }
        }, DirectionDeviceAdapter.class);
    }
}
