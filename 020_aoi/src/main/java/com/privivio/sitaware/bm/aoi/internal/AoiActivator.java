/*
 * Publishes an Aoi service backed by the configuration service when the bundle starts. The
 * register override fetches the ConfigurationService, wraps it in AoiImpl and records the
 * registration in the shared registrations field, which stop clears through unregisterAll.
 */
package com.privivio.sitaware.bm.aoi.internal;

import com.privivio.sitaware.bm.aoi.Aoi;
import com.privivio.sitaware.framework.configuration.ConfigurationService;
import com.privivio.sitaware.framework.utility.AbstractSitawareBundleActivator;
import com.privivio.sitaware.framework.utility.BMServiceUtil;
import com.privivio.sitaware.framework.utility.MultiServiceListener;
import com.privivio.sitaware.framework.utility.registration.Registrations;

import org.osgi.framework.BundleContext;

public class AoiActivator extends AbstractSitawareBundleActivator {

    private Registrations registrations = new Registrations();
    
    @Override
    public void start(BundleContext bundleContext) throws Exception {
        MultiServiceListener listener = new MultiServiceListener() {
            @Override
            protected void register(BundleContext bundleContext) {
                ConfigurationService cs = getService(ConfigurationService.class);
                Aoi aoi = new AoiImpl(cs);
                registrations.add(BMServiceUtil.registerService(bundleContext, Aoi.class, aoi));
            }
        };
        listener.register(bundleContext, ConfigurationService.class);
        // The listener joins the same registrations as the Aoi service, so one unregisterAll in
        // stop releases both.
        registrations.add(listener);
    }

    @Override
    public void stop(BundleContext bundleContext) throws Exception {
        registrations.unregisterAll();
    }

}
