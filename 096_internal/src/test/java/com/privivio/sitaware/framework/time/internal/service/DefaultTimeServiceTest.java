/*
 * Joins a DefaultTimeService, SystemTimeProvider and TimeProviderSelector as in the running
 * program, and checks which provider is followed and how the applied offset moves. The local clock
 * is built on a nanoTime field that stays 0, so the local time reads 0 and getTime equals the
 * applied delta, which keeps the offsets easy to read. Each test gets fresh service state, and the
 * static time service is cleared afterwards.
 */
package com.privivio.sitaware.framework.time.internal.service;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.privivio.sitaware.framework.time.SystemTimeProvider;
import com.privivio.sitaware.framework.time.TimeProvider;
import com.privivio.sitaware.framework.time.internal.selection.TimeProviderModel;
import com.privivio.sitaware.framework.time.internal.selection.TimeProviderSelector;
import com.privivio.sitaware.framework.timeprovider.internal.ReliableSystemTimeProvider;
import com.privivio.sitaware.framework.utility.internalapi.time.LocalTimeProvider;
import com.privivio.sitaware.framework.utility.internalapi.time.NanoTimeProvider;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

/**
 * The time service as TimeServiceActivator joins it: the default time service behind
 * SystemTimeProvider, and the selector choosing among the registered time providers.
 */
class DefaultTimeServiceTest {
    private static final long HOUR = 3600000L;

    /**
     * Never set, so the fake NanoTimeProvider always answers 0.
     */
    private long nanoTime;
    private final DeltaAdjustTimer deltaAdjustTimer = new DeltaAdjustTimer();
    private final TimeProviderModel model = new TimeProviderModel();
    private DefaultTimeService timeService;
    private TimeProviderSelector selector;

    @BeforeEach
    void startTimeService() {
        timeService = new DefaultTimeService(new TimeServiceState(), new LocalTimeProvider(new NanoTimeProvider() {
            @Override
            public long nanoTime() {
                return nanoTime;
            }
        }, 0), deltaAdjustTimer);
        SystemTimeProvider.setTimeService(timeService);
        selector = new TimeProviderSelector(model, timeService);
    }

    @AfterEach
    void stopTimeService() {
        // Shuts down the adjustment thread that a resync may have started, and puts
        // SystemTimeProvider back on the system clock for the other tests.
        deltaAdjustTimer.stopService();
        SystemTimeProvider.setTimeService(null);
    }

    @Test
    void followsTheReliableSystemTimeProviderOnceRegistered() {
        assertFalse(SystemTimeProvider.isReliable());
        assertEquals(0, SystemTimeProvider.getTime());

        model.addProvider(new ReliableSystemTimeProvider());
        selector.selectProvider();

        assertTrue(SystemTimeProvider.isReliable());
        assertTrue(Math.abs(SystemTimeProvider.getTime() - System.currentTimeMillis()) < 1000);
        assertEquals(0, SystemTimeProvider.getSystemTime());
    }

    @Test
    void selectsTheMostAccurateProviderThatKnowsTheTime() {
        // With accuracies 10000, 1000 and Long.MAX_VALUE, the selector keeps the lowest one below
        // Long.MAX_VALUE, so the 2-hour provider wins; as this is the first sync, the delta takes
        // 2 hours at once.
        model.addProvider(provider(HOUR, 10000));
        model.addProvider(provider(2 * HOUR, 1000));
        model.addProvider(provider(3 * HOUR, Long.MAX_VALUE));
        selector.selectProvider();
        assertEquals(2 * HOUR, timeService.getRealTime());

        // Clears the model's live list; selecting then passes null, which marks the time
        // unreliable but keeps the last delta of 2 hours.
        model.getProviders().clear();
        selector.selectProvider();
        assertFalse(timeService.isReliable());
        assertEquals(2 * HOUR, timeService.getTime());
    }

    @Test
    void movesTheTimeTowardsANewOffsetWithoutJumping() {
        long[] providerTime = {HOUR};
        model.addProvider(provider(providerTime, 1000));
        selector.selectProvider();
        assertEquals(HOUR, timeService.getTime());

        // The provider moves 250 ms ahead; resync sets the real delta at once, but since the time
        // is already reliable it only starts the adjust timer, leaving the applied delta at one
        // hour.
        providerTime[0] = HOUR + 250;
        timeService.resync();
        assertEquals(HOUR + 250, timeService.getRealTime());
        assertEquals(HOUR, timeService.getTime());

        timeService.adjustDelta();
        assertEquals(HOUR + DefaultTimeService.MAX_ADJUSTMENT, timeService.getTime());
        // The next two steps add 100 and then only the remaining 50, reaching HOUR + 250.
        timeService.adjustDelta();
        timeService.adjustDelta();
        assertEquals(HOUR + 250, timeService.getTime());
    }

    private static TimeProvider provider(long time, long accuracy) {
        return provider(new long[] {time}, accuracy);
    }

    /**
     * The array lets a test change the provider's time after the provider is created.
     */
    private static TimeProvider provider(long[] time, long accuracy) {
        return new TimeProvider() {
            @Override
            public long getTime() {
                return time[0];
            }

            @Override
            public long getAccuracy() {
                return accuracy;
            }
        };
    }
}
