package com.privivio.sitaware.framework.time.internal.service;

import com.privivio.sitaware.framework.time.TimeProvider;

/**
 * The state of the {@link DefaultTimeService}: the selected time provider, the offset of the real
 * time from the local clock as last measured, and the offset currently applied to the time.
 */
public class TimeServiceState {
    private volatile TimeProvider timeProvider;
    private volatile long realDelta;
    private volatile long delta;
    private volatile boolean reliable;

    public TimeProvider getTimeProvider() {
        return timeProvider;
    }

    public void setTimeProvider(TimeProvider timeProvider) {
        this.timeProvider = timeProvider;
    }

    public long getRealDelta() {
        return realDelta;
    }

    public void setRealDelta(long realDelta) {
        this.realDelta = realDelta;
    }

    public long getDelta() {
        return delta;
    }

    public void setDelta(long delta) {
        this.delta = delta;
    }

    public boolean isReliable() {
        return reliable;
    }

    public void setReliable(boolean reliable) {
        this.reliable = reliable;
    }
}
