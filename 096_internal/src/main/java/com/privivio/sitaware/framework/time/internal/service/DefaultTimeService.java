package com.privivio.sitaware.framework.time.internal.service;

import com.privivio.sitaware.framework.time.TimeProvider;
import com.privivio.sitaware.framework.time.TimeService;
import com.privivio.sitaware.framework.utility.internalapi.time.LocalTimeProvider;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * The time service of the application. It measures the offset between the selected
 * {@link TimeProvider} and the local clock on each {@link #resync()}. The real time takes a new
 * offset at once; the time takes it at once on the first sync with a provider, and afterwards is
 * moved towards it by the {@link DeltaAdjustTimer}, so that it does not jump.
 */
public class DefaultTimeService implements TimeService {
    private static final Logger logger = LoggerFactory.getLogger(DefaultTimeService.class);

    /**
     * The most the time is moved per adjustment, in milliseconds.
     */
    static final long MAX_ADJUSTMENT = 100;

    private final TimeServiceState state;
    private final LocalTimeProvider localTimeProvider;
    private final DeltaAdjustTimer deltaAdjustTimer;

    public DefaultTimeService(TimeServiceState state, LocalTimeProvider localTimeProvider, DeltaAdjustTimer deltaAdjustTimer) {
        this.state = state;
        this.localTimeProvider = localTimeProvider;
        this.deltaAdjustTimer = deltaAdjustTimer;
    }

    @Override
    public long getTime() {
        return getSystemTime() + state.getDelta();
    }

    @Override
    public long getRealTime() {
        return getSystemTime() + state.getRealDelta();
    }

    @Override
    public long getSystemTime() {
        return localTimeProvider.getLocalTime();
    }

    @Override
    public boolean isReliable() {
        return state.isReliable();
    }

    /**
     * Follows the given provider from now on; null leaves the time unreliable at its last offset.
     *
     * @param timeProvider the provider to follow, or null
     */
    public synchronized void setTimeProvider(TimeProvider timeProvider) {
        if (timeProvider == state.getTimeProvider()) {
            return;
        }
        logger.info("Time provider changed from '" + state.getTimeProvider() + "' to '" + timeProvider + "'.");
        state.setTimeProvider(timeProvider);
        if (timeProvider == null) {
            state.setReliable(false);
        } else {
            resync();
        }
    }

    /**
     * Measures the offset of the selected provider's time from the local clock.
     */
    public synchronized void resync() {
        TimeProvider timeProvider = state.getTimeProvider();
        if (timeProvider == null) {
            return;
        }
        state.setRealDelta(timeProvider.getTime() - getSystemTime());
        if (!state.isReliable()) {
            state.setDelta(state.getRealDelta());
            state.setReliable(true);
        } else {
            deltaAdjustTimer.start(this::adjustDelta);
        }
    }

    /**
     * Moves the offset of the time one step, at most {@link #MAX_ADJUSTMENT}, towards the real
     * offset.
     */
    synchronized void adjustDelta() {
        long difference = state.getRealDelta() - state.getDelta();
        state.setDelta(state.getDelta() + Math.max(-MAX_ADJUSTMENT, Math.min(MAX_ADJUSTMENT, difference)));
    }
}
