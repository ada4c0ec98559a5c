/*
 * Publishes the framework's clock as a web service: it lists TimeService as a required service,
 * then at start wraps the obtained TimeService in TimeProviderServiceImpl.
 */
package com.privivio.sitaware.tactical.comms.service.time.internal;

import com.privivio.sitaware.framework.time.TimeService;
import com.privivio.sitaware.framework.utility.registration.SitawareBundleActivator;
import com.privivio.sitaware.tactical.comms.service.time.TimeProviderService;

import java.util.Arrays;
import java.util.Collection;

public class TimeProviderServiceActivator extends SitawareBundleActivator {
    @Override
    protected Collection<Class<?>> getRequiredServices() {
        return Arrays.asList(TimeService.class);
    }

    @Override
    protected void onStart() {
        TimeProviderService service = new TimeProviderServiceImpl(getService(TimeService.class));
        // The instance is registered under the TimeProviderService interface, which is the
        // contract its endpointInterface annotation names.
        registerAsWebService(TimeProviderService.class, service);
    }

}
