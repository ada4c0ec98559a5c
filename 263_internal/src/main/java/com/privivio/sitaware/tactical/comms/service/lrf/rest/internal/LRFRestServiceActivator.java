/*
 * Starts the LRF REST endpoint. On start it builds one REST service from the required LRFService2
 * and a new converter, then registers a tracker whose callback publishes that instance as a JSON
 * REST service when an HTTP service is added.
 */
package com.privivio.sitaware.tactical.comms.service.lrf.rest.internal;

import com.privivio.sitaware.framework.utility.registration.AbstractHttpServiceTracker;
import com.privivio.sitaware.framework.utility.registration.SitawareBundleActivator;
import com.privivio.sitaware.tactical.comms.service.lrf.LRFService2;
import com.privivio.sitaware.tactical.comms.service.lrf.lib.LRFModelConverter;
import com.privivio.sitaware.tactical.comms.service.lrf.rest.LRFRestService;

import java.util.Arrays;
import java.util.Collection;

import org.osgi.framework.ServiceReference;

/**
 * Bundle activator that registers the LRF REST service once an HTTP service is available.
 */
public class LRFRestServiceActivator extends SitawareBundleActivator {

    /**
     * Names LRFService2 as the only required service, which onStart then fetches through
     * getService.
     */
    @Override
    protected Collection<Class<?>> getRequiredServices() {
        return Arrays.asList(LRFService2.class);
    }

    @Override
    protected void onStart() throws Exception {
        // Built once outside the tracker, so every tracker callback publishes this same instance.
        final LRFRestService service = new LRFRestServiceImpl(getService(LRFService2.class), new LRFModelConverter());

        final AbstractHttpServiceTracker httpServiceTracker = new AbstractHttpServiceTracker(getContext()) {
            @Override
            public Object addingService(ServiceReference reference) {
                registerAsRestServiceSingleContextJson(LRFRestService.class, service, null);
                // Calls the base method after registering, so the tracker still gets the base
                // class's tracked object.
                return super.addingService(reference);
            }
        };

        registerServiceTracker(httpServiceTracker);
    }
}
