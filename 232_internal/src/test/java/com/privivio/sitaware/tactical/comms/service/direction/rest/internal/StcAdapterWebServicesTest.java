/*
 * Runs the packaged STC home end to end as a separate Java process and talks to it only over HTTP.
 * Before all tests it copies the home's bundles and etc folders into a temporary base directory
 * and appends web ports, a hashed password and the three web-service switches to the copied
 * System.properties. It then runs an install pass, starts the server and polls until every service
 * path answers. All tests share that one server, so state such as the own position outlives a
 * test, and each test that needs the position sends it itself. After all tests the process is
 * destroyed and the base directory deleted.
 */
package com.privivio.sitaware.tactical.comms.service.direction.rest.internal;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.privivio.sitaware.framework.osgi.StartOSGi;

import java.io.File;
import java.io.IOException;
import java.net.ServerSocket;
import java.net.URI;
import java.net.http.HttpClient;
import java.net.http.HttpRequest;
import java.net.http.HttpResponse;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.nio.file.StandardOpenOption;
import java.security.MessageDigest;
import java.time.Duration;
import java.util.Arrays;
import java.util.Base64;
import java.util.HexFormat;
import java.util.concurrent.TimeUnit;

import org.apache.commons.io.FileUtils;
import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.TestInstance;

/**
 * Starts the STC home with the direction, LRF and position web-service adapters switched on, and calls the
 * adapters (SOAP) and the REST layers above them over HTTP at the web port of its settings: what one adapter
 * takes in, the direction, LRF and position REST APIs answer with.
 */
@TestInstance(TestInstance.Lifecycle.PER_CLASS)
class StcAdapterWebServicesTest {
    /**
     * The STC home comes from the stc.home system property and defaults to target/stc-home; its
     * lib folder is used in place for the class path, while bundles and etc are copied.
     */
    private static final Path HOME = Paths.get(System.getProperty("stc.home", "target/stc-home"));
    private static final String PASSWORD = "probe-password";

    /**
     * One HttpClient serves every request; base holds the plain-HTTP address that start fills in.
     */
    private final HttpClient http = HttpClient.newHttpClient();
    private String base;
    private Path basedir;
    private Process server;

    @BeforeAll
    void start() throws Exception {
        basedir = Files.createTempDirectory("stc-adapters");
        FileUtils.copyDirectory(HOME.resolve("bundles").toFile(), basedir.resolve("bundles").toFile());
        FileUtils.copyDirectory(HOME.resolve("etc").toFile(), basedir.resolve("etc").toFile());
        int port;
        int securePort;
        // Binding port 0 lets the operating system pick two free ports, and both sockets close at
        // the end of the block so the launched server can bind them.
        try (ServerSocket free = new ServerSocket(0); ServerSocket secure = new ServerSocket(0)) {
            port = free.getLocalPort();
            securePort = secure.getLocalPort();
        }
        base = "http://localhost:" + port;
        // The settings store the password as the hex SHA-512 digest of its UTF-8 bytes, while
        // requests send it in clear through Basic authentication.
        byte[] hash = MessageDigest.getInstance("SHA-512").digest(PASSWORD.getBytes(StandardCharsets.UTF_8));
        // The appended text starts with a line break, so the first new key cannot run onto a last
        // line of the copied file that lacks one.
        Files.writeString(basedir.resolve("etc/settings/System.properties"), "\nweb.password=" + HexFormat.of().formatHex(hash)
                + "\nweb.port=" + port + "\nweb.secure.port=" + securePort + "\ndirection.ws.activate=true\nlrf.ws.activate=true\npositioning.ws.activate=true\n",
                StandardOpenOption.APPEND);

        // The install pass must end within 60 seconds before the server itself is launched without
        // arguments.
        assertTrue(launch("-install").waitFor(60, TimeUnit.SECONDS));
        server = launch();
        // The web services come last, once both RemoteServiceAdmins are there.
        for (String path : new String[] {"/restservices/v1/direction/device-descriptions", "/restservices/v1/lrf/devices",
                "/WSPositionAdapter?wsdl", "/WSDirectionManager?wsdl", "/WSLRFAdapter?wsdl"}) {
            // Each path gets up to 240 polls half a second apart, about two minutes, and polling
            // stops early once the server process has died, so a failed start does not wait out
            // every path.
            for (int i = 0; i < 240 && server.isAlive() && !answers(path); i++) {
                Thread.sleep(500);
            }
        }
    }

    @AfterAll
    void stop() throws Exception {
        // The server process is ended and waited for at most 60 seconds before the copied home is
        // removed.
        server.destroy();
        server.waitFor(60, TimeUnit.SECONDS);
        FileUtils.deleteQuietly(basedir.toFile());
    }

    @Test
    void aPositionSentToThePositionWebServiceIsTheOwnPosition() throws Exception {
        // The own position goes in through the SOAP position adapter and is read back through the
        // position REST API.
        sendOwnPosition();

        String position = get("/restservices/v1/position/").body();
        // The JSON must begin with latitude 56.5, longitude 10.5 and altitude 20 in that order,
        // and must mark the position as not manual.
        assertTrue(position.startsWith("{\"latitude\":56.5,\"longitude\":10.5,\"altitude\":20") && position.contains("\"manual\":false"), position);
    }

    @Test
    void directionsPostedToTheDirectionManagerOrSentToTheDirectionWebServiceAreServedByTheDirectionApi() throws Exception {
        // The direction 90 travels in the URL path with an empty body, and 204 is expected; on
        // failure the server log is attached to the message.
        HttpResponse<String> posted = send("/restservices/v1/direction-manager/chassis-direction/90", "application/json", "");
        assertEquals(204, posted.statusCode(), log());
        assertTrue(soap("/WSDirectionManager", "<ns:setTurretDirection xmlns:ns=\"http://direction.adapter.frontline.sitaware.privivio.com\">"
                + "<arg0>45.0</arg0></ns:setTurretDirection>").contains("setTurretDirectionResponse"));

        String devices = get("/restservices/v1/direction/device-descriptions").body();
        // The device list must show the chassis device as able to take direction requests.
        assertTrue(devices.contains("{\"id\":{\"id\":\"WSChassis\",\"deviceClass\":\"CHASSIS\"},\"canRequestDirection\":true"), devices);
        // The chassis reads 90.0 TrueNorth from the REST post, and the turret reads 45.0 from the
        // SOAP call, each addressed by device class and then device id.
        assertEquals("{\"directionType\":\"TrueNorth\",\"degrees\":90.0}", get("/restservices/v1/direction/devices-classes/CHASSIS/devices/WSChassis").body());
        assertEquals("{\"directionType\":\"TrueNorth\",\"degrees\":45.0}",
                get("/restservices/v1/direction/devices-classes/OVERHEAD_WEAPONS_STATION/devices/WSTurret").body());
    }

    @Test
    void measurementsPostedToTheLrfAdapterOrSentToTheLrfWebServiceAreServedByTheLrfApiAtTheOwnPosition() throws Exception {
        // Measurements carry the LRF position, so the own position is set first, and its 56.5 and
        // 10.5 must appear inside the measurement.
        sendOwnPosition();
        HttpResponse<String> posted = send("/restservices/v1/lrf-adapter/device-measurement", "application/json",
                "{\"bearing\":270.0,\"distance\":1500.0}");
        assertEquals(204, posted.statusCode(), log());
        assertTrue(soap("/WSLRFAdapter", "<ns:measurement xmlns:ns=\"http://lrf.adapter.frontline.sitaware.privivio.com\">"
                + "<arg0>90.0</arg0><arg1>800.0</arg1></ns:measurement>").contains("measurementResponse"));

        // The REST post gave bearing 270 and distance 1500, and the SOAP call gave arg0 90 and
        // arg1 800, which the assertions read back as bearing degrees and distance.
        String measurements = get("/restservices/v1/lrf/measurements").body();
        assertTrue(measurements.contains("\"bearing\":{\"directionType\":\"TrueNorth\",\"degrees\":270.0},\"distance\":1500.0,"
                + "\"lrfPosition\":{\"latitude\":56.5,\"longitude\":10.5"), measurements);
        assertTrue(measurements.contains("\"degrees\":90.0},\"distance\":800.0"), measurements);
    }

    /**
     * The fix status goes first and its answer is only checked for HTTP 200, while the position
     * answer must also contain setPositionResponse.
     */
    private void sendOwnPosition() throws Exception {
        String adapter = "xmlns:ns=\"http://position.adapter.frontline.sitaware.privivio.com\"";
        soap("/WSPositionAdapter", "<ns:setStatus " + adapter + "><status>FIXAVAILABLE</status></ns:setStatus>");
        assertTrue(soap("/WSPositionAdapter", "<ns:setPosition " + adapter + "><position><latitude>56.5</latitude><longitude>10.5</longitude>"
                + "<altitude>20</altitude></position></ns:setPosition>").contains("setPositionResponse"));
    }

    /**
     * Wraps the body in a SOAP 1.1 envelope, posts it as text/xml and fails on any status other
     * than 200, showing the answer body.
     */
    private String soap(String service, String body) throws Exception {
        HttpResponse<String> answer = send(service, "text/xml",
                "<s:Envelope xmlns:s=\"http://schemas.xmlsoap.org/soap/envelope/\"><s:Body>" + body + "</s:Body></s:Envelope>");
        assertEquals(200, answer.statusCode(), answer.body());
        return answer.body();
    }

    /**
     * Builds a command line for the JVM that runs the tests, with the home's lib jars on the class
     * path, the base directory as both user.home and basedir, and StartOSGi as the main class.
     */
    private Process launch(String... args) throws IOException {
        // As the STC home's users start it; see 089_osgi's StcWebServicesTest.
        ProcessBuilder builder = new ProcessBuilder(Paths.get(System.getProperty("java.home"), "bin", "java").toString(),
                "--add-opens", "java.base/java.lang=ALL-UNNAMED", "--add-opens", "java.xml/com.sun.org.apache.xerces.internal.jaxp.datatype=ALL-UNNAMED",
                "-cp", HOME.resolve("lib") + File.separator + "*",
                "-Djava.util.logging.manager=com.privivio.sitaware.framework.logging.LogManager", "-Duser.home=" + basedir,
                "-Dapp.name=STC", "-Dbasedir=" + basedir, "-Dapp.type=STC", StartOSGi.class.getName());
        // Extra arguments such as -install come after the main class, so they reach StartOSGi
        // rather than the JVM.
        builder.command().addAll(Arrays.asList(args));
        // Standard error is merged into standard output, and each launch writes to its own console
        // file named by System.nanoTime, so the install pass and the server run keep separate
        // output.
        return builder.redirectErrorStream(true).redirectOutput(basedir.resolve("console-" + System.nanoTime() + ".txt").toFile()).start();
    }

    /**
     * Counts a path as present only on a 200 answer whose body is not an HTML page; a refused or
     * failed connection counts as not yet there.
     */
    private boolean answers(String path) throws InterruptedException {
        try {
            // Until a web service is there, the web resources answer its address with their overview page.
            HttpResponse<String> answer = get(path);
            return answer.statusCode() == 200 && !answer.body().startsWith("<html>");
        } catch (IOException notYet) {
            return false;
        }
    }

    private HttpResponse<String> get(String path) throws IOException, InterruptedException {
        return http.send(authorized(path).build(), HttpResponse.BodyHandlers.ofString());
    }

    /**
     * Posts the string body with the given Content-Type and the same credentials and timeout as a
     * GET.
     */
    private HttpResponse<String> send(String path, String type, String body) throws IOException, InterruptedException {
        return http.send(authorized(path).header("Content-Type", type).POST(HttpRequest.BodyPublishers.ofString(body)).build(),
                HttpResponse.BodyHandlers.ofString());
    }

    /**
     * Every request times out after 20 seconds and carries Basic credentials for the user "probe"
     * with the test password.
     */
    private HttpRequest.Builder authorized(String path) {
        // A request that the web server's first connector took just before its settings restarted it stays unanswered.
        return HttpRequest.newBuilder(URI.create(base + path)).timeout(Duration.ofSeconds(20)).header("Authorization",
                "Basic " + Base64.getEncoder().encodeToString(("probe:" + PASSWORD).getBytes(StandardCharsets.UTF_8)));
    }

    /**
     * Returns the server's log text for assertion messages, or "(no log)" when the server has not
     * written that file.
     */
    private String log() throws IOException {
        Path log = basedir.resolve("var/logs/systematic.sitaware.log");
        return Files.exists(log) ? Files.readString(log) : "(no log)";
    }
}
