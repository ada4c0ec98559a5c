/*
 * Builds the time subsystem at bundle start. A default time service is set up on a local clock,
 * installed as the global system time service and registered as TimeService. Incoming or departing
 * time providers update a shared model, after which the selector chooses again. A timed
 * reselector, the delta-adjust timer and a resync timer are handed to addStoppableService; the
 * reselector and resync timer run on the main scheduled executor. The model and selector are kept
 * in fields so that the listener can reach them after onStart returns.
 */
package com.privivio.sitaware.framework.time.internal;

import com.privivio.sitaware.framework.time.SystemTimeProvider;
import com.privivio.sitaware.framework.time.TimeProvider;
import com.privivio.sitaware.framework.time.TimeService;
import com.privivio.sitaware.framework.time.internal.selection.TimeProviderModel;
import com.privivio.sitaware.framework.time.internal.selection.TimeProviderSelector;
import com.privivio.sitaware.framework.time.internal.selection.TimedReselector;
import com.privivio.sitaware.framework.time.internal.service.DefaultTimeService;
import com.privivio.sitaware.framework.time.internal.service.DeltaAdjustTimer;
import com.privivio.sitaware.framework.time.internal.service.ResyncTimer;
import com.privivio.sitaware.framework.time.internal.service.TimeServiceState;
import com.privivio.sitaware.framework.utility.concurrent.ExecutorServiceFactory;
import com.privivio.sitaware.framework.utility.internalapi.time.LocalTimeProvider;
import com.privivio.sitaware.framework.utility.internalapi.time.NanoTimeProvider;
import com.privivio.sitaware.framework.utility.registration.SitawareBundleActivator;

import java.util.Collection;
import java.util.concurrent.ScheduledExecutorService;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Activator class for Time Service.
 */
public class TimeServiceActivator extends SitawareBundleActivator {
    private static final Logger logger = LoggerFactory.getLogger(TimeServiceActivator.class);

    private TimeProviderModel timeProviderModel;
    private TimeProviderSelector timeProviderSelector;

    /**
     * Creates a new Time Service, instantiates and registers services.
     */
    @Override
    protected void onStart() throws Exception {
        final ScheduledExecutorService mainScheduledExecutorService = ExecutorServiceFactory.getMainScheduledExecutorService();

        DeltaAdjustTimer deltaAdjustTimer = new DeltaAdjustTimer();

        // The local time provider is seeded with the wall-clock millis read at this moment and
        // driven by a nano-time source. The same deltaAdjustTimer instance given here is the one
        // added as a stoppable service below.
        DefaultTimeService defaultTimeService = new DefaultTimeService(new TimeServiceState(),
                new LocalTimeProvider(new NanoTimeProvider(), System.currentTimeMillis()),
                deltaAdjustTimer);
        // The global time service is set before the selector, timers and registration are created.
        SystemTimeProvider.setTimeService(defaultTimeService);

        timeProviderModel = new TimeProviderModel();
        // The selector is bound to the default service it will feed and to the model that the
        // listener mutates.
        timeProviderSelector = new TimeProviderSelector(timeProviderModel, defaultTimeService);

        addStoppableService(new TimedReselector(mainScheduledExecutorService, timeProviderSelector));
        addStoppableService(deltaAdjustTimer);
        addStoppableService(new ResyncTimer(mainScheduledExecutorService, defaultTimeService));

        registerService(TimeService.class, defaultTimeService);

        // On each add or removal the model is changed first and selectProvider is called
        // afterwards, so every selection sees the current set of providers.
        addServiceListener(new SitawareBundleActivator.IBmServiceListener<TimeProvider>() {
            @Override
            public void serviceAddedOrRemoved(TimeProvider service, boolean added) {
                if (added) {
                    logger.info("Adding time provider '" + service + "' with accuracy '" + service.getAccuracy() + "'.");
                    timeProviderModel.addProvider(service);
                    timeProviderSelector.selectProvider();
                } else {
                    timeProviderModel.removeProvider(service);
                    timeProviderSelector.selectProvider();
                }
            }
        }, TimeProvider.class);
    }

    @Override
    protected Collection<Class<?>> getRequiredServices() {
        return null;
    }
}
