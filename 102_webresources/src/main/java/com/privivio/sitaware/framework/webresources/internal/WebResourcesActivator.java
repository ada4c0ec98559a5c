/*
 * The bundle waits for a ConfigurationService and registers an HttpServiceTracker built with it
 * each time serviceAdded is called. Stopping the bundle releases every tracker recorded so far
 * through the shared Registrations.
 */
package com.privivio.sitaware.framework.webresources.internal;

import com.privivio.sitaware.framework.configuration.ConfigurationService;
import com.privivio.sitaware.framework.utility.BmServiceListener;
import com.privivio.sitaware.framework.utility.registration.Registrations;

import org.osgi.framework.BundleActivator;
import org.osgi.framework.BundleContext;

/**
 * Bundle Activator for WebResources Bundle.
 */
public class WebResourcesActivator implements BundleActivator {

    /**
     * The listener callback and stop both use this field, and volatile keeps the reference visible
     * across the threads they run on.
     */
    private volatile Registrations registrations = new Registrations();

    @Override
    public void start(BundleContext bc) {
        new BmServiceListener<ConfigurationService>(
                bc, ConfigurationService.class) {

            @Override
            protected void serviceAdded(ConfigurationService service) {
                registrations.register(new HttpServiceTracker(bc, service));
            }
        }.register();
    }

    @Override
    public void stop(BundleContext bc) {
        registrations.unregisterAll();
    }
}
