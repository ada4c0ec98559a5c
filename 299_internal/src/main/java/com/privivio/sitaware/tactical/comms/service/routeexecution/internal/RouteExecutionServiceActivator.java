/*
 * Wires route execution into the OSGi framework. At start it registers a listener for the
 * configuration, position, unit and FFT services, and the listener's callback builds a
 * RouteExecutionServiceInitializer from them and publishes its RouteExecutionService as a web
 * service. Registrations holds both the listener and that publication, so stop can remove them
 * together after first halting any execution the initializer runs.
 */
package com.privivio.sitaware.tactical.comms.service.routeexecution.internal;

import com.privivio.sitaware.framework.configuration.ConfigurationService;
import com.privivio.sitaware.framework.utility.BMServiceUtil;
import com.privivio.sitaware.framework.utility.DontObfuscate;
import com.privivio.sitaware.framework.utility.MultiServiceListener;
import com.privivio.sitaware.framework.utility.registration.Registrations;
import com.privivio.sitaware.tactical.comms.service.fft.FftService;
import com.privivio.sitaware.tactical.comms.service.position.PositionService;
import com.privivio.sitaware.tactical.comms.service.routeexecution.RouteExecutionService;
import com.privivio.sitaware.tactical.comms.service.routeexecution.lib.RouteExecutionServiceInitializer;
import com.privivio.sitaware.tactical.comms.service.unit.UnitService;

import org.osgi.framework.BundleActivator;
import org.osgi.framework.BundleContext;

@DontObfuscate
public class RouteExecutionServiceActivator implements BundleActivator {

    /**
     * Shared by start, the listener callback and stop; volatile makes a write from one thread
     * visible to the others.
     */
    private volatile Registrations registrations = new Registrations();

    /**
     * Stays null until the callback has run.
     */
    private volatile RouteExecutionServiceInitializer routeExecutorInitializer;

    @Override
    public void start(final BundleContext context) throws Exception {
        MultiServiceListener serviceListener = new MultiServiceListener() {
            @Override
            protected void register(BundleContext bundleContext) {
                ConfigurationService configurationService = getService(ConfigurationService.class);
                PositionService positionService = getService(PositionService.class);
                UnitService unitService = getService(UnitService.class);
                FftService fftService = getService(FftService.class);

                routeExecutorInitializer = new RouteExecutionServiceInitializer(configurationService, positionService, unitService, fftService);
                registrations.add(BMServiceUtil.registerAsWebService(context, RouteExecutionService.class, routeExecutorInitializer.getRouteExecutionService()));
            }
        };

        serviceListener.register(context, ConfigurationService.class, PositionService.class, UnitService.class, FftService.class);
        // Adding the listener lets unregisterAll in stop remove it along with the web service
        // registration.
        registrations.add(serviceListener);
    }

    @Override
    public void stop(BundleContext context) throws Exception {
        // Null if the callback never ran, so there is nothing to halt.
        if(routeExecutorInitializer != null) {
            routeExecutorInitializer.stopExecutionAndCleanup();
        }
        registrations.unregisterAll();
    }
}
