package com.privivio.sitaware.mobile.common.framework.periodicscheduler;

import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Polls a service at a fixed interval, in seconds, on its own thread named after the poller, between
 * {@link #startPoller()} and {@link #stopPoller()}. A failing poll is logged and the next one runs as planned.
 *
 * @param <T> the polled service
 */
public abstract class ServicePoller<T> {

    private static final Logger logger = LoggerFactory.getLogger(ServicePoller.class);

    private final int intervalSeconds;
    private final String name;
    private final T service;
    private ScheduledExecutorService executor;

    protected ServicePoller(int intervalSeconds, String name, T service) {
        this.intervalSeconds = intervalSeconds;
        this.name = name;
        this.service = service;
    }

    /**
     * Polls the service once.
     *
     * @param service the polled service
     */
    protected abstract void doPoll(T service);

    /**
     * Starts polling now and then every interval. Does nothing while the poller runs.
     */
    public synchronized void startPoller() {
        if (executor != null) {
            return;
        }
        executor = Executors.newSingleThreadScheduledExecutor(runnable -> {
            Thread thread = new Thread(runnable, name);
            thread.setDaemon(true);
            return thread;
        });
        executor.scheduleWithFixedDelay(this::poll, 0, intervalSeconds, TimeUnit.SECONDS);
        logger.debug("Started poller {} every {} s", name, intervalSeconds);
    }

    /**
     * Stops polling; a poll that is running finishes. May be called from a poll.
     */
    public synchronized void stopPoller() {
        if (executor != null) {
            executor.shutdown();
            executor = null;
            logger.debug("Stopped poller {}", name);
        }
    }

    /**
     * @return whether the service is to be polled now
     */
    protected boolean canPoll() {
        return true;
    }

    public void poll() {
        try {
            if (canPoll()) {
                doPoll(service);
            }
        } catch (RuntimeException e) {
            logger.warn("Poller {} failed: {}", name, e.getMessage(), e);
        }
    }
}
