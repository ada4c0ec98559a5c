/*
 * Detects silence by periodically checking a three-state flag. True means data arrived since the
 * last check, false means none yet, and null means a timeout was already reported, which pauses
 * checks until data arrives again. For example, data at 3 s sets true and the 10 s check resets it
 * to false. Silence then makes the 20 s check set null and report NO_DATA_TIMEOUT, and later
 * checks do nothing. Data at 34 s is forwarded as DATA_READ because it differs from the last
 * status.
 */
package com.privivio.sitaware.tactical.comms.videoserver.internal.feedhandler;

import com.privivio.sitaware.tactical.comms.videoserver.internal.feedcontext.StreamStatus;

import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.TimeUnit;
import java.util.function.Consumer;

/**
 * Forwards changes in stream status to a consumer and reports {@link StreamStatus#NO_DATA_TIMEOUT} when no data has
 * been read during a timeout period.
 */
public class FeedTimeoutWatcher implements Consumer<StreamStatus> {
    /**
     * Used as both the initial delay and the period, so a timeout is reported 10 to 20 seconds
     * after the last data.
     */
    private static final int TIMEOUT_MS = 10000;
    private Boolean hasReadDataSinceLastCheck;
    private final Consumer<StreamStatus> streamStatusConsumer;
    private final ScheduledExecutorService service;
    private StreamStatus lastStatus;
    private ScheduledFuture<?> scheduledFuture;

    public FeedTimeoutWatcher(Consumer<StreamStatus> streamStatusConsumer, ScheduledExecutorService scheduledExecutorService) {
        this.streamStatusConsumer = streamStatusConsumer;
        this.service = scheduledExecutorService;
    }

    @Override
    public synchronized void accept(StreamStatus status) {
        // The flag is set on every DATA_READ, including those not forwarded because the status did
        // not change.
        if (status == StreamStatus.DATA_READ) {
            hasReadDataSinceLastCheck = true;
        }

        if (status != lastStatus) { // Avoid reporting no change
            lastStatus = status;

            streamStatusConsumer.accept(status);
        }
    }

    /**
     * Stops the periodic timeout checks.
     */
    public synchronized void stop() {
        if (scheduledFuture != null) {
            // cancel(true) may interrupt a running check; clearing the field lets start schedule a
            // new one.
            scheduledFuture.cancel(true);
            scheduledFuture = null;
        }
    }

    public synchronized void start() {
        if (scheduledFuture == null) {
            this.hasReadDataSinceLastCheck = false;
            scheduledFuture = service.scheduleAtFixedRate(() -> {
                synchronized (FeedTimeoutWatcher.this) {
                    if (hasReadDataSinceLastCheck != null) {
                        if (hasReadDataSinceLastCheck) {
                            hasReadDataSinceLastCheck = false;
                        } else {
                            hasReadDataSinceLastCheck = null;
                            accept(StreamStatus.NO_DATA_TIMEOUT);
                        }
                    }
                }
            }, TIMEOUT_MS, TIMEOUT_MS, TimeUnit.MILLISECONDS);
        }
    }
}
