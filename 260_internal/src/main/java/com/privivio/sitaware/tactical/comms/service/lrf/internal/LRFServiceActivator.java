/*
 * Creates both LRF services when the configuration and position services are present, giving both
 * the same configured count and lifetime, and registers them as web services. It then listens for
 * device adapters: an old-style adapter goes to both services, a new-style one only to
 * LRFService2Impl. Only additions are acted on; a removal notification does nothing here.
 */
package com.privivio.sitaware.tactical.comms.service.lrf.internal;

import com.privivio.sitaware.framework.configuration.ConfigurationService;
import com.privivio.sitaware.framework.utility.DontObfuscate;
import com.privivio.sitaware.framework.utility.registration.SitawareBundleActivator;
import com.privivio.sitaware.tactical.comms.service.lrf.LRFService;
import com.privivio.sitaware.tactical.comms.service.lrf.LRFService2;
import com.privivio.sitaware.tactical.comms.service.lrf.adapter.LRFDeviceAdapter;
import com.privivio.sitaware.tactical.comms.service.lrf.adapter.LRFDeviceAdapter2;
import com.privivio.sitaware.tactical.comms.service.lrf.internal.settings.LRFServiceSettings;
import com.privivio.sitaware.tactical.comms.service.position.PositionService;

import java.util.Arrays;
import java.util.Collection;

/**
 * LRF service's activator class.
 */

@DontObfuscate
public class LRFServiceActivator extends SitawareBundleActivator {

    /**
     * Volatile so listener callbacks on other threads see the instance assigned in onStart.
     */
    private volatile LRFService2Impl lrfService2;

    @Override
    protected Collection<Class<?>> getRequiredServices() {
        return Arrays.<Class<?>>asList(ConfigurationService.class, PositionService.class);
    }

    @Override
    protected void onStart() {
        final ConfigurationService configurationService = getService(ConfigurationService.class);
        final PositionService positionService = getService(PositionService.class);

        // Read as Integer; both service constructors take the values as int, unboxing them.
        final Integer maxcount = configurationService.readSetting(LRFServiceSettings.MAXCOUNT);
        final Integer lifetime = configurationService.readSetting(LRFServiceSettings.LIFETIME);

        final LRFServiceImpl lrfService = new LRFServiceImpl(maxcount, lifetime);
        registerAsWebService(LRFService.class, lrfService);

        lrfService2 = new LRFService2Impl(maxcount, lifetime, positionService);
        registerAsWebService(LRFService2.class, lrfService2);

        // register the adapter with the service
        IBmServiceListener<LRFDeviceAdapter> devicelistener = new IBmServiceListener<LRFDeviceAdapter>() {
            @Override
            public void serviceAddedOrRemoved(LRFDeviceAdapter deviceAdapter, boolean added) {
                if (added) {
                    // setDeviceAdapter replaces any earlier adapter, so the old service follows
                    // only the latest old-style adapter, while oldAdapterFound keeps adding each
                    // one to the new service.
                    lrfService.setDeviceAdapter(deviceAdapter);
                    lrfService2.oldAdapterFound(deviceAdapter);
                }
            }
        };
        addServiceListener(devicelistener, LRFDeviceAdapter.class);

        IBmServiceListener<LRFDeviceAdapter2> device2listener = new IBmServiceListener<LRFDeviceAdapter2>() {
            @Override
            public void serviceAddedOrRemoved(LRFDeviceAdapter2 deviceAdapter, boolean added) {
                if (added) {
                    // The adapter gets its own numbered id and this service as listener.
                    lrfService2.adapterFound(deviceAdapter);
                }
            }
        };

        addServiceListener(device2listener, LRFDeviceAdapter2.class);
    }
}
