package com.privivio.sitaware.framework.time.internal.service;

import com.privivio.sitaware.framework.utility.concurrent.ExecutorServiceFactory;
import com.privivio.sitaware.framework.utility.registration.StoppableService;

import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

/**
 * Runs the adjustment of the time service's offset once a second on a thread of its own.
 */
public class DeltaAdjustTimer implements StoppableService {
    private static final long PERIOD_MILLISECONDS = 1000;

    private ScheduledExecutorService executor;

    /**
     * Starts running the adjustment, unless it runs already.
     *
     * @param adjustment the adjustment to run once a second
     */
    public synchronized void start(Runnable adjustment) {
        if (executor == null) {
            executor = ExecutorServiceFactory.getScheduledExecutorService("DeltaAdjustTimer", 1);
            executor.scheduleAtFixedRate(adjustment, PERIOD_MILLISECONDS, PERIOD_MILLISECONDS, TimeUnit.MILLISECONDS);
        }
    }

    @Override
    public synchronized void stopService() {
        if (executor != null) {
            executor.shutdownNow();
        }
    }
}
