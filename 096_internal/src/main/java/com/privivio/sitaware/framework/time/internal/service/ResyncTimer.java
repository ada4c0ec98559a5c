/*
 * Calls DefaultTimeService.resync on the given executor every ten seconds, first after ten
 * seconds, so the measured offset keeps following the provider; resync does nothing while no
 * provider is selected.
 */
package com.privivio.sitaware.framework.time.internal.service;

import com.privivio.sitaware.framework.utility.registration.StoppableService;

import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.TimeUnit;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Resyncs the time service with its time provider every ten seconds.
 */
public class ResyncTimer implements StoppableService {
    private static final Logger logger = LoggerFactory.getLogger(ResyncTimer.class);
    private static final long PERIOD_SECONDS = 10;

    private final ScheduledFuture<?> future;

    public ResyncTimer(ScheduledExecutorService executor, DefaultTimeService timeService) {
        future = executor.scheduleAtFixedRate(() -> {
            // Catching here keeps the schedule alive, as an exception escaping a fixed-rate task
            // stops its later runs.
            try {
                timeService.resync();
            } catch (RuntimeException e) {
                logger.warn("Could not resync the time", e);
            }
        }, PERIOD_SECONDS, PERIOD_SECONDS, TimeUnit.SECONDS);
    }

    @Override
    public void stopService() {
        // false lets a resync that is already running finish.
        future.cancel(false);
    }
}
