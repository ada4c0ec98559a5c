/*
 * Starts the activator in an embedded OSGi framework and then registers a time service that
 * reports the local clock minus one hour. It polls the registered TimeProvider until its time
 * moves away from the local clock, and asserts the one-hour gap to within a second.
 */
package com.privivio.sitaware.bm.time.internal;

import static org.junit.jupiter.api.Assertions.assertEquals;

import com.privivio.sitaware.framework.time.TimeProvider;
import com.privivio.sitaware.tactical.comms.service.time.TimeProviderService;

import java.nio.file.Path;
import java.util.Map;
import java.util.ServiceLoader;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;
import org.osgi.framework.BundleContext;
import org.osgi.framework.Constants;
import org.osgi.framework.launch.Framework;
import org.osgi.framework.launch.FrameworkFactory;

/**
 * The activator registers the client clock once the STC's time service is there; the clock keeps
 * the server's offset from the local clock.
 */
class ClientTimeProviderActivatorTest {

    @Test
    void clientClockFollowsTheServerClock(@TempDir Path dir) throws Exception {
        // 3_600_000 ms is one hour, so this server runs one hour behind the local clock.
        TimeProviderService server = () -> System.currentTimeMillis() - 3_600_000L;
        Framework framework = ServiceLoader.load(FrameworkFactory.class).iterator().next()
                .newFramework(Map.of(Constants.FRAMEWORK_STORAGE, dir.toString()));
        framework.start();
        try {
            BundleContext context = framework.getBundleContext();
            new ClientTimeProviderActivator().start(context);
            context.registerService(TimeProviderService.class, server, null);
            // Taken at once; until the offset from the server has been applied, its time may still
            // match the local clock.
            TimeProvider clock = context.getService(context.getServiceReference(TimeProvider.class));

            // Up to 100 waits of 50 ms, about 5 s, ending once the clock and local time differ by
            // a second or more.
            for (int i = 0; i < 100 && Math.abs(System.currentTimeMillis() - clock.getTime()) < 1000; i++) {
                Thread.sleep(50);
            }
            // The 1000 ms delta allows for time passing between the two clock readings.
            assertEquals(System.currentTimeMillis() - 3_600_000L, clock.getTime(), 1000);
        } finally {
            framework.stop();
            framework.waitForStop(5000);
        }
    }
}
