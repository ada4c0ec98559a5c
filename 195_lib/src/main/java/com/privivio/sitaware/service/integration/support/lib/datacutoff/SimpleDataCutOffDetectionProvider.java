/*
 * Tracks whether data is flowing: start marks it active and (re)arms a one-shot timeout, stop ends
 * it early, and the timeout ends it by itself. Listeners hear dataCutOffStarted only on the
 * inactive-to-active change, followed by finished from stop or timedOut from the timer. isStarted
 * and scheduledFuture are changed under the object's lock, while listener callbacks run outside
 * it, on the caller's thread or the executor thread.
 */
package com.privivio.sitaware.service.integration.support.lib.datacutoff;

import com.privivio.sitaware.framework.utility.concurrent.ExecutorServiceFactory;

import java.util.LinkedList;
import java.util.List;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicBoolean;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Simple implementation for {@link DataCutOffDetectionProvider}.
 * Calling {@link DataCutOffDetectionProvider#start()} again before the timeout elapses will restart
 * the timeout timer.
 * Calling {@link DataCutOffDetectionProvider#stop()} will result in finishing of previous running timer and
 * informing all listeners through {@link DataCutOffDetectionListener#dataCutOffFinished()}
 */
public class SimpleDataCutOffDetectionProvider implements DataCutOffDetectionProvider {

    private final static Logger logger = LoggerFactory.getLogger(SimpleDataCutOffDetectionProvider.class);
    /**
     * Listeners are notified in registration order; a listener added twice is notified twice.
     */
    private final List<DataCutOffDetectionListener> listeners = new LinkedList<>();
    private final ScheduledExecutorService timersExecutorService;
    /**
     * Seconds converted to milliseconds with int arithmetic, e.g. 5 s gives 5000 ms.
     */
    private final int dataCutOffTimeoutMs;
    private ScheduledFuture<?> scheduledFuture;
    /**
     * True from a start until the next stop or timeout.
     */
    private final AtomicBoolean isStarted = new AtomicBoolean(false);
    
    public SimpleDataCutOffDetectionProvider(int dataCutOffTimeoutInSeconds) {
        // Asks the factory for a scheduler named "Voice Listener" with size 1.
        this(dataCutOffTimeoutInSeconds, ExecutorServiceFactory.getScheduledExecutorService("Voice Listener", 1));
    }
    
    public SimpleDataCutOffDetectionProvider(int dataCutOffTimeoutInSeconds, ScheduledExecutorService timersExecutorService) {
        this.dataCutOffTimeoutMs = dataCutOffTimeoutInSeconds * 1000;
        this.timersExecutorService = timersExecutorService;
    }
    
    @Override
    public void start() {
        boolean alreadyStarted;
        synchronized (this) {
            // getAndSet tells whether this call is the inactive-to-active change, so repeated
            // starts inside the timeout re-arm the timer without notifying started again.
            alreadyStarted = isStarted.getAndSet(true);
            
            // Restart the timeout on every start call
            cancelTimeoutTimer();
           
            // The timer clears isStarted before notifying, so a later start counts as a new change
            // and notifies started again.
            scheduledFuture = timersExecutorService.schedule(new Runnable() {
                @Override
                public void run() {
                    isStarted.set(false);
                    notifyDataCutOffTimeout();
                }
            }, dataCutOffTimeoutMs, TimeUnit.MILLISECONDS);
        }
        
        // Notifying after leaving the synchronized block keeps listener callbacks from running
        // while holding the lock.
        if(!alreadyStarted) {
            notifyDataCutOffStarted();
        }
    }

    @Override
    public void stop() {
        
        // Cancel only when started
        boolean started;
        synchronized (this) {
            // Only the call that flips true to false cancels and notifies, so a stop after a
            // timeout, or a second stop, does nothing.
            started = isStarted.getAndSet(false);
            if(started) {
                cancelTimeoutTimer();
            }
        }
        
        if(started) {
            notifyDataCutOffStopped();
        }
    }

    private void cancelTimeoutTimer() {
        if (scheduledFuture != null) {
            // cancel(false) lets a timeout task that is already running finish instead of
            // interrupting it.
            scheduledFuture.cancel(false);
        }
    }

    private void notifyDataCutOffStarted() {
        for (DataCutOffDetectionListener listener : listeners) {
            logger.debug("Data cut off started.");
            listener.dataCutOffStarted();
        }
    }

    private void notifyDataCutOffTimeout() {
        for (DataCutOffDetectionListener listener : listeners) {
            logger.debug("Data cut off timed out.");
            listener.dataCutOffTimedOut();
        }
    }

    private void notifyDataCutOffStopped() {
        for (DataCutOffDetectionListener listener : listeners) {
            logger.debug("Data cut off finished.");
            listener.dataCutOffFinished();
        }
    }

    @Override
    public void addDetectionListener(DataCutOffDetectionListener listener) {
        listeners.add(listener);
    }
}
