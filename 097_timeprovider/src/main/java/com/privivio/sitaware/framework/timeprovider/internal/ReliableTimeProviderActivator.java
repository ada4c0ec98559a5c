/*
 * Bundle activator that, once the configuration service is available, reads the system-time
 * setting and registers the system-clock time provider only if it is true.
 */
package com.privivio.sitaware.framework.timeprovider.internal;

import com.privivio.sitaware.framework.configuration.ConfigurationService;
import com.privivio.sitaware.framework.time.TimeProvider;
import com.privivio.sitaware.framework.timeprovider.TimeSettings;
import com.privivio.sitaware.framework.utility.registration.SitawareBundleActivator;

import java.util.Collection;
import java.util.Collections;

public class ReliableTimeProviderActivator extends SitawareBundleActivator {

    @Override
    protected Collection<Class<?>> getRequiredServices() {
        // Declaring this dependency is what lets onStart fetch the configuration service.
        return Collections.singletonList(ConfigurationService.class);
    }

    @Override
    protected void onStart() {
        ConfigurationService configService = getService(ConfigurationService.class);

        Boolean reliableSystemTimeEnabled = configService.readSetting(TimeSettings.SYSTEM_TIME_AS_RELIABLE_TIME_ENABLED);
        // When false, including the default, no time provider is registered here.
        if (reliableSystemTimeEnabled) {
            registerService(TimeProvider.class, new ReliableSystemTimeProvider());
        }
    }

}
