/*
 * Wires the REST layer at bundle start: it fetches the management service, pairs it with a new
 * NetworkConverter in NetworkManagementRestServiceImpl, and registers that object under
 * NetworkManagementRestService as a JSON REST service.
 */
package com.privivio.sitaware.tactical.comms.service.network.management.rest.internal;

import com.privivio.sitaware.framework.utility.registration.SitawareBundleActivator;
import com.privivio.sitaware.tactical.comms.service.network.management.NetworkManagementService;
import com.privivio.sitaware.tactical.comms.service.network.management.rest.NetworkManagementRestService;

import java.util.Collection;
import java.util.Collections;

public class NetworkManagementRestActivator extends SitawareBundleActivator {

    /**
     * Names the one service that onStart later looks up with getService.
     */
    @Override
    protected Collection<Class<?>> getRequiredServices() {
        return Collections.singletonList(NetworkManagementService.class);
    }

    @Override
    protected void onStart() {
        NetworkManagementService networkManagementService = getService(NetworkManagementService.class);
        NetworkConverter networkConverter = new NetworkConverter();
        NetworkManagementRestServiceImpl managementRestService = new NetworkManagementRestServiceImpl(networkManagementService, networkConverter);
        registerAsRestServiceSingleContextJson(NetworkManagementRestService.class, managementRestService, null);
    }
}
