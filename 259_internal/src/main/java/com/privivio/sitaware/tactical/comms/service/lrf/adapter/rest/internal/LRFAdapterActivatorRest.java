/*
 * Publishes the LRF adapter over REST by wrapping the WSLRFAdapter service in a REST adapter and
 * registering that as a JSON REST service.
 */
package com.privivio.sitaware.tactical.comms.service.lrf.adapter.rest.internal;

import com.privivio.sitaware.framework.utility.registration.SitawareBundleActivator;
import com.privivio.sitaware.tactical.comms.service.lrf.adapter.rest.LRFAdapterRestService;
import com.privivio.sitaware.tactical.comms.service.wslrfadapter.WSLRFAdapter;

import java.util.Arrays;
import java.util.Collection;

/**
 * LRF REST interface bundle activator
 *
 */
public class LRFAdapterActivatorRest extends SitawareBundleActivator {

    @Override
    protected Collection<Class<?>> getRequiredServices() {
        // WSLRFAdapter is listed here because onStart fetches it with getService to build the REST
        // adapter.
        return Arrays.asList(
                WSLRFAdapter.class);
    }

    @Override
    protected void onStart() {
        // Each REST call on this adapter is forwarded to the WSLRFAdapter service.
        LRFAdapterRestService lrfAdapter = new LRFDeviceAdapterRest(
                getService(WSLRFAdapter.class));
        
        registerAsRestServiceSingleContextJson(LRFAdapterRestService.class, 
                lrfAdapter, null);
        
    }

}
