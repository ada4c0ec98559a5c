/*
 * Keeps the difference between the last absolute time it was given and a local clock, and reports
 * local time plus that difference. getTime and getRealTime both return the adjusted value, while
 * getSystemTime returns the unadjusted local clock.
 */
package com.privivio.sitaware.mobile.common.services.timeclient.internal.controller;

import com.privivio.sitaware.framework.time.TimeService;
import com.privivio.sitaware.framework.utility.internalapi.time.LocalTimeProvider;
import com.privivio.sitaware.framework.utility.internalapi.time.NanoTimeProviderImpl;

import javax.inject.Inject;
import javax.inject.Singleton;

/**
 * Internal implementation of the {@link TimeService} interface used to provide the
 * {@link ClientTimeProvider} with time info.
 */
@Singleton
public class ClientTimeService implements TimeService {
    private final LocalTimeProvider localTimeProvider;
    /**
     * Volatile so that a delta written by the polling thread is seen by readers on other threads.
     * It stays zero until the first setTime, so until then getRealTime equals local time.
     */
    private volatile long delta = 0;

    @Inject
    public ClientTimeService() {
        // The local clock is seeded with the wall-clock time at construction.
        this(new LocalTimeProvider(new NanoTimeProviderImpl(), System.currentTimeMillis()));
    }

    public ClientTimeService(LocalTimeProvider localTimeProvider) {
        this.localTimeProvider = localTimeProvider;
    }

    @Override
    public long getTime() {
        return getRealTime();
    }

    @Override
    public long getRealTime() {
        return localTimeProvider.getLocalTime() + delta;
    }

    @Override
    public long getSystemTime() {
        return localTimeProvider.getLocalTime();
    }

    @Override
    public boolean isReliable() {
        return true;
    }

    public void setTime(long absoluteTime) {
        // Example: setTime(5,000) at local time 4,200 stores delta 800; later, at local time
        // 4,700, getRealTime returns 5,500. If the remote time is behind local time, delta is
        // negative.
        delta = absoluteTime - localTimeProvider.getLocalTime();
    }
}
