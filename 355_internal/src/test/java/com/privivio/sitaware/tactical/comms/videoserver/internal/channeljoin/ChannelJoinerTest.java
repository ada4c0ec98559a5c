/*
 * Checks that ChannelJoiner, joining a source socket whose connection was reset to an in-memory
 * sink, reports exactly one status, ERROR, to its callback. A loopback server socket provides the
 * source's peer, and a cached thread pool plays the video server's thread.
 */
package com.privivio.sitaware.tactical.comms.videoserver.internal.channeljoin;

import static org.junit.jupiter.api.Assertions.assertEquals;

import com.privivio.sitaware.tactical.comms.videoserver.internal.feedcontext.StreamStatus;

import java.io.ByteArrayOutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.StandardSocketOptions;
import java.nio.channels.Channels;
import java.nio.channels.ServerSocketChannel;
import java.nio.channels.SocketChannel;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import org.junit.jupiter.api.Test;

class ChannelJoinerTest {

    @Test
    void aSourceWhoseConnectionIsResetReportsOnlyAnError() throws Exception {
        ExecutorService videoServerThread = Executors.newCachedThreadPool();
        ChannelJoiner joiner = new ChannelJoiner(videoServerThread);
        joiner.start();
        List<StreamStatus> statuses = new CopyOnWriteArrayList<>();
        try (ServerSocketChannel server = ServerSocketChannel.open().bind(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0));
             SocketChannel source = SocketChannel.open(server.getLocalAddress())) {
            // Closing the peer with a zero linger time resets the connection, so the source's read fails.
            try (SocketChannel peer = server.accept()) {
                peer.setOption(StandardSocketOptions.SO_LINGER, 0);
            }
            // The sink only collects bytes, so only the source side can fail, and each reported
            // status is added to the thread-safe list.
            joiner.join(source, Channels.newChannel(new ByteArrayOutputStream()), statuses::add);
            // Waits up to 50 × 100 ms = 5 seconds for the first status.
            for (int i = 0; i < 50 && statuses.isEmpty(); i++) {
                Thread.sleep(100);
            }
            // The extra 300 ms lets any second status arrive, so the equality below also catches a
            // repeated ERROR or a later status.
            Thread.sleep(300);
            assertEquals(List.of(StreamStatus.ERROR), statuses);
        } finally {
            // The joiner is shut down before its pool, and shutdownNow interrupts any task still
            // running.
            joiner.shutdown();
            videoServerThread.shutdownNow();
        }
    }
}
