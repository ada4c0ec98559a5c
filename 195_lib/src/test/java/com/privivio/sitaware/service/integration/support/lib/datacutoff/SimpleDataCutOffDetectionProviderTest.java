/*
 * Drives SimpleDataCutOffDetectionProvider through start and stop calls and records the listener
 * callbacks in order. One test checks that repeated starts and stops give a single started and
 * finished pair; the other lets the one-second timeout pass so the provider reports a time-out and
 * a later stop adds nothing.
 */
package com.privivio.sitaware.service.integration.support.lib.datacutoff;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

import org.junit.jupiter.api.Test;

class SimpleDataCutOffDetectionProviderTest {
    /**
     * Thread-safe list because the time-out callback runs on the timer thread, not the test
     * thread.
     */
    private final List<String> events = new CopyOnWriteArrayList<>();
    /**
     * Shared with the provider under test, which schedules its time-out on it.
     */
    private final ScheduledExecutorService timers = Executors.newSingleThreadScheduledExecutor();

    @Test
    void repeatedStartsMakeOneCutOffThatStopEnds() {
        DataCutOffDetectionProvider provider = provider(60);

        provider.start();
        // A second start while a cut-off is running must not report a second start.
        provider.start();
        provider.stop();
        // A second stop must not report a second finish.
        provider.stop();

        assertEquals(List.of("started", "finished"), events);
    }

    @Test
    void cutOffWithoutStopTimesOut() throws Exception {
        DataCutOffDetectionProvider provider = provider(1);

        provider.start();
        // By default shutdown still runs delayed tasks that are already scheduled, so
        // awaitTermination returns only after the one-second time-out has run.
        timers.shutdown();
        timers.awaitTermination(5, TimeUnit.SECONDS);
        // Comes after the time-out, so no finished event is expected.
        provider.stop();

        assertEquals(List.of("started", "timed out"), events);
    }

    private DataCutOffDetectionProvider provider(int timeoutSeconds) {
        DataCutOffDetectionProvider provider = new SimpleDataCutOffDetectionProvider(timeoutSeconds, timers);
        provider.addDetectionListener(new DataCutOffDetectionListener() {
            @Override
            public void dataCutOffStarted() {
                events.add("started");
            }

            @Override
            public void dataCutOffFinished() {
                events.add("finished");
            }

            @Override
            public void dataCutOffTimedOut() {
                events.add("timed out");
            }
        });
        return provider;
    }
}
