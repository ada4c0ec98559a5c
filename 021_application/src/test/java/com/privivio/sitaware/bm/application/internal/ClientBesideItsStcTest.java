package com.privivio.sitaware.bm.application.internal;

import static org.junit.jupiter.api.Assertions.assertTrue;

import com.privivio.sitaware.bm.application.internal.besidestc.ApplicationProbeActivator;
import com.privivio.sitaware.framework.osgi.StartOSGi;
import com.privivio.sitaware.framework.osgi.StartOSGiTest;
import com.privivio.sitaware.framework.osgi.StcWebServicesTest;
import com.privivio.sitaware.mobile.desktop.framework.stc.internal.licensedcore.LicensedCoreProbeActivator;

import java.io.BufferedReader;
import java.io.File;
import java.io.IOException;
import java.io.InputStreamReader;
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
import java.util.Base64;
import java.util.HexFormat;
import java.util.List;
import java.util.concurrent.TimeUnit;

import org.apache.commons.io.FileUtils;
import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.MethodOrderer;
import org.junit.jupiter.api.Order;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.TestInstance;
import org.junit.jupiter.api.TestMethodOrder;

/**
 * The desktop client beside an STC on this machine, each started from its home as its users start it and each behind
 * its licence check: the STC's licensed core started by a probe bundle (003's), the application's part behind its check
 * done by a probe bundle of the client (ApplicationProbeActivator), which as a user opens the status pages, the
 * Networks panel, the chat rooms, the command layer, the Organisation, holdings and unit status panels, and a plan
 * layer's Import route and Drive, and writes what they show. Each home trusts the other's key, as README says.
 */
@TestInstance(TestInstance.Lifecycle.PER_CLASS)
@TestMethodOrder(MethodOrderer.OrderAnnotation.class)
class ClientBesideItsStcTest {
    private static final Path STC_HOME = Paths.get(System.getProperty("stc.home", "target/stc-home"));
    private static final Path DESKTOP_HOME = Paths.get(System.getProperty("desktop.home", "target/desktop-home"));
    private static final String STC = "http://localhost:9090/restservices";
    private static final String PASSWORD = "probe-password";

    private final HttpClient http = HttpClient.newHttpClient();
    private Path dir;
    private Process stc;
    private Process client;
    private Process xvfb;

    @BeforeAll
    void startTheStcAndTheClient() throws Exception {
        dir = Files.createTempDirectory("client-beside-stc");
        Path stcHome = dir.resolve("stc");
        Path desktop = dir.resolve("desktop");
        for (String folder : List.of("bundles", "etc", "native-lib/sqlite-jdbc")) {
            FileUtils.copyDirectory(STC_HOME.resolve(folder).toFile(), stcHome.resolve(folder).toFile());
        }
        String hash = HexFormat.of().formatHex(MessageDigest.getInstance("SHA-512").digest(PASSWORD.getBytes(StandardCharsets.UTF_8)));
        Files.writeString(stcHome.resolve("etc/settings/System.properties"), "\nweb.password=" + hash + "\nfft.server.naming.vehicle.id=STC-1\n",
                StandardOpenOption.APPEND);
        StartOSGiTest.writeProbeBundle(stcHome.resolve("bundles/zz.licensedcore.jar"), LicensedCoreProbeActivator.class);
        for (String folder : List.of("bundles", "etc")) {
            FileUtils.copyDirectory(DESKTOP_HOME.resolve(folder).toFile(), desktop.resolve(folder).toFile());
        }
        Files.writeString(desktop.resolve("etc/settings/System.properties"), "\nweb.port=9190\nweb.secure.port=9543\nclient.user.callsign=ALPHA-1\n"
                + "sit.client.missions=1\nsit.client.missions.0=0\nfft.client.mission.ids=1\nfft.client.mission.ids.0=0\n", StandardOpenOption.APPEND);
        StartOSGiTest.writeProbeBundle(desktop.resolve("bundles/aaa.applicationprobe.jar"), ApplicationProbeActivator.class);
        StcWebServicesTest.withoutActivator(desktop.resolve("bundles/sitaware.021_application.jar"));
        StcWebServicesTest.trust(stcHome, desktop, "stc");
        StcWebServicesTest.trust(desktop, stcHome, "desktop");

        assertTrue(launch(stcHome, null, "-install").waitFor(60, TimeUnit.SECONDS));
        stc = launch(stcHome, null);
        // the STC's network that the client's Networks panel configures
        for (int i = 0; i < 240 && call("POST", STC + "/v1/network-management/networks", "{\"networkId\":\"lan\",\"displayName\":\"LAN\","
                + "\"activated\":false,\"linkStateActive\":false,\"fileTransferSizeLimit\":-1,\"type\":\"UdpBroadcast\",\"settings\":"
                + "{\"defaultSubnetMask\":\"127.0.0.0/8\",\"port\":\"4000\"},\"missions\":[\"A\"]}") == null; i++) {
            Thread.sleep(500);
        }
        // the STC's units: Fox Company 1 with its platoon
        call("PUT", STC + "/v1/unit-service/units", "{\"displayName\":\"Lynx Platoon 1.4\",\"fqn\":\"1.4\",\"symbolCode\":\"SFGPUCI----D---\","
                + "\"missionId\":4,\"lastUnitUpdateTimeStamp\":" + System.currentTimeMillis() + "}");
        call("PUT", STC + "/v1/unit-service/units", "{\"displayName\":\"Fox Company 1\",\"fqn\":\"1\",\"symbolCode\":\"SFGPUCI----E---\","
                + "\"missionId\":4,\"subordinates\":[{\"organizationalReferenceType\":\"UnitReference\",\"fqn\":\"1.4\",\"missionId\":4}],\"lastUnitUpdateTimeStamp\":" + System.currentTimeMillis() + "}");
        xvfb = new ProcessBuilder("Xvfb", "-displayfd", "1", "-nolisten", "tcp").start();
        String display = ":" + new BufferedReader(new InputStreamReader(xvfb.getInputStream(), StandardCharsets.UTF_8)).readLine();
        assertTrue(launch(desktop, display, "-install").waitFor(60, TimeUnit.SECONDS));
        client = launch(desktop, display);
    }

    @AfterAll
    void stop() throws Exception {
        for (Process process : new Process[] {client, stc, xvfb}) {
            if (process != null) {
                process.destroy();
                process.waitFor(60, TimeUnit.SECONDS);
            }
        }
        FileUtils.deleteQuietly(dir.toFile());
    }

    /** The client's own page and the STC's, opened in the system status panel, list their items under their texts. */
    @Test
    @Order(1)
    void theSystemStatusPagesOfTheClientAndOfTheStcShowTheirItems() throws Exception {
        String pages = await("status.txt");
        assertTrue(pages.matches("(?s)Frontline: Frontline\\s+Version: .*STC connection: .*Disk space.*STC: STC\\s+Connection status: .*Disk space.*"),
                pages + log());
    }

    /** The chat rooms opened from the chat side panel: a room created there is a room of the STC, and both it and another room joined are chats of the user. */
    @Test
    @Order(2)
    void theChatRoomsOpenedFromTheChatCreateARoomAndJoinAnotherOnTheStc() throws Exception {
        String rooms = await("chatrooms.txt");
        assertTrue(rooms.matches("STC: .*LOGS.*; joined: (?=.*OPS)(?=.*LOGS).*"), rooms + log());
    }

    /** A line and an area drawn with the command layer panel's sketching tools are in the layer that the STC's message to the receiver carries. */
    @Test
    @Order(3)
    void theCommandLayerDrawnWithItsSketchingToolsAndSentIsCarriedByTheStcsMessage() throws Exception {
        String layer = await("commandlayer.txt");
        assertTrue(layer.matches("(?s)(?=.*<Location xsi:type=\"Line\">\\s*<Points>\\s*<Point>.*?X---G----------)"
                + "(?=.*<Location xsi:type=\"Area\">\\s*<Points>\\s*<Point>.*?X---D----------).*"), layer + log());
    }

    /**
     * The own unit chosen in the Organisation panel is the unit whose report the holdings panel sends to the STC, and the
     * unit that the unit status panel shows.
     */
    @Test
    @Order(4)
    void theOwnUnitChosenInTheOrganisationPanelIsUsedByTheHoldingsAndUnitStatusPanels() throws Exception {
        String shown = await("ownunit.txt");
        assertTrue(shown.matches("(?s)chosen 1; holdings report on the STC: [1-9]\\d*; UnitStatusSidePanel: .*Fox Company 1.*"), shown + log());
    }

    /**
     * A three-point GPX route imported into a plan's layer with the layer's Import route is on the layer and on the map
     * as a route; Drive offers it and the STC executes it.
     */
    @Test
    @Order(5)
    void aGpxRouteImportedIntoAPlanLayerIsDrivenOnTheStc() throws Exception {
        String route = await("route.txt");
        assertTrue(route.matches("(?s)layer: North 3 points; map: RouteObjectToLuciadObjectAdapter supported true\n.*execute the route North.*"
                + "STC executes: North 3 points, 2 waypoints"), route + log());
    }

    /**
     * The STC whose services the client imports is selected: the status shows its connection good; the Networks panel is
     * offered with the STC's networks, where a bandwidth that the STC refuses is shown refused and keeps the panel open,
     * and the port of one set there is the network's port on the STC. Once the STC stops,
     * the status shows the connection in error.
     */
    @Test
    @Order(6)
    void theStcWhoseServicesTheClientImportsIsSelected() throws Exception {
        String connection = "";
        for (int i = 0; i < 240 && !connection.endsWith(": good"); i++) {
            Thread.sleep(500);
            connection = read("connection.txt");
        }
        assertTrue(connection.endsWith(": good"), connection + log());
        String networks = await("networks.txt");
        String configured = String.valueOf(call("GET", STC + "/v1/network-management/networks", null));
        assertTrue(networks.contains("LAN") && configured.contains("\"port\":\"4001\""), networks + configured + log());
        assertTrue(networks.matches("(?s).*-5 is invalid for bandWidth.* open: NetworksSidePanel\n.*For input string: \"abc\".*"), networks);

        stc.destroy();
        stc.waitFor(60, TimeUnit.SECONDS);
        for (int i = 0; i < 120 && !connection.endsWith(": error"); i++) {
            Thread.sleep(500);
            connection = read("connection.txt");
        }
        assertTrue(connection.endsWith(": error"), connection + log());
    }

    private String await(String file) throws Exception {
        for (int i = 0; i < 480 && read(file).isEmpty(); i++) {
            Thread.sleep(500);
        }
        return read(file);
    }

    private String read(String file) throws IOException {
        Path path = dir.resolve("desktop").resolve(file);
        return Files.exists(path) ? Files.readString(path) : "";
    }

    private Process launch(Path home, String display, String... args) throws IOException {
        boolean isStc = display == null;
        ProcessBuilder builder = new ProcessBuilder(Paths.get(System.getProperty("java.home"), "bin", "java").toString(),
                "--add-opens", "java.base/java.lang=ALL-UNNAMED", "--add-opens", "java.xml/com.sun.org.apache.xerces.internal.jaxp.datatype=ALL-UNNAMED",
                "-cp", (isStc ? STC_HOME : DESKTOP_HOME).resolve("lib") + File.separator + "*",
                "-Djava.util.logging.manager=com.privivio.sitaware.framework.logging.LogManager", "-Duser.home=" + home,
                "-Dapp.name=" + (isStc ? "STC" : "Frontline"), "-Dbasedir=" + home);
        if (isStc) {
            builder.command().add("-Dapp.type=STC");
        } else {
            builder.environment().put("DISPLAY", display);
        }
        builder.command().add(StartOSGi.class.getName());
        builder.command().addAll(List.of(args));
        return builder.redirectErrorStream(true).redirectOutput(ProcessBuilder.Redirect.appendTo(home.resolve("console.txt").toFile())).start();
    }

    /** The body of the STC's answer in the 2xx range, else null; the calls carry its web password. */
    private String call(String method, String url, String body) throws InterruptedException {
        HttpRequest request = HttpRequest.newBuilder(URI.create(url)).timeout(Duration.ofSeconds(30)).header("Content-Type", "application/json")
                .header("Authorization", "Basic " + Base64.getEncoder().encodeToString(("probe:" + PASSWORD).getBytes(StandardCharsets.UTF_8)))
                .method(method, body == null ? HttpRequest.BodyPublishers.noBody() : HttpRequest.BodyPublishers.ofString(body)).build();
        try {
            HttpResponse<String> response = http.send(request, HttpResponse.BodyHandlers.ofString());
            return response.statusCode() / 100 == 2 ? response.body() : null;
        } catch (IOException notYet) {
            return null;
        }
    }

    private String log() throws IOException {
        Path log = dir.resolve("desktop/var/logs/systematic.sitaware.log");
        return Files.exists(log) ? Files.readString(log) : "(no log)";
    }
}
