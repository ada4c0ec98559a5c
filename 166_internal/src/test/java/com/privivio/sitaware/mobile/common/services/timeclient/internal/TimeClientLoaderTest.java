/*
 * Checks that the time client adopts the time of a connected server that runs one hour ahead. A
 * platform starts with a one-second poll interval, a stubbed TimeProviderService and the
 * TimeClientLoader. The test subscribes to time-change notifications before it connects the
 * server, then waits until a notification's offset from the local clock passes half an hour. That
 * offset and the client's own TimeProvider must both lie within one minute of the hour.
 */
package com.privivio.sitaware.mobile.common.services.timeclient.internal;

import static org.junit.jupiter.api.Assertions.assertTrue;

import com.privivio.sitaware.framework.time.SystemTimeProvider;
import com.privivio.sitaware.framework.time.TimeProvider;
import com.privivio.sitaware.mobile.ClientTestPlatform;
import com.privivio.sitaware.mobile.common.framework.notification.NotificationService;
import com.privivio.sitaware.mobile.common.services.timeclient.internal.notification.TimeChangeNotification;
import com.privivio.sitaware.tactical.comms.service.time.TimeProviderService;

import java.nio.file.Path;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class TimeClientLoaderTest {

    private static final long HOUR = 3600_000L;

    @TempDir
    Path home;

    @Test
    void followsTheTimeOfTheConnectedServer() throws Exception {
        // Server stub that answers with the local clock plus one hour, so the expected offset is
        // 3,600,000 ms.
        TimeProviderService server = () -> System.currentTimeMillis() + HOUR;
        try (ClientTestPlatform platform = ClientTestPlatform.start(home, "time.service.poll.interval.seconds=1\n",
                ClientTestPlatform.provide(server, TimeProviderService.class), new TimeClientLoader())) {
            BlockingQueue<TimeChangeNotification> changes = new LinkedBlockingQueue<>();
            // Subscribes before connecting so that no change caused by the connection is missed.
            platform.service(NotificationService.class).subscribe(TimeChangeNotification.TOPIC, changes::add);
            platform.connectStc(TimeProviderService.class);

            long offset = 0;
            // Each poll waits up to 20 seconds. The loop ends on a timeout, which gives null, or
            // once the offset passes HOUR / 2. An early answer near 0 ms therefore just loops
            // again, while one near 3,600,000 ms ends the loop.
            for (TimeChangeNotification change = changes.poll(20, TimeUnit.SECONDS); change != null && offset < HOUR / 2;
                    change = changes.poll(20, TimeUnit.SECONDS)) {
                // the first answer, before the server is polled, is the local time
                offset = change.getData().getAbsoluteTime() - System.currentTimeMillis();
            }
            assertTrue(Math.abs(offset - HOUR) < 60_000, "offset " + offset);
            // The client's TimeProvider must report the same shifted time as the notifications.
            long clientOffset = platform.service(TimeProvider.class).getTime() - System.currentTimeMillis();
            assertTrue(Math.abs(clientOffset - HOUR) < 60_000, "offset " + clientOffset);
        } finally {
            // Resets the global time service on SystemTimeProvider, which the started client may
            // have set, so that it does not carry into later tests.
            SystemTimeProvider.setTimeService(null);
        }
    }
}
