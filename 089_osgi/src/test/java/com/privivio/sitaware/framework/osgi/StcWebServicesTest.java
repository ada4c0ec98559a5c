/*
 * Runs one STC server for the whole class from a temporary copy of the built STC home, with a web
 * password hash and a probe bundle added, beside a desktop client home with its own web ports, a
 * probe bundle and its application bundle's activator removed; each home trusts the other's server
 * certificate. start launches the STC and waits until the services the tests call answer; stop
 * ends it and deletes both copies. Each test calls the STC over HTTP at localhost:9090 with basic
 * authentication and shows the STC log when most assertions fail.
 */
package com.privivio.sitaware.framework.osgi;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.privivio.sitaware.framework.osgi.clientprobe.PositionImportProbeActivator;
import com.privivio.sitaware.framework.osgi.webprobe.CommunicationProbeActivator;

import java.io.File;
import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URI;
import java.net.http.HttpClient;
import java.net.http.HttpRequest;
import java.net.http.HttpResponse;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.nio.file.StandardCopyOption;
import java.nio.file.StandardOpenOption;
import java.security.KeyStore;
import java.security.MessageDigest;
import java.time.Duration;
import java.util.Arrays;
import java.util.Base64;
import java.util.Collections;
import java.util.List;
import java.util.HexFormat;
import java.util.concurrent.TimeUnit;
import java.util.jar.Attributes;
import java.util.jar.JarEntry;
import java.util.jar.JarFile;
import java.util.jar.JarOutputStream;
import java.util.jar.Manifest;

import org.apache.commons.io.FileUtils;
import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.TestInstance;

/**
 * Starts the STC home once as its users do (StartOSGi, app.type=STC), with a web password set and
 * a probe bundle standing in for the licensed part, and calls its web, REST and SOAP services over
 * HTTP on this machine, at the web port of its settings.
 */
@TestInstance(TestInstance.Lifecycle.PER_CLASS)
public class StcWebServicesTest {
    private static final Path HOME = Paths.get(System.getProperty("stc.home", "target/stc-home"));
    private static final Path DESKTOP_HOME = Paths.get(System.getProperty("desktop.home", "target/desktop-home"));
    /**
     * Every request goes to this address, so the STC's web settings must use port 9090.
     */
    private static final String BASE = "http://localhost:9090";
    /**
     * The password the tests send; only its SHA-512 hash in hex goes into the settings.
     */
    private static final String PASSWORD = "probe-password";

    /**
     * One client serves all requests; with the PER_CLASS lifecycle there is one instance, so these
     * fields are shared by every test and start and stop need not be static.
     */
    private final HttpClient http = HttpClient.newHttpClient();
    private Path basedir;
    private Path desktop;
    private Process server;

    @BeforeAll
    void start() throws Exception {
        // A fresh temporary folder for each run, deleted again in stop.
        basedir = Files.createTempDirectory("stc-web");
        FileUtils.copyDirectory(HOME.resolve("bundles").toFile(), basedir.resolve("bundles").toFile());
        FileUtils.copyDirectory(HOME.resolve("etc").toFile(), basedir.resolve("etc").toFile());
        // The hash is of the UTF-8 bytes, written as lowercase hex and appended after a newline so
        // it starts a line of its own.
        byte[] hash = MessageDigest.getInstance("SHA-512").digest(PASSWORD.getBytes(StandardCharsets.UTF_8));
        Files.writeString(basedir.resolve("etc/settings/System.properties"), "\nweb.password=" + HexFormat.of().formatHex(hash) + "\n",
                StandardOpenOption.APPEND);
        // at the licensed core's place in the launcher's start order, as a licensed start brings its services up: the
        // bundles after it find the services they wait for as they start
        StartOSGiTest.writeProbeBundle(basedir.resolve("bundles/sitaware.219_stc.webprobe.jar"), CommunicationProbeActivator.class);
        // a desktop client beside it, with web ports of its own, and each trusting the other's key
        desktop = Files.createTempDirectory("desktop");
        // The desktop home is copied the same way; its settings then get ports 9190 and 9543,
        // which differ from the STC's 9090.
        FileUtils.copyDirectory(DESKTOP_HOME.resolve("bundles").toFile(), desktop.resolve("bundles").toFile());
        FileUtils.copyDirectory(DESKTOP_HOME.resolve("etc").toFile(), desktop.resolve("etc").toFile());
        Files.writeString(desktop.resolve("etc/settings/System.properties"), "\nweb.port=9190\nweb.secure.port=9543\n"
                + "client.user.callsign=ALPHA\n", StandardOpenOption.APPEND);
        // behind the licence check: the probe, first to start, stands in for the application's start
        StartOSGiTest.writeProbeBundle(desktop.resolve("bundles/aaa.clientprobe.jar"), PositionImportProbeActivator.class);
        // The bundle keeps its classes, but nothing runs when it starts.
        withoutActivator(desktop.resolve("bundles/sitaware.021_application.jar"));
        // Each home's server certificate goes into the other's trust store under its own alias, so
        // each side accepts the other's secure connection.
        trust(basedir, desktop, "stc");
        trust(desktop, basedir, "desktop");

        // The install launch only has to end within 60 seconds; its exit code is not checked here.
        assertTrue(launch("-install").waitFor(60, TimeUnit.SECONDS));
        server = launch();
        // The web service comes once both RemoteServiceAdmins are there, the REST services as their bundles start (those
        // after the probe find its services then): each service that a test calls at once is waited for.
        for (int i = 0; i < 240 && !(answers("/SystemStatusService?wsdl") && answers("/restservices/v1/connection/statuses")); i++) {
            Thread.sleep(500);
        }
        // Each of these paths gets up to 20 seconds more; if one never appears the wait just ends
        // and the test that calls it fails.
        for (String service : List.of("/v1/position/", "/v1/filetransfer/v1/filetransfer/probe/none", "/v1/track-provider/providers/probe")) {
            for (int i = 0; i < 40 && !found("/restservices" + service); i++) {
                Thread.sleep(500);
            }
        }
    }

    @AfterAll
    void stop() throws Exception {
        // Only the STC is ended here, as the desktop client is ended by its own test; deleting
        // quietly ignores files that cannot be removed.
        server.destroy();
        server.waitFor(60, TimeUnit.SECONDS);
        FileUtils.deleteQuietly(basedir.toFile());
        FileUtils.deleteQuietly(desktop.toFile());
    }

    @Test
    void systemInformationTellsTheVersion() throws Exception {
        HttpResponse<String> version = get("/restservices/systeminformation/technicalVersion", PASSWORD);
        assertEquals(200, version.statusCode(), log());
        // The body must start with a number, a dot and a number, such as 4.2 or 12.0-SNAPSHOT.
        assertTrue(version.body().matches("\\d+\\.\\d+.*"), version.body());
    }

    @Test
    void systemStatusAnswersOverRestSoapAndItsPage() throws Exception {
        HttpResponse<String> providers = get("/restservices/v1/system-status/providers", PASSWORD);
        assertEquals(200, providers.statusCode(), log());
        // A JSON array is expected, empty or not.
        assertTrue(providers.body().startsWith("["), providers.body());

        assertTrue(get("/systemstatus/showStatus.html", PASSWORD).body().contains("<html"));

        // A SOAP 1.1 envelope calling getServerStartTime, posted as text/xml; the answer must hold
        // the response element.
        HttpResponse<String> soap = http.send(authorized(HttpRequest.newBuilder(URI.create(BASE + "/SystemStatusService")), PASSWORD)
                .header("Content-Type", "text/xml")
                .POST(HttpRequest.BodyPublishers.ofString("<s:Envelope xmlns:s=\"http://schemas.xmlsoap.org/soap/envelope/\"><s:Body>"
                        + "<ns:getServerStartTime xmlns:ns=\"http://systemstatus.server.frontline.sitaware.privivio.com\"/></s:Body></s:Envelope>"))
                .build(), HttpResponse.BodyHandlers.ofString());
        assertEquals(200, soap.statusCode(), log());
        assertTrue(soap.body().contains("getServerStartTimeResponse"), soap.body());
    }

    @Test
    void webResourcesAndServicesLetInOnlyTheWebPassword() throws Exception {
        // No Authorization header: the server must answer 401 and ask for Basic authentication; a
        // wrong password, and the WSDL asked for with none, must be refused alike.
        HttpResponse<String> stranger = get("/systemstatus/showStatus.html", null);
        assertEquals(401, stranger.statusCode());
        assertTrue(stranger.headers().firstValue("WWW-Authenticate").orElse("").startsWith("Basic"));
        assertEquals(401, get("/restservices/v1/system-status/providers", "wrong").statusCode());
        assertEquals(401, get("/SystemStatusService?wsdl", null).statusCode());
    }

    @Test
    void communicationStatusListsTheConnections() throws Exception {
        HttpResponse<String> statuses = get("/restservices/v1/connection/statuses", PASSWORD);
        assertEquals(200, statuses.statusCode(), log());
        // The exact body lists the one connection the probe bundle gives.
        assertEquals("[{\"name\":\"probe-radio\",\"connectionStatus\":\"Connected\"}]", statuses.body());
    }

    @Test
    void restRootsWithExceptionMappersAreExportedWithNoWaitForTheirIntents() throws Exception {
        // their exports ask for the intents that the mappers' DS components register, their own or the shared ones
        for (String root : List.of("/v1/missions/", "/v1/messaging/generate-key", "/v1/fft/tracks/own", "/v1/dismounted/",
                "/v1/sit/missions/0/symbols", "/linkstate/v1/localshortinstallationid")) {
            // A root may still be coming up, so a 404 is retried up to 20 times 500 ms apart; any
            // other status, even an error, shows the root is exported.
            HttpResponse<String> answer = get("/restservices" + root, PASSWORD);
            for (int i = 0; i < 20 && answer.statusCode() == 404; i++) {
                Thread.sleep(500);
                answer = get("/restservices" + root, PASSWORD);
            }
            assertNotEquals(404, answer.statusCode(), root + log());
        }
        // A DELETE on a track provider must reach a resource, and the log must show no export
        // waited for its intents.
        HttpResponse<String> provider = http.send(authorized(HttpRequest.newBuilder(URI.create(BASE
                + "/restservices/v1/track-provider/providers/probe")), PASSWORD).DELETE().build(), HttpResponse.BodyHandlers.ofString());
        assertNotEquals(404, provider.statusCode());
        assertFalse(log().contains("Waiting for custom intents"), log());
    }

    @Test
    void v1SitAnswersFromTheStcsOwnSitServiceAndNotAnotherStcsImportedOne() throws Exception {
        HttpResponse<String> token = get("/restservices/v1/sit/start-token", PASSWORD);
        // A 404 is retried as a service still starting, up to ten seconds.
        for (int i = 0; i < 20 && token.statusCode() == 404; i++) {
            Thread.sleep(500);
            token = get("/restservices/v1/sit/start-token", PASSWORD);
        }
        assertEquals("1", token.body(), log());
    }

    @Test
    void positionSetByHandIsServedAsTheManualFix() throws Exception {
        String position = "/restservices/v1/position/";
        // A PUT of a JSON position answered by 204 sets it; reading it back must give the same
        // coordinates marked manual, and the status must be FIX_AVAILABLE as a JSON string.
        HttpResponse<String> set = http.send(authorized(HttpRequest.newBuilder(URI.create(BASE + position)), PASSWORD)
                .header("Content-Type", "application/json").PUT(HttpRequest.BodyPublishers.ofString("{\"latitude\":55.5,"
                        + "\"longitude\":12.25,\"altitude\":10.0,\"precision\":5.0,\"deviceAccuracy\":3.0,\"fixAge\":0}")).build(),
                HttpResponse.BodyHandlers.ofString());
        assertEquals(204, set.statusCode(), log());

        String read = get(position, PASSWORD).body();
        assertTrue(read.contains("\"latitude\":55.5,\"longitude\":12.25") && read.contains("\"manual\":true"), read);
        assertEquals("true", get(position + "manually-set", PASSWORD).body());
        assertEquals("\"FIX_AVAILABLE\"", get(position + "status", PASSWORD).body());
    }

    @Test
    void desktopClientFindsTheStcAndCallsItsPositionService() throws Exception {
        HttpResponse<String> set = http.send(authorized(HttpRequest.newBuilder(URI.create(BASE + "/restservices/v1/position/")), PASSWORD)
                .header("Content-Type", "application/json").PUT(HttpRequest.BodyPublishers.ofString("{\"latitude\":56.25,"
                        + "\"longitude\":10.5,\"altitude\":10.0,\"precision\":5.0,\"deviceAccuracy\":3.0,\"fixAge\":0}")).build(),
                HttpResponse.BodyHandlers.ofString());
        // A position other than the one the manual-position test sets, so the client's answer of
        // 56.25,10.5 shows it read this one.
        assertEquals(204, set.statusCode(), log());
        assertTrue(launch(desktop, "Frontline", null, "-install").waitFor(60, TimeUnit.SECONDS));
        // With -displayfd 1 Xvfb writes the number of the display it chose as its first output
        // line; a ':' before it gives the DISPLAY value, so 99 gives :99.
        Process xvfb = new ProcessBuilder("Xvfb", "-displayfd", "1", "-nolisten", "tcp").start();
        String display = ":" + new BufferedReader(new InputStreamReader(xvfb.getInputStream(), StandardCharsets.UTF_8)).readLine();
        Process client = launch(desktop, "Frontline", display);
        try {
            Path answer = desktop.resolve("probe.txt");
            // Waits up to two minutes for the client's probe to write the position it got from the
            // STC.
            for (int i = 0; i < 240 && !Files.exists(answer); i++) {
                Thread.sleep(500);
            }
            // The message supplier reads the client's log only when the assertion fails.
            assertTrue(Files.exists(answer), () -> "the client's probe got no position from the STC: " + log(desktop));
            assertEquals("56.25,10.5", Files.readString(answer));
        } finally {
            // The client and Xvfb are stopped even when the test fails, so no display server
            // outlives the run.
            client.destroy();
            client.waitFor(60, TimeUnit.SECONDS);
            xvfb.destroy();
        }
    }

    @Test
    void fileTransferStoresReturnsAndDeletesAFile() throws Exception {
        // Registered with the older double context: /v1/filetransfer twice. A second STC exits when
        // it finds port 9090 taken, so another run of this test may share this one's STC: each run
        // sends a file of its own, as two writers of one file at once are refused.
        String file = "/restservices/v1/filetransfer/v1/filetransfer/probe/report-" + ProcessHandle.current().pid() + ".txt";
        // The upload must answer 200 and the same text must come back; after a DELETE answered by
        // 200 a read must give 404.
        HttpResponse<String> upload = http.send(authorized(HttpRequest.newBuilder(URI.create(BASE + file)), PASSWORD)
                .header("Content-Type", "application/octet-stream").POST(HttpRequest.BodyPublishers.ofString("sent by the test")).build(),
                HttpResponse.BodyHandlers.ofString());
        assertEquals(200, upload.statusCode(), log());
        assertEquals("sent by the test", get(file, PASSWORD).body());

        HttpResponse<String> delete = http.send(authorized(HttpRequest.newBuilder(URI.create(BASE + file)), PASSWORD).DELETE().build(),
                HttpResponse.BodyHandlers.ofString());
        assertEquals(200, delete.statusCode());
        assertEquals(404, get(file, PASSWORD).statusCode());
    }

    private Process launch(String... args) throws IOException {
        return launch(basedir, "STC", null, args);
    }

    /** Launches the STC home, or with a name other than STC the desktop home, on the X display given. */
    private static Process launch(Path home, String name, String display, String... args) throws IOException {
        // Only the name STC picks the STC home's lib and app.type; any other name uses the desktop
        // home's lib.
        boolean stc = name.equals("STC");
        // BMServiceUtil hides a REST interface's @Path while CXF builds its endpoint, which Java 17
        // allows only with java.lang opened.
        ProcessBuilder builder = new ProcessBuilder(Paths.get(System.getProperty("java.home"), "bin", "java").toString(),
                "--add-opens", "java.base/java.lang=ALL-UNNAMED", "--add-opens", "java.xml/com.sun.org.apache.xerces.internal.jaxp.datatype=ALL-UNNAMED",
                "-cp", (stc ? HOME : DESKTOP_HOME).resolve("lib") + File.separator + "*",
                "-Djava.util.logging.manager=com.privivio.sitaware.framework.logging.LogManager", "-Duser.home=" + home,
                "-Dapp.name=" + name, "-Dbasedir=" + home, StartOSGi.class.getName());
        if (stc) {
            // Inserted just before the main class name, the last element so far, because a -D
            // after it would reach the program as an argument.
            builder.command().add(builder.command().size() - 1, "-Dapp.type=STC");
        }
        if (display != null) {
            // Only the child's environment gets DISPLAY; a null display leaves the inherited one.
            builder.environment().put("DISPLAY", display);
        }
        builder.command().addAll(Arrays.asList(args));
        // Output goes to a new console file in the home, so the child's pipes never fill while
        // nobody reads them.
        return builder.redirectErrorStream(true).redirectOutput(home.resolve("console-" + System.nanoTime() + ".txt").toFile()).start();
    }

    /** The bundle's jar without its activator, which the program would start. */
    public static void withoutActivator(Path jar) throws IOException {
        // The new jar is written beside the original and moved over it only after the original is
        // closed.
        Path copy = jar.resolveSibling("without-activator.tmp");
        try (JarFile in = new JarFile(jar.toFile())) {
            Manifest manifest = in.getManifest();
            // Only the Bundle-Activator header is dropped; every other manifest header stays.
            manifest.getMainAttributes().remove(new Attributes.Name("Bundle-Activator"));
            try (JarOutputStream out = new JarOutputStream(Files.newOutputStream(copy), manifest)) {
                for (JarEntry entry : Collections.list(in.entries())) {
                    // The manifest entry is skipped because JarOutputStream already wrote the
                    // changed manifest; copying it again would give a duplicate entry.
                    if (!entry.getName().equals(JarFile.MANIFEST_NAME)) {
                        out.putNextEntry(new JarEntry(entry.getName()));
                        in.getInputStream(entry).transferTo(out);
                    }
                }
            }
        }
        Files.move(copy, jar, StandardCopyOption.REPLACE_EXISTING);
    }

    /** Puts the certificate of one home's key into the other's trust store, as README says. */
    public static void trust(Path keyHome, Path trustHome, String alias) throws Exception {
        // Both stores are JKS with the password changeit; the certificate comes from the key
        // store's entry named server.
        char[] password = "changeit".toCharArray();
        KeyStore keys = KeyStore.getInstance("JKS");
        KeyStore trusted = KeyStore.getInstance("JKS");
        try (InputStream keyStore = Files.newInputStream(keyHome.resolve("etc/security/KeyStore"));
             InputStream trustStore = Files.newInputStream(trustHome.resolve("etc/security/TrustStore"))) {
            keys.load(keyStore, password);
            trusted.load(trustStore, password);
        }
        // An existing entry under the alias is replaced; the trust store is rewritten only after
        // both stores were loaded and closed.
        trusted.setCertificateEntry(alias, keys.getCertificate("server"));
        try (OutputStream trustStore = Files.newOutputStream(trustHome.resolve("etc/security/TrustStore"))) {
            trusted.store(trustStore, password);
        }
    }

    /**
     * A connection error counts as not ready yet instead of failing start.
     */
    private boolean answers(String path) throws InterruptedException {
        try {
            return get(path, PASSWORD).statusCode() == 200;
        } catch (IOException notYet) {
            return false;
        }
    }

    /** Whether there is a service at the path: for a path with none, CXF answers that no service was found. */
    private boolean found(String path) throws InterruptedException {
        try {
            HttpResponse<String> answer = get(path, PASSWORD);
            // Any answer but CXF's 404 with that text counts as found, so a 401 or 405 still shows
            // a service is there.
            return !(answer.statusCode() == 404 && answer.body().contains("No service was found"));
        } catch (IOException notYet) {
            return false;
        }
    }

    private HttpResponse<String> get(String path, String password) throws IOException, InterruptedException {
        return http.send(authorized(HttpRequest.newBuilder(URI.create(BASE + path)), password).build(), HttpResponse.BodyHandlers.ofString());
    }

    private static HttpRequest.Builder authorized(HttpRequest.Builder request, String password) {
        // A request that the web server's first connector took just before its settings restarted it stays unanswered.
        request.timeout(Duration.ofSeconds(20));
        // A null password sends no Authorization header; otherwise the user probe and the password
        // are Base64 encoded, as in probe:probe-password.
        return password == null ? request : request.header("Authorization",
                "Basic " + Base64.getEncoder().encodeToString(("probe:" + password).getBytes(StandardCharsets.UTF_8)));
    }

    private String log() throws IOException {
        return log(basedir);
    }

    private static String log(Path home) {
        try {
            Path log = home.resolve("var/logs/systematic.sitaware.log");
            // A missing log gives a marker text and a read error its message, so a failure message
            // can always be built.
            return Files.exists(log) ? Files.readString(log) : "(no log)";
        } catch (IOException e) {
            return e.toString();
        }
    }
}
