package com.privivio.sitaware.mobile.common.services.timeclient.internal.controller;

import com.privivio.sitaware.framework.time.SystemTimeProvider;
import com.privivio.sitaware.framework.time.TimeProvider;

import javax.inject.Inject;
import javax.inject.Singleton;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Implementation of the TimeProvider interface, for use client side in the service provider/consumer pattern.
 *
 * This takes the time from a time service and delivers it into the framework via the TimeProvider interface
 */
@Singleton
public class ClientTimeProvider implements TimeProvider {
    private static final Logger logger = LoggerFactory.getLogger(ClientTimeProvider.class);
    private final ClientTimeService clientTimeService;

    @Inject
    public ClientTimeProvider(ClientTimeService clientTimeService) {
        this.clientTimeService = clientTimeService;
        // Construction points the static SystemTimeProvider at this service. Each new instance
        // therefore replaces the process-wide time source.
        SystemTimeProvider.setTimeService(clientTimeService);
        logger.debug("ClientTimeService set as time service for in SystemTimeProvider");
    }

    /**
     * Set the time to be used in the framework
     * @param absoluteTime the absolute time to use
     */
    void setTime(long absoluteTime) {
        // The method is package-private, so only code in this package, such as the poller, can
        // move the time.
        clientTimeService.setTime(absoluteTime);
    }

    /**
     * Get the time previously set, advanced by the local time elapsed since. If the time hasn't been set yet,
     * returns the local time
     * @return time
     */
    @Override
    public long getTime() {
        // This is the same value the service's getTime returns.
        return clientTimeService.getRealTime();
    }

    /**
     * Since there is no delta between the time received from the TimeService and the time used, always return 0.
     */
    @Override
    public long getAccuracy() {
        return 0;
    }
}
