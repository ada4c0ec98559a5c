/*
 * Bundle activator that declares the two status services the REST layer depends on. On start, it
 * builds a SystemStatusRestServiceImpl from them plus a new model converter and registers that
 * object as a JSON REST service.
 */
package com.privivio.sitaware.tactical.comms.service.systemstatus.rest.internal;

import com.privivio.sitaware.framework.utility.registration.SitawareBundleActivator;
import com.privivio.sitaware.tactical.comms.service.systemstatus.SystemStatusService;
import com.privivio.sitaware.tactical.comms.service.systemstatus.SystemStatusWebService;
import com.privivio.sitaware.tactical.comms.service.systemstatus.rest.SystemStatusRestService;
import com.privivio.sitaware.tactical.comms.service.systemstatus.rest.internal.util.SystemStatusModelConverter;

import java.util.Arrays;
import java.util.Collection;

/**
 * Bundle activator for the SystemStatus REST service.
 */
public class SystemStatusRestServiceActivator extends SitawareBundleActivator {

    @Override
    protected Collection<Class<?>> getRequiredServices() {
        // These are the same two types that onStart fetches with getService.
        return Arrays.asList(SystemStatusService.class, SystemStatusWebService.class);
    }

    @Override
    protected void onStart() {
        // The web service comes first in the constructor arguments and the plain service second,
        // matching the SystemStatusRestServiceImpl constructor order.
        SystemStatusRestService service = new SystemStatusRestServiceImpl(getService(SystemStatusWebService.class),
                getService(SystemStatusService.class), new SystemStatusModelConverter());

        // Registered under the SystemStatusRestService interface, not under the implementation
        // class, with null for the final argument.
        registerAsRestServiceSingleContextJson(SystemStatusRestService.class, service, null);
    }
}
