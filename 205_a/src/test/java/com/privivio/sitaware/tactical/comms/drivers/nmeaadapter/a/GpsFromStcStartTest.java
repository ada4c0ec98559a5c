/*
 * Runs the whole STC as a separate JVM from a copy of the built home, with its NMEA adapter
 * reading the pseudo-terminal opened by gps.start and its NTP server turned on. Free ports for the
 * web, secure web and NTP servers are found by binding port 0 and releasing them, then appended to
 * System.properties together with a hex SHA-512 password hash. After an install run the server is
 * started; the test polls the position REST endpoint with basic authentication until it reports
 * the expected latitude, then polls NTP until it answers. Both results are compared with the
 * values given to the Gps, and the server process is destroyed in every case.
 */
package com.privivio.sitaware.tactical.comms.drivers.nmeaadapter.a;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.privivio.sitaware.framework.osgi.StartOSGi;

import devices.Gps;
import devices.Pty;

import java.io.File;
import java.io.IOException;
import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.SocketTimeoutException;
import java.net.URI;
import java.net.http.HttpClient;
import java.net.http.HttpRequest;
import java.net.http.HttpResponse;
import java.nio.ByteBuffer;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.nio.file.StandardOpenOption;
import java.security.MessageDigest;
import java.time.Duration;
import java.time.Instant;
import java.util.Base64;
import java.util.HexFormat;
import java.util.concurrent.TimeUnit;

import org.apache.commons.io.FileUtils;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.condition.EnabledOnOs;
import org.junit.jupiter.api.condition.OS;
import org.junit.jupiter.api.io.TempDir;

/**
 * Starts the STC home as its users do, with the NMEA adapter reading the GPS stand-in's pseudo-terminal and the
 * NTP server on: the GPS's position is the STC's position at /restservices/v1/position, and the NTP server answers
 * with the GPS's time.
 */
@EnabledOnOs(OS.LINUX)
class GpsFromStcStartTest {
    /**
     * Overridable through the stc.home system property; its bundles and etc directories are copied
     * per test and its lib directory becomes the class path.
     */
    private static final Path HOME = Paths.get(System.getProperty("stc.home", "target/stc-home"));
    /**
     * Seconds between the NTP epoch and the Unix epoch: 25,567 days of 86,400 seconds.
     */
    private static final long NTP_EPOCH_OFFSET = 2208988800L;

    @Test
    void theGpsPositionIsTheStcPositionAndTheNtpServerAnswersWithTheGpsTime(@TempDir Path basedir) throws Exception {
        // Copying keeps the settings edits and the server's state inside the temporary directory
        // and leaves the built home unchanged.
        FileUtils.copyDirectory(HOME.resolve("bundles").toFile(), basedir.resolve("bundles").toFile());
        FileUtils.copyDirectory(HOME.resolve("etc").toFile(), basedir.resolve("etc").toFile());
        int[] ports;
        // Port 0 lets the operating system choose free ports; the sockets close at the end of the
        // block so the server can bind the same numbers.
        try (ServerSocket web = new ServerSocket(0); ServerSocket secure = new ServerSocket(0); DatagramSocket ntp = new DatagramSocket(0)) {
            ports = new int[] {web.getLocalPort(), secure.getLocalPort(), ntp.getLocalPort()};
        }
        Gps gps = new Gps(48.1173, 11.5167, 500, Instant.parse("2030-01-01T12:00:00Z"));
        Process server = null;
        // try-with-resources closes the pseudo-terminal before the finally block below destroys
        // the server.
        try (Pty port = gps.start(null)) {
            // The setting holds the hex SHA-512 digest, while the request below sends the plain
            // password in its basic authentication header.
            byte[] hash = MessageDigest.getInstance("SHA-512").digest("secret".getBytes(StandardCharsets.UTF_8));
            // The leading newline puts the first appended key on its own line even if the file
            // lacks a final newline; the NMEA port setting names the pseudo-terminal at 4800 baud.
            Files.writeString(basedir.resolve("etc/settings/System.properties"), "\nweb.password=" + HexFormat.of().formatHex(hash)
                    + "\nweb.port=" + ports[0] + "\nweb.secure.port=" + ports[1] + "\nntp.server.activate=true\nntp.server.port=" + ports[2]
                    + "\npositioning.nmea.activate=true\npositioning.nmea.com.portname=" + port.getName()
                    + "\npositioning.nmea.scanports=false\npositioning.nmea.com.baudrate=4800\n", StandardOpenOption.APPEND);
            // The install run must exit within 60 seconds before the server run starts.
            assertTrue(launch(basedir, "-install").waitFor(60, TimeUnit.SECONDS));
            server = launch(basedir);
            HttpRequest position = HttpRequest.newBuilder(URI.create("http://localhost:" + ports[0] + "/restservices/v1/position")).timeout(Duration.ofSeconds(10))
                    .header("Authorization", "Basic " + Base64.getEncoder().encodeToString("user:secret".getBytes(StandardCharsets.UTF_8))).build();
            String answer = "";
            // Up to 240 tries half a second apart, about two minutes, stopping early if the server
            // process dies or the body starts with the expected latitude.
            for (int i = 0; i < 240 && server.isAlive() && !answer.startsWith("{\"latitude\":48.117"); i++) {
                Thread.sleep(500);
                try {
                    // A new HttpClient per attempt; an IOException leaves answer as it was and the
                    // loop tries again.
                    answer = HttpClient.newHttpClient().send(position, HttpResponse.BodyHandlers.ofString()).body();
                } catch (IOException notYet) {
                    // the web server is not up yet, or it restarted with the request unread
                }
            }

            // The NTP server answers once the STC's time is reliable, that is once it takes the GPS's.
            Long time = null;
            // Up to 60 requests, each waiting at most one second for an answer.
            for (int i = 0; i < 60 && time == null; i++) {
                time = ntpTime(ports[2]);
            }

            // Asserted after both loops, with the last body received as the failure message.
            assertTrue(answer.startsWith("{\"latitude\":48.117") && answer.contains("\"longitude\":11.516"), answer);
            // Allows five seconds between the NTP transmit time and the Gps time; a null time from
            // no answer fails the test here.
            assertEquals(gps.time().getEpochSecond(), time, 5);
        } finally {
            if (server != null) {
                // destroy asks the process to end, and the wait allows it up to 60 seconds.
                server.destroy();
                server.waitFor(60, TimeUnit.SECONDS);
            }
        }
    }

    /** The transmit time, in seconds since 1970, of the NTP server's answer to a client request, or null with no answer. */
    private static Long ntpTime(int port) throws IOException {
        // A fresh socket on an ephemeral port for each request, closed when the request ends.
        try (DatagramSocket client = new DatagramSocket()) {
            client.setSoTimeout(1000);
            byte[] request = new byte[48];
            request[0] = 0x1B; // version 3, client
            client.send(new DatagramPacket(request, 48, InetAddress.getLoopbackAddress(), port));
            DatagramPacket reply = new DatagramPacket(new byte[1024], 1024);
            // Throws SocketTimeoutException after one second without a reply, turned into null
            // below.
            client.receive(reply);
            // Bytes 40 to 43 of the reply are the seconds of the transmit timestamp; the mask
            // reads them as unsigned before the offset is subtracted, so 3,786,825,600 becomes
            // 1,577,836,800.
            return (ByteBuffer.wrap(reply.getData(), 40, 4).getInt() & 0xFFFFFFFFL) - NTP_EPOCH_OFFSET;
        } catch (SocketTimeoutException noAnswer) {
            return null;
        }
    }

    /**
     * Starts StartOSGi in a new JVM from this runtime's java binary, with the home's lib jars as
     * class path and both user.home and basedir set to the temporary directory.
     */
    private static Process launch(Path basedir, String... args) throws IOException {
        // As the STC home's users start it; see 089_osgi's StcWebServicesTest.
        ProcessBuilder builder = new ProcessBuilder(Paths.get(System.getProperty("java.home"), "bin", "java").toString(),
                "--add-opens", "java.base/java.lang=ALL-UNNAMED", "--add-opens", "java.xml/com.sun.org.apache.xerces.internal.jaxp.datatype=ALL-UNNAMED",
                "-cp", HOME.resolve("lib") + File.separator + "*",
                "-Djava.util.logging.manager=com.privivio.sitaware.framework.logging.LogManager", "-Duser.home=" + basedir,
                "-Dapp.name=STC", "-Dbasedir=" + basedir, "-Dapp.type=STC", StartOSGi.class.getName());
        // Extra arguments such as -install follow the main class.
        builder.command().addAll(java.util.List.of(args));
        // Output and errors go to one console file named by nanoTime, so the install run and the
        // server run each get their own file.
        return builder.redirectErrorStream(true).redirectOutput(basedir.resolve("console-" + System.nanoTime() + ".txt").toFile()).start();
    }
}
