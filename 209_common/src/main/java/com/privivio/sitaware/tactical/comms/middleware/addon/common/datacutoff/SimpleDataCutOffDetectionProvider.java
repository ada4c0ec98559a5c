package com.privivio.sitaware.tactical.comms.middleware.addon.common.datacutoff;

import com.privivio.sitaware.framework.utility.concurrent.ExecutorServiceFactory;

import java.util.LinkedList;
import java.util.List;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.TimeUnit;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Data cut off provider which notifies its listeners when a data cut off starts, finishes
 * or times out. Subclasses signal start and stop, and may start a timeout timer which
 * reports a timeout to the listeners when it expires.
 */
public class SimpleDataCutOffDetectionProvider implements DataCutOffDetectionProvider {

         private static final Logger logger = LoggerFactory.getLogger(SimpleDataCutOffDetectionProvider.class);
    // Properties
    private final List<DataCutOffDetectionListener> listeners = new LinkedList<>();
    /**
     * Runs the timeout task, so listeners receive dataCutOffTimedOut on its thread, not the
     * caller's.
     */
    private final ScheduledExecutorService timersExecutorService;

    // Timeout parameters.
    private final int dataCutOffTimeoutMs;

    // Timers.
    private ScheduledFuture<?> scheduledFuture;

    /**
     * Creates a provider with a configurable timeout using its own executor service.
     *
     * @param dataCutOffTimeoutInSeconds
     *         Maximum timeout before data flow should be cut off.
     */
    public SimpleDataCutOffDetectionProvider(int dataCutOffTimeoutInSeconds) {
        this(dataCutOffTimeoutInSeconds, ExecutorServiceFactory.
             getScheduledExecutorService("Voice Listener", 1));
    }

    /**
     * Creates a provider with a configurable timeout with a specific executor service.
     *
     * @param dataCutOffTimeoutInSeconds
     *         Maximum timeout before data flow should be cut off.
     */
    public SimpleDataCutOffDetectionProvider(int dataCutOffTimeoutInSeconds,
            ScheduledExecutorService timersExecutorService) {
        // Seconds become milliseconds, e.g. 5 becomes 5000. Values above 2147483 overflow int.
        this.dataCutOffTimeoutMs = dataCutOffTimeoutInSeconds * 1000;
        this.timersExecutorService = timersExecutorService;
    }

    /**
     * Starts the data cut off listener.
     */
    @Override
    public void start() {
        // Nothing to do.
    }

    /**
     * Stops the data cut off provider without notifying the listener.
     */
    @Override
    public void stop() {
        // Only cancels a pending timeout; no listener is called.
        cancelTimeoutTimer();
    }

    /**
     * Starts the timeout timer, cancelling the old timer if running. A new timer is then
     * created with the configured timeout.
     */
    protected synchronized void startTimeoutTimer() {
        // Cancel existing timers.
        cancelTimeoutTimer();

        // Start timer.
        scheduledFuture = timersExecutorService.schedule(new Runnable() {
            @Override
            public void run() {
                // Runs dataCutOffTimeoutMs after scheduling unless it is cancelled first.
                handleCutOffTimeout();
            }
        }, dataCutOffTimeoutMs, TimeUnit.MILLISECONDS);
    }

    private void handleCutOffTimeout() {
        // Listeners are called in the order they were added, with one debug line each.
        for (DataCutOffDetectionListener listener : listeners) {
            logger.debug("Data cut off timed out.");
            listener.dataCutOffTimedOut();
        }
    }

    /**
     * Cancels the timeout timer.
     */
    private synchronized void cancelTimeoutTimer() {
        // Null until the first timer starts. A cancelled or finished future is kept, and
        // cancelling it again has no effect.
        if (scheduledFuture != null) {
            // false lets a timeout task that has already begun run to completion, so its listeners
            // are still called.
            scheduledFuture.cancel(false);
        }
    }

    /**
     * Notifies the listeners when the data cut off is started.
     */
    protected void notifyDataCutOffStarted() {
        for (DataCutOffDetectionListener listener : listeners) {
            logger.debug("Data cut off started.");
            listener.dataCutOffStarted();
        }
    }

    /**
     * Notifies the listeners when the data cut off is stopped. The timeout timer is cancelled here
     * so the listeners are not notified of a timeout afterwards.
     */
    protected void notifyDataCutOffStopped() {
        cancelTimeoutTimer();

        for (DataCutOffDetectionListener listener : listeners) {
            logger.debug("Data cut off finished.");
            listener.dataCutOffFinished();
        }
    }

    /**
     * Adds a data cut off listener.
     *
     * @param listener
     *         The listener to set.
     */
    @Override
    public void addDetectionListener(DataCutOffDetectionListener listener) {
        // A LinkedList keeps duplicates, so a listener added twice is notified twice.
        listeners.add(listener);
    }
}
