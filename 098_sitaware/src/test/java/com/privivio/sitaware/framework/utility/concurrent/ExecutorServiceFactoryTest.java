/*
 * Tests the executors from ExecutorServiceFactory, the disposable wrapper and Memoizer: the shared
 * main service keeps running after shutdown, a dedicated scheduled service really stops, the
 * wrapper reports its thread count once, and the memoizer caches results but not exceptions.
 */
package com.privivio.sitaware.framework.utility.concurrent;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.privivio.sitaware.framework.utility.concurrent.internal.DisposableExecutorServiceWrapper;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

import org.junit.jupiter.api.Test;

class ExecutorServiceFactoryTest {

    @Test
    void sharedServicesIgnoreShutdownWhileDedicatedOnesShutDown() throws Exception {
        ExecutorService main = ExecutorServiceFactory.getMainExecutorService();
        // Shutting down the shared main service must have no effect, as isShutdown and the task
        // run afterwards show.
        main.shutdown();
        assertFalse(main.isShutdown());
        assertEquals("ran", main.submit(() -> "ran").get(5, TimeUnit.SECONDS));

        ScheduledExecutorService scheduled = ExecutorServiceFactory.getScheduledExecutorService("test-", 1);
        // The timeouts on get keep a stuck executor from hanging the test.
        assertEquals("scheduled", scheduled.schedule(() -> "scheduled", 1, TimeUnit.MILLISECONDS).get(5, TimeUnit.SECONDS));
        // A service from getScheduledExecutorService belongs to its caller, so shutdownNow must
        // stop it, and awaitTermination confirms it ends.
        scheduled.shutdownNow();
        assertTrue(scheduled.awaitTermination(5, TimeUnit.SECONDS));
    }

    @Test
    void disposableWrapperReportsItsThreadsOnceHoweverItIsShutDown() {
        AtomicInteger reported = new AtomicInteger();
        DisposableExecutorServiceWrapper wrapper = new DisposableExecutorServiceWrapper(
                Executors.newSingleThreadExecutor(), 3, reported::addAndGet);
        wrapper.shutdown();
        wrapper.shutdownNow();
        wrapper.shutdown();
        // Three shutdown calls of both kinds give 3, not 6 or 9, so only the first call reports.
        assertEquals(3, reported.get());
        assertTrue(wrapper.isShutdown());
    }

    @Test
    void memoizerComputesOncePerArgumentAndForgetsFailures() throws Exception {
        AtomicInteger calls = new AtomicInteger();
        Memoizer<String, Integer> memoizer = new Memoizer<>(s -> {
            calls.incrementAndGet();
            if (s.isEmpty()) {
                throw new IllegalArgumentException("empty");
            }
            return s.length();
        });
        assertEquals(3, memoizer.compute("abc"));
        assertEquals(3, memoizer.compute("abc"));
        assertEquals(1, calls.get());
        assertThrows(IllegalArgumentException.class, () -> memoizer.compute(""));
        assertThrows(IllegalArgumentException.class, () -> memoizer.compute(""));
        // The empty string throws twice and calls rises from 1 to 3, so the failure was not
        // cached: each call ran the function again.
        assertEquals(3, calls.get());
    }
}
