/*
 * Bundle activator that publishes a SensorNotificationClient in the OSGi service registry, built
 * on top of the SensorNotificationService. It hands a MultiServiceListener the service type it
 * depends on, and that listener's register callback builds the client around the service and
 * registers it. The listener and each client registration go into one shared Registrations holder,
 * which stop releases in a single call.
 */
package com.privivio.sitaware.bm.sensor.client.internal;

import com.privivio.sitaware.bm.sensor.client.SensorNotificationClient;
import com.privivio.sitaware.framework.utility.BMServiceUtil;
import com.privivio.sitaware.framework.utility.MultiServiceListener;
import com.privivio.sitaware.framework.utility.registration.Registrations;
import com.privivio.sitaware.tactical.comms.service.sensornotification.SensorNotificationService;

import org.osgi.framework.BundleActivator;
import org.osgi.framework.BundleContext;

/**
 * OSGi BundleActivator for the sensor notification service client.
 */
public class SensorNotificationClientActivator implements BundleActivator {

    /**
     * Shared between start, the register callback and stop, so everything added here is undone by
     * the single unregisterAll call in stop.
     */
    private final Registrations registrations = new Registrations();

    @Override
    public void start(BundleContext bundleContext) {
        MultiServiceListener multiServiceListener = new MultiServiceListener() {
            @Override
            protected void register(BundleContext bundleContext) {
                // getService is the listener's own lookup of the tracked
                // SensorNotificationService, so the client always wraps the instance the listener
                // holds.
                SensorNotificationService sensorService = getService(SensorNotificationService.class);

                SensorNotificationClient sensorClient = new SensorNotificationClientImpl(sensorService);

                // The registration handle is kept so stop can withdraw the client service.
                registrations.add(BMServiceUtil.registerService(bundleContext, SensorNotificationClient.class, sensorClient));
            }
        };

        // The array lists the service types this listener depends on; here that is only the sensor
        // notification service.
        multiServiceListener.register(bundleContext, new Class[]{SensorNotificationService.class});

        // The listener is added too, so unregisterAll in stop also tears down its tracking.
        registrations.add(multiServiceListener);
    }

    @Override
    public void stop(BundleContext bundleContext) {
        registrations.unregisterAll();
    }
}
