package com.privivio.sitaware.tactical.comms.middleware.stc.internal;

import com.privivio.sitaware.tactical.comms.middleware.stc.internal.systemstatus.StcSystemStatusProvider;

import org.osgi.framework.ServiceRegistration;

/**
 * The {@link ProviderRegistration} is an instance composed of a {@link StcSystemStatusProvider} and its respective {@link ServiceRegistration}.
 * 
 * 
 */
class ProviderRegistration {

    /**
     * Keeps the provider reachable for radio status updates alongside the handle needed to
     * unregister it.
     */
    public final StcSystemStatusProvider provider;
    public final ServiceRegistration registration;

    ProviderRegistration(StcSystemStatusProvider provider, ServiceRegistration registration) {

        this.provider = provider;
        this.registration = registration;
    }
}
