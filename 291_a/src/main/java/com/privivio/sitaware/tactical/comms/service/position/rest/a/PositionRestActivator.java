/*
 * Starts the Position REST endpoint once PositionService is available: onStart fetches that
 * service, wraps it in a PositionRestServiceImpl and registers the wrapper as a REST service. It
 * also shares two static fields with PositionRestServiceImpl, reading instanceCount before the
 * wrapper is built and possibly flipping trackInstances afterwards.
 */
package com.privivio.sitaware.tactical.comms.service.position.rest.a;

import com.privivio.sitaware.framework.utility.registration.SitawareBundleActivator;
import com.privivio.sitaware.tactical.comms.service.position.PositionService;
import com.privivio.sitaware.tactical.comms.service.position.rest.PositionRestService;

import java.util.Collection;
import java.util.Collections;

/**
 * Bundle activator for the Position REST service.
 */
public class PositionRestActivator extends SitawareBundleActivator {

    //Static field for instance counting.
    public static int instanceCount = 0;

    @Override
    protected Collection<Class<?>> getRequiredServices() {
        return Collections.singletonList(PositionService.class);
    }

    @Override
    protected void onStart() throws Exception {
        // Taken before construction, because the constructor raises instanceCount when
        // trackInstances is set, so a zero count stays zero here.
        int initialInstanceCount = instanceCount;

        PositionService positionService = getService(PositionService.class);
        PositionRestService restService = new PositionRestServiceImpl(positionService);

        registerAsRestServiceSingleContext(PositionRestService.class, restService, null, true);

        if (initialInstanceCount != 0) {
            PositionRestServiceImpl.trackInstances = !PositionRestServiceImpl.trackInstances;
        }
    }
}
