/*
 * Declares naming and configuration as required services, then on start reads the future-timestamp
 * threshold, builds ZeroizeServiceImpl with it and publishes it as ZeroizeService. A service
 * listener then keeps that instance's provider set in step with ZeroizableDataProvider
 * registrations.
 */
package com.privivio.sitaware.tactical.comms.service.zeroize.internal;

import com.privivio.sitaware.framework.configuration.ConfigurationService;
import com.privivio.sitaware.framework.utility.DontObfuscateClass;
import com.privivio.sitaware.framework.utility.registration.SitawareBundleActivator;
import com.privivio.sitaware.tactical.comms.service.naming.dcs.NamingDcsService;
import com.privivio.sitaware.tactical.comms.service.zeroize.ZeroizableDataProvider;
import com.privivio.sitaware.tactical.comms.service.zeroize.ZeroizeService;

import java.util.Arrays;
import java.util.Collection;

/**
 * Main activator of the zeroize service.
 */
@DontObfuscateClass
public class Activator extends SitawareBundleActivator {

    @Override
    protected Collection<Class<?>> getRequiredServices() {
        // Both services listed here are the ones fetched with getService in onStart.
        return Arrays.asList(NamingDcsService.class, ConfigurationService.class);
    }

    @Override
    protected void onStart() {
        NamingDcsService namingService = getService(NamingDcsService.class);
        ConfigurationService configurationService = getService(ConfigurationService.class);

        // Read once at start, so later changes to the setting do not reach the running service.
        long futureThreshold = (long) configurationService.readSetting(ZeroizeSettings.FUTURE_THRESHOLD);
        ZeroizeServiceImpl zeroizeService = new ZeroizeServiceImpl(namingService, futureThreshold);
        registerService(ZeroizeService.class, zeroizeService);

        // Called with added true when a provider appears and false when it goes, so the service
        // only holds providers that are currently registered.
        addServiceListener((ZeroizableDataProvider provider, boolean added) -> {
            if (added) {
                zeroizeService.addZeroizableDataProvider(provider);
            } else {
                zeroizeService.removeZeroizableDataProvider(provider);
            }
        }, ZeroizableDataProvider.class);
    }
}
