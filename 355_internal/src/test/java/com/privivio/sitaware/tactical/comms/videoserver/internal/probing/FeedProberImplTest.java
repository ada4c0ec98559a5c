/*
 * Checks that a probe of a feed that sends nothing ends when its thread is interrupted. The feed
 * is a proxy whose getStream returns the read end of a pipe that is never written to. The probe
 * runs on its own daemon thread, with a started ChannelJoiner on a single-thread executor.
 */
package com.privivio.sitaware.tactical.comms.videoserver.internal.probing;

import static org.junit.jupiter.api.Assertions.assertFalse;

import com.privivio.sitaware.tactical.comms.videoserver.api.driver.Feed;
import com.privivio.sitaware.tactical.comms.videoserver.internal.channeljoin.ChannelJoiner;
import com.privivio.sitaware.tactical.comms.videoserver.internal.feedcontext.FeedContext;

import java.lang.reflect.Proxy;
import java.nio.channels.Pipe;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import org.junit.jupiter.api.Test;

class FeedProberImplTest {

    /**
     * A feed that sends nothing is probed until the video server shuts its initializer down, which interrupts the probe.
     */
    @Test
    void anInterruptedProbeEnds() throws Exception {
        Pipe pipe = Pipe.open();
        // Every Feed method except getStream returns null.
        Feed<?> feed = (Feed<?>) Proxy.newProxyInstance(Feed.class.getClassLoader(), new Class<?>[] {Feed.class},
                (proxy, method, args) -> method.getName().equals("getStream") ? pipe.source() : null);
        ExecutorService executor = Executors.newSingleThreadExecutor();
        ChannelJoiner channelJoiner = new ChannelJoiner(executor);
        channelJoiner.start();
        Thread probing = new Thread(() -> {
            try {
                new FeedProberImpl(new FeedContext(feed), channelJoiner).probe();
            } catch (Exception e) {
                throw new IllegalStateException(e);
            }
        });
        // A daemon thread cannot keep the JVM alive if the probe ignores the interrupt.
        probing.setDaemon(true);
        probing.start();

        // The interrupt may come before probe() runs, in which case the thread starts with its
        // interrupt flag already set.
        probing.interrupt();
        // Waits at most 5 seconds before the liveness check.
        probing.join(5000);

        assertFalse(probing.isAlive(), "the probe still runs");
        channelJoiner.shutdown();
        executor.shutdown();
    }
}
