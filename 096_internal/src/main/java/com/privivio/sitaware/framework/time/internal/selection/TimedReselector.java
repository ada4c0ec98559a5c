/*
 * Runs TimeProviderSelector.selectProvider on the given executor every ten seconds, starting ten
 * seconds after construction, until stopService cancels the task.
 */
package com.privivio.sitaware.framework.time.internal.selection;

import com.privivio.sitaware.framework.utility.registration.StoppableService;

import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.TimeUnit;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Selects the time provider again every ten seconds, as the accuracy of the providers changes.
 */
public class TimedReselector implements StoppableService {
    private static final Logger logger = LoggerFactory.getLogger(TimedReselector.class);
    private static final long PERIOD_SECONDS = 10;

    private final ScheduledFuture<?> future;

    public TimedReselector(ScheduledExecutorService executor, TimeProviderSelector selector) {
        future = executor.scheduleAtFixedRate(() -> {
            // A periodic task that throws is never run again, so a failed selection is logged here
            // and the next period still runs.
            try {
                selector.selectProvider();
            } catch (RuntimeException e) {
                logger.warn("Could not select a time provider", e);
            }
        }, PERIOD_SECONDS, PERIOD_SECONDS, TimeUnit.SECONDS);
    }

    @Override
    public void stopService() {
        // Cancels only this task, without interrupting a selection in progress; the executor
        // itself stays up.
        future.cancel(false);
    }
}
