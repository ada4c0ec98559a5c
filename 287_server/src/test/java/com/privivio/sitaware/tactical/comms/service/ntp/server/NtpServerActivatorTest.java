/*
 * Checks end to end that the NTP server, started by its activator inside an embedded OSGi
 * framework, answers a client request on loopback with the fixed time of a substituted time
 * service, and goes silent once that service reports itself unreliable. Before the activator runs,
 * the test reserves a free UDP port, writes a settings file that switches the server on at that
 * port, and installs the time service. The configuration service is registered only after the
 * activator has started. The exchange helper then sends requests and retries them, and the shared
 * reliable flag switches the server from answering to silence.
 */
package com.privivio.sitaware.tactical.comms.service.ntp.server;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;

import com.privivio.sitaware.framework.configuration.ConfigurationService;
import com.privivio.sitaware.framework.configuration.internal.ConfigurationServiceImpl;
import com.privivio.sitaware.framework.persistencestorage.PersistenceStorageImpl;
import com.privivio.sitaware.framework.persistencestorage.internal.PersistenceStorageInternalImpl;
import com.privivio.sitaware.framework.persistencestorage.internalapi.DataType;
import com.privivio.sitaware.framework.time.SystemTimeProvider;
import com.privivio.sitaware.framework.time.TimeService;

import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;
import java.net.SocketTimeoutException;
import java.nio.ByteBuffer;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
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
 * The activator starts the NTP server on the configured local port; it answers a client request with the time of
 * the application's time service while that time is reliable, and stays silent while it is not.
 */
class NtpServerActivatorTest {

    /** Seconds from 1900 (NTP era) to 1970. */
    private static final long NTP_EPOCH_OFFSET = 2_208_988_800L;
    /**
     * Fixed epoch milliseconds that the substituted time service returns for both getTime and
     * getRealTime; the reply is checked against it in whole seconds (1_700_000_000).
     */
    private static final long SERVER_TIME = 1_700_000_000_000L;

    /**
     * Read by the anonymous time service's isReliable; volatile because a thread other than the
     * test thread may call it after the test sets it to false.
     */
    private volatile boolean reliable = true;

    @Test
    void clientRequestIsAnsweredWithTheReliableServerTime(@TempDir Path dir) throws Exception {
        // Binding port 0 lets the OS pick a free port; the socket is closed right away so the
        // server can bind that port number itself.
        int port;
        try (DatagramSocket free = new DatagramSocket(0)) {
            port = free.getLocalPort();
        }
        // Points system data at the temporary directory, where the settings file below is written.
        System.setProperty(DataType.SYSTEM_DATA.getKey(), dir.toString());
        Files.createDirectories(dir.resolve("settings"));
        // Written in Latin-1, the standard encoding of Java properties files; the server is
        // switched on and bound to the port found above.
        Files.write(dir.resolve("settings/System.properties"),
                ("ntp.server.activate=true\nntp.server.port=" + port + "\n").getBytes(StandardCharsets.ISO_8859_1));
        // Replaces the application-wide time service; it is reset to null in the finally block so
        // later tests do not see this stub.
        SystemTimeProvider.setTimeService(new TimeService() {
            public long getTime() {
                return SERVER_TIME;
            }

            public long getRealTime() {
                return SERVER_TIME;
            }

            public long getSystemTime() {
                return System.currentTimeMillis();
            }

            public boolean isReliable() {
                return reliable;
            }
        });
        // Uses the first OSGi framework implementation on the class path, with its bundle storage
        // inside the temporary directory.
        Framework framework = ServiceLoader.load(FrameworkFactory.class).iterator().next()
                .newFramework(Map.of(Constants.FRAMEWORK_STORAGE, dir.resolve("osgi").toString()));
        framework.start();
        try (DatagramSocket client = new DatagramSocket()) {
            BundleContext context = framework.getBundleContext();
            // The activator starts before any configuration service exists; the reply asserted
            // below shows the server still comes up once the service is registered next.
            new NtpServerActivator().start(context);
            context.registerService(ConfigurationService.class, new ConfigurationServiceImpl(
                    new PersistenceStorageImpl(DataType.SYSTEM_DATA, new PersistenceStorageInternalImpl())), null);
            // A 5000 ms timeout makes exchange retry on silence, which covers the time the server
            // needs to start.
            client.setSoTimeout(5000);

            ByteBuffer reply = ByteBuffer.wrap(exchange(client, port));

            // The low three bits of the first byte hold the mode; 4 is the server mode.
            assertEquals(4, reply.get(0) & 0x7, "server mode");
            // Bits 3 to 5 hold the version, which must echo the 3 sent in the request.
            assertEquals(3, (reply.get(0) >> 3) & 0x7, "the request's version");
            // Offset 24 is the originate timestamp, which must repeat the marker the request put
            // at its transmit offset 40.
            assertEquals(0x0102030405060708L, reply.getLong(24), "originate time is the client's transmit time");
            // The reply's transmit seconds are unsigned: 1_700_000_000 plus the offset is
            // 3_908_988_800, above Integer.MAX_VALUE, so getInt would return it negative without
            // the mask.
            long transmitSeconds = reply.getInt(40) & 0xFFFFFFFFL;
            assertEquals(SERVER_TIME / 1000, transmitSeconds - NTP_EPOCH_OFFSET);

            // From here the time service reports an unreliable time, and the server must not
            // answer.
            reliable = false;
            // Below 5000 ms, exchange rethrows the first timeout instead of retrying, so the
            // silence is reported after half a second.
            client.setSoTimeout(500);
            assertThrows(SocketTimeoutException.class, () -> exchange(client, port));
        } finally {
            // Stopping the framework and waiting up to five seconds shuts the server down and
            // releases its port before the time service is reset.
            framework.stop();
            framework.waitForStop(5000);
            SystemTimeProvider.setTimeService(null);
        }
    }

    /** Sends an NTPv3 client request (mode 3) and returns the reply. */
    private static byte[] exchange(DatagramSocket client, int port) throws Exception {
        // A 48-byte buffer is the bare NTP header; every byte except the two set below stays zero.
        ByteBuffer request = ByteBuffer.allocate(48);
        // (3 << 3) | 3 is 27: version 3 in bits 3 to 5, client mode 3 in bits 0 to 2, and leap
        // bits 0.
        request.put(0, (byte) ((3 << 3) | 3));
        // A recognisable marker in the transmit timestamp, expected back as the originate
        // timestamp.
        request.putLong(40, 0x0102030405060708L);
        DatagramPacket answer = new DatagramPacket(new byte[1024], 1024);
        // Up to 50 sends; with a 5 s timeout this waits at most 250 s for a server that is still
        // starting.
        for (int i = 0; i < 50; i++) {
            client.send(new DatagramPacket(request.array(), 48, InetAddress.getLoopbackAddress(), port));
            try {
                client.receive(answer);
                // Trimmed to the datagram's real length, since the receive buffer holds 1024
                // bytes.
                return java.util.Arrays.copyOf(answer.getData(), answer.getLength());
            } catch (SocketTimeoutException e) {
                // A short timeout means silence is the expected outcome, so it is reported at
                // once.
                if (client.getSoTimeout() < 5000) {
                    throw e;
                }
            }
        }
        // Reached only after all 50 tries timed out while the timeout was still 5000 ms or more.
        throw new SocketTimeoutException();
    }
}
