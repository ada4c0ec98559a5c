/*
 * Runs an end-to-end check with two JVMs on this machine: an STC built from a temporary copy of
 * the STC home, and the desktop client. The tests drive one side over HTTP or SOAP and read the
 * effect on the other. The per-class lifecycle lets one setup serve every test: the folders are
 * prepared and settings appended, the STC is installed, started and awaited, then the client is
 * started, awaited and told to connect. Every test polls, repeating its action and a read every
 * 500 ms up to a bound, because the connection and each STC service come up at different times. It
 * then asserts on the last answer, with the client's console output attached. call() is the only
 * HTTP path; its null for a non-2xx answer or an I/O failure is what the loops read as "not ready
 * yet".
 */
package com.privivio.sitaware.mobile.desktop.framework.stc.internal;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.privivio.sitaware.framework.osgi.StartOSGi;
import com.privivio.sitaware.framework.osgi.StartOSGiTest;
import com.privivio.sitaware.mobile.desktop.framework.stc.internal.licensedcore.FireSupportProbeConfiguration;
import com.privivio.sitaware.mobile.desktop.framework.stc.internal.licensedcore.LicensedCoreProbeActivator;

import java.io.File;
import java.io.IOException;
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
import java.util.UUID;
import java.util.concurrent.TimeUnit;

import org.apache.commons.io.FileUtils;
import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.TestInstance;

/**
 * The client against an STC on this machine: the STC home started as its users start it, its licensed core behind the
 * check (a probe bundle), and the client from its start behind its own check, with the settings the README names and
 * the STC home's key and trust stores (APP_HOME). Connected as the web UI's STC management does, the client's jobs
 * reach the STC through its proxies.
 */
@TestInstance(TestInstance.Lifecycle.PER_CLASS)
class DesktopStcProxyLoaderTest {
    /**
     * Taken from the system property "stc.home", or target/stc-home when that is unset, and made
     * absolute so it still resolves for child processes that run in other working directories.
     */
    private static final Path HOME = Paths.get(System.getProperty("stc.home", "target/stc-home")).toAbsolutePath();
    /**
     * The STC's settings store only the SHA-512 hex of this value as web.password, while call()
     * sends the plain value in its Basic header; both must come from this one constant.
     */
    private static final String PASSWORD = "probe-password";
    private static final String LOG_MANAGER = "-Djava.util.logging.manager=com.privivio.sitaware.framework.logging.LogManager";
    private static final String XML_DATATYPE_OPENS = "java.xml/com.sun.org.apache.xerces.internal.jaxp.datatype=ALL-UNNAMED";
    /**
     * call() decides whether to add authorization by testing whether a URL starts with STC, so
     * every STC URL must be built from that constant.
     */
    private static final String CLIENT = "http://localhost:9095/api";
    private static final String STC = "http://localhost:9090";
    private static final String MESSAGING_V2 = "http://schemas.privivio.com/2011/products/messaging-definition-v2";

    /**
     * One shared client for every request; its per-request timeout is set in call().
     */
    private final HttpClient http = HttpClient.newHttpClient();
    /**
     * The temporary root that holds the stc and client folders; stop() deletes it.
     */
    private Path dir;
    /**
     * Both processes stay null if setup fails before starting them, which is why stop() checks for
     * null.
     */
    private Process server;
    private Process platform;

    @BeforeAll
    void startTheStcAndConnectTheClient() throws Exception {
        // A fresh folder for each run, so the settings appended below never pile up in the STC
        // home itself.
        dir = Files.createTempDirectory("client-stc");
        Path stc = dir.resolve("stc");
        Path client = dir.resolve("client");
        // Only the bundles, the etc settings and the SQLite native library are copied; the lib
        // folder is not, because java() puts HOME/lib straight on the class path.
        FileUtils.copyDirectory(HOME.resolve("bundles").toFile(), stc.resolve("bundles").toFile());
        FileUtils.copyDirectory(HOME.resolve("etc").toFile(), stc.resolve("etc").toFile());
        FileUtils.copyDirectory(HOME.resolve("native-lib/sqlite-jdbc").toFile(), stc.resolve("native-lib/sqlite-jdbc").toFile());
        // HexFormat.of() writes lowercase hex, so the 64-byte SHA-512 digest becomes a
        // 128-character string.
        String hash = HexFormat.of().formatHex(MessageDigest.getInstance("SHA-512").digest(PASSWORD.getBytes(StandardCharsets.UTF_8)));
        // Appended with a leading newline so the first key cannot join an unterminated last line
        // of the copied file. STC-1 is the vehicle id that the FFT searches later look for.
        Files.writeString(stc.resolve("etc/settings/System.properties"), "\nweb.password=" + hash + "\nfft.server.naming.vehicle.id=STC-1\n"
                + "video.server.activate=true\nvideo.server.ffmpeg.path=/usr/bin\nlrf.ws.activate=true\n",
                StandardOpenOption.APPEND);
        // a CCM IP socket (UDP on loopback): its recipient BRAVO-2 is this STC, so what is sent to BRAVO-2@HF-1 comes back in
        Files.writeString(stc.resolve("etc/settings/System.properties"), "ccm.socket.udp=1\nccm.socket.udp.0.socketName=HF-1\n"
                + "ccm.socket.udp.0.socketPort=18500\nccm.socket.udp.0.ownAddress.addressAlias=STC-1\nccm.socket.udp.0.ownAddress.ipAddress=127.0.0.1\n"
                + "ccm.socket.udp.0.recipients=1\nccm.socket.udp.0.recipients.0.addressAlias=BRAVO-2\nccm.socket.udp.0.recipients.0.ipAddress=127.0.0.1\n",
                StandardOpenOption.APPEND);
        // Adds a bundle that holds LicensedCoreProbeActivator to the STC's bundles, so it loads
        // with the rest.
        StartOSGiTest.writeProbeBundle(stc.resolve("bundles/zz.licensedcore.jar"), LicensedCoreProbeActivator.class);
        // The client gets its own copy of the settings and the native library, but no bundles.
        FileUtils.copyDirectory(HOME.resolve("etc").toFile(), client.resolve("etc").toFile());
        FileUtils.copyDirectory(HOME.resolve("native-lib/sqlite-jdbc").toFile(), client.resolve("native-lib/sqlite-jdbc").toFile());
        // ALPHA-1 is the sender and receiver name that the chat tests match, and mission A is the
        // mission the symbol query and the network test expect.
        Files.writeString(client.resolve("etc/settings/System.properties"), "\nclient.user.callsign=ALPHA-1\nsit.client.missions=1\n"
                + "sit.client.missions.0=A\nfft.client.mission.ids=1\nfft.client.mission.ids.0=A\nserverselect.encryption.key=key\n"
                + "serverselect.keystore.password=changeit\nserverselect.keystore.key.password=changeit\nffmpeg.provider.ffmpeg.path=/usr/bin\n",
                StandardOpenOption.APPEND);
        // fire support: added to the STC's platform; the client a forward observer, its feature started by a probe
        Files.writeString(stc.resolve("etc/settings/System.properties"), "firesupport.enabled=true\n", StandardOpenOption.APPEND);
        // Written without APPEND, so it replaces any features.json copied from the home.
        Files.writeString(client.resolve("etc/features.json"), "{\"fire-support\":{\"enabled\":true,\"capabilities\":[\"forward-observer\"]}}");

        // Kept as one list, joined with newlines below, because java() splits each argument on
        // newlines into separate tokens.
        List<String> startOsgi = List.of("--add-opens", "java.base/java.lang=ALL-UNNAMED", "--add-opens", XML_DATATYPE_OPENS, LOG_MANAGER,
                "-Dapp.name=STC", "-Dbasedir=" + stc, "-Dapp.type=STC", StartOSGi.class.getName());
        // An install run must finish first; waitFor returns false after 60 s, so a hung install
        // fails the setup here.
        assertTrue(java(stc, List.of(String.join("\n", startOsgi), "-install")).waitFor(60, TimeUnit.SECONDS));
        // The same command without -install keeps running as the server for every test.
        server = java(stc, List.of(String.join("\n", startOsgi)));
        // Waits at most 240 × 500 ms = 120 s for the position endpoint; if it never answers, setup
        // goes on and the tests fail with their own messages.
        for (int i = 0; i < 240 && call("GET", STC + "/restservices/v1/position/", null) == null; i++) {
            Thread.sleep(500);
        }
        // The main class is MainApplicationTest, with FireSupportProbeConfiguration's name as its
        // argument. APP_HOME points the client at the STC folder, which holds the key and trust
        // stores.
        platform = java(client, List.of("-Djava.security.manager=allow\n-Djava.awt.headless=true\n--add-opens\n" + XML_DATATYPE_OPENS + "\n-Dsystematic.sitaware.home=" + client
                + "\ncom.privivio.sitaware.mobile.desktop.application.main.MainApplicationTest\n" + FireSupportProbeConfiguration.class.getName()), "APP_HOME", stc.toString());
        // Same 120-second wait, this time for the client's REST API to answer.
        for (int i = 0; i < 240 && call("GET", CLIENT + "/stc-management/config", null) == null; i++) {
            Thread.sleep(500);
        }
        // The result is not checked: a failed connect shows up later as polling timeouts in the
        // tests.
        call("POST", CLIENT + "/stc-management/connect", "{\"ipAddress\":\"127.0.0.1\"}");
    }

    @AfterAll
    void stop() throws Exception {
        // The client is stopped before the STC.
        for (Process process : new Process[]{platform, server}) {
            if (process != null) {
                process.destroy();
                // Each stop is bounded to 60 s, and the result of waitFor is ignored.
                process.waitFor(60, TimeUnit.SECONDS);
            }
        }
        // deleteQuietly swallows deletion failures, so files still locked by a process do not fail
        // the teardown.
        FileUtils.deleteQuietly(dir.toFile());
    }

    @Test
    void thePositionSetInTheClientIsTheStcsManualFix() throws Exception {
        String fix = "";
        // The loop starts from "" so it always runs at least once, and it stops early once the STC
        // reports the latitude.
        for (int i = 0; i < 120 && !fix.contains("\"latitude\":55.5"); i++) {
            Thread.sleep(500);
            // GeoJSON puts longitude first, so [12.25,55.5] must come back from the STC as
            // latitude 55.5 and longitude 12.25.
            call("PUT", CLIENT + "/position/update", "{\"type\":\"Point\",\"coordinates\":[12.25,55.5]}");
            // String.valueOf(null) yields the text "null", which keeps the contains() checks safe
            // while the STC is not answering.
            fix = String.valueOf(call("GET", STC + "/restservices/v1/position/", null));
        }
        assertTrue(fix.contains("\"latitude\":55.5,\"longitude\":12.25") && fix.contains("\"manual\":true"), fix + output());
    }

    @Test
    void thePositionSetInTheClientIsATrackOfTheStcFoundByTheClientsFftSearch() throws Exception {
        String found = "";
        for (int i = 0; i < 240 && !found.contains("\"latitude\":55.5"); i++) {
            Thread.sleep(500);
            call("PUT", CLIENT + "/position/update", "{\"type\":\"Point\",\"coordinates\":[12.25,55.5]}");
            // Searches the client's FFT for STC-1, the vehicle id given to the STC in its
            // settings, so the match is the STC's own track.
            found = String.valueOf(call("GET", CLIENT + "/fft/search?value=STC-1", null));
        }
        assertTrue(found.contains("\"latitude\":55.5,\"longitude\":12.25"), found + output());
    }

    @Test
    void aSymbolCreatedInTheClientIsASymbolOfTheStc() throws Exception {
        String symbols = "";
        for (int i = 0; i < 240 && !symbols.contains("Bravo"); i++) {
            Thread.sleep(500);
            // The symbol is posted again each round until it shows up, so more than one "Bravo"
            // may be created; the check only needs the name.
            call("POST", CLIENT + "/sit/symbols", "{\"layerId\":\"9:0f0c6a8e-1d2b-4c3d-9e4f-a1b2c3d4e5f6\",\"type\":9,\"properties\":"
                    + "{\"symbolCode\":\"SFGPUCI----D---\",\"reportTime\":" + System.currentTimeMillis() + ",\"c2Attributes\":"
                    + "{\"name\":\"Bravo\",\"type\":3},\"geometry\":{\"type\":\"point\",\"coordinates\":[12.5,55.75]}}}");
            // Reads the STC's symbol changes for mission A, the mission the client was given, with
            // an empty JSON body.
            symbols = String.valueOf(call("POST", STC + "/restservices/sit/v2/symbols/changes?missionId=A", "{}"));
        }
        assertTrue(symbols.contains("Bravo"), symbols + output());
    }

    @Test
    void aChatRoomCreatedInTheClientAndAMessageSentToItAreKeptByTheStc() throws Exception {
        // the STC's messaging comes up last; the client connects its proxy on its next retry
        for (int i = 0; i < 600 && soap("getChatRooms", "") == null; i++) {
            Thread.sleep(500);
        }
        // A fixed 15 s pause gives the client's retry time to connect its messaging proxy before
        // the chat room is created, since the creation below is not repeated.
        Thread.sleep(15_000);
        call("POST", CLIENT + "/chat/chatroom", "{\"name\":\"Ops\"}");
        // The STC lists the room under its name with "#CR:" prepended.
        assertTrue(String.valueOf(soap("getChatRooms", "")).contains("<ns3:Name>#CR:Ops</ns3:Name>"), output());

        String conversations = String.valueOf(call("GET", CLIENT + "/chat/conversations", null));
        // The leading greedy .* makes this capture the id of the last CHAT_ROOM entry; with no
        // match, replaceAll leaves the whole answer unchanged.
        String id = conversations.replaceAll("(?s).*\"id\":\"([^\"]*)\",\"type\":\"CHAT_ROOM\".*", "$1");
        call("POST", CLIENT + "/chat/message", "{\"text\":\"Contact front\",\"conversationIds\":[\"" + id + "\"],\"priority\":0}");
        // The room is read with an empty password under its "#CR:" name, and at most 100 messages
        // are returned.
        String messages = String.valueOf(soap("getAllMessages",
                "<receiverPasswordTuples><entry><key>#CR:Ops</key><value></value></entry></receiverPasswordTuples><limit>100</limit>"));
        assertTrue(messages.contains("<ns3:Sender>ALPHA-1</ns3:Sender>") && messages.contains("<ns3:MessageText>Contact front</ns3:MessageText>"),
                conversations + messages);
    }

    @Test
    void aMessageToTheClientReachesItThoughItJoinedNoChatRoom() throws Exception {
        // the client's pollers start once it is connected, also with no chat room to tell the STC
        String message = "<message xmlns:m=\"" + MESSAGING_V2 + "\"><m:MessageType>Messaging - message</m:MessageType><m:Sender>BRAVO-9</m:Sender><m:Receivers><m:Receiver><m:Name>ALPHA-1"
                + "</m:Name></m:Receiver></m:Receivers><m:ConfirmRead>false</m:ConfirmRead><m:Priority>Routine</m:Priority><m:Subject/>"
                + "<m:MessageText>Report in</m:MessageText></message>";
        // sendMessage is repeated until the STC accepts it (up to 300 s), and only then does the
        // polling of the client's conversations start.
        for (int i = 0; i < 600 && soap("sendMessage", message) == null; i++) {
            Thread.sleep(500);
        }
        String conversations = "";
        for (int i = 0; i < 240 && !conversations.contains("Report in"); i++) {
            Thread.sleep(500);
            conversations = String.valueOf(call("GET", CLIENT + "/chat/conversations", null));
        }
        assertTrue(conversations.contains("BRAVO-9") && conversations.contains("Report in"), conversations + output());
    }

    @Test
    void anAttachmentSentFromTheClientIsDownloadedAndItsStatusReadFromTheStc() throws Exception {
        // The text is 20 bytes in UTF-8, which matches the "size":20 sent below.
        Path file = Files.writeString(dir.resolve("client/report.txt"), "attached by the test");
        String conversation = "";
        String sent = "";
        for (int i = 0; i < 600 && !sent.contains("\"success\":true"); i++) {
            Thread.sleep(500);
            // Captures the first id value, quoted or not, up to a quote, comma or brace. An answer
            // without an id, including "null", takes the second alternative and becomes an empty
            // string.
            conversation = String.valueOf(call("POST", CLIENT + "/chat/private-conversations", "{\"recipients\":[{\"name\":\"CHARLIE-3\",\"type\":\"DEFAULT\"}]}"))
                    .replaceAll("(?s).*?\"id\":\"?([^\",}]+).*|.*", "$1");
            // The conversation and the message are both posted again each round until the client
            // reports success, for up to 300 s.
            sent = String.valueOf(call("POST", CLIENT + "/chat/message", "{\"text\":\"Report attached\",\"conversationIds\":[\"" + conversation + "\"],"
                    + "\"priority\":0,\"attachments\":[{\"displayName\":\"report.txt\",\"fileName\":\"report.txt\",\"path\":\"" + file + "\","
                    + "\"mimeType\":\"text/plain\",\"size\":20,\"lastModified\":" + Files.getLastModifiedTime(file).toMillis() + "}]}"));
        }
        String messages = String.valueOf(call("GET", CLIENT + "/chat/messages?conversationId=" + conversation, null));
        // [^\]]*? keeps the search inside the attachments array, so the first digits after an "id"
        // there are the attachment's id; the result is empty if there is none.
        String attachment = messages.replaceAll("(?s).*\"attachments\":\\[\\{[^\\]]*?\"id\":\"?(\\d+).*|.*", "$1");

        // the client reads the attachment's status from the STC: the STC holds it whole, so its download completes, with no
        // network to fetch it over, and the client saves it
        assertTrue(call("POST", CLIENT + "/chat/attachment-download", attachment) != null, sent + messages + output());
        // \b stops near matches, so "state":30 fails after the 3 and "state":110 fails because 11
        // is followed by 0; "state":10 passes.
        for (int i = 0; i < 120 && !messages.matches("(?s).*\"state\":(3|10|11)\\b.*"); i++) {
            Thread.sleep(500);
            messages = String.valueOf(call("GET", CLIENT + "/chat/messages?conversationId=" + conversation, null));
        }
        assertTrue(messages.matches("(?s).*\"state\":(3|10|11)\\b.*"), messages + output());
        // Stopping the download must still give a 2xx answer once it has completed.
        assertTrue(call("POST", CLIENT + "/chat/attachment-download-stop", attachment) != null, messages + output());
    }

    @Test
    void aPasswordChatRoomCreatedInTheClientLetsInItsPasswordOnly() throws Exception {
        String verify = CLIENT + "/chat/verify-authorization";
        // The room is addressed as "#CP:" plus its name; swapping the password text or the room
        // name below produces the two requests that must be refused.
        String secret = "{\"chatRoomMeta\":{\"name\":\"#CP:Vault\",\"inputPassword\":\"secret\"},\"canUsePasswordOverrideCapability\":false}";
        String authorized = "{\"authorized\":true}";
        String answer = null;
        // Creation and verification are repeated until the answer is exactly the authorized JSON;
        // any other text, or null, goes round again.
        for (int i = 0; i < 600 && !authorized.equals(answer); i++) {
            Thread.sleep(500);
            call("POST", CLIENT + "/chat/chatroom", "{\"name\":\"Vault\",\"password\":\"secret\"}");
            answer = call("POST", verify, secret);
        }
        assertEquals(authorized, answer, output());
        // The wrong password and a room that does not exist must both be refused, and neither is
        // retried.
        assertEquals("{\"authorized\":false}", call("POST", verify, secret.replace("secret", "guess")));
        assertEquals("{\"authorized\":false}", call("POST", verify, secret.replace("Vault", "Nowhere")));
    }

    @Test
    void aVideoFeedConfiguredInTheClientIsAFeedOfTheStcsVideoServer() throws Exception {
        String feeds = "";
        for (int i = 0; i < 240 && !feeds.contains("drone"); i++) {
            Thread.sleep(500);
            // The feed is configured through the client, while the check reads the STC's video
            // server, which the setup turned on with video.server.activate.
            call("POST", CLIENT + "/video/feed-configurations", "{\"driverId\":\"rtmp-feed-driver\",\"options\":{\"feedName\":\"drone\","
                    + "\"protocol\":\"rtmp\",\"host\":\"127.0.0.1\",\"port\":\"1935\",\"path\":\"/live/camera\",\"transcoding\":\"AUTO\"}}");
            feeds = String.valueOf(call("GET", STC + "/restservices/video-server/v2/feed-configurations", null));
        }
        assertTrue(feeds.contains("\"feedName\":\"drone\"") && feeds.contains("/live/camera"), feeds + output());
    }

    @Test
    void aRouteExecutedInTheClientIsTheRouteTheStcExecutes() throws Exception {
        String route = "{\"symbol\":{\"id\":\"9:5f0c6a8e-1d2b-4c3d-9e4f-a1b2c3d4e5f6\",\"layerId\":\"9:0f0c6a8e-1d2b-4c3d-9e4f-a1b2c3d4e5f6\","
                + "\"type\":9,\"properties\":{\"symbolCode\":\"XFGPM----------\",\"style\":\"stroke-linecap:round;\",\"c2Attributes\":"
                + "{\"name\":\"Route Alpha\",\"type\":6},\"geometry\":{\"type\":\"route\",\"points\":[{\"type\":\"routepoint\",\"coordinates\":"
                + "[12.25,55.5],\"name\":\"SP\"},{\"type\":\"routepoint\",\"coordinates\":[12.3,55.55],\"name\":\"RP\"}]}}},\"startTime\":"
                + System.currentTimeMillis() + "}";
        String executing = "";
        for (int i = 0; i < 600 && !executing.contains("Route Alpha"); i++) {
            Thread.sleep(500);
            call("POST", CLIENT + "/route-execution/execute-route", route);
            // The STC's answer is SOAP XML, so the check looks for the route name and the second
            // point's latitude 55.55 as elements.
            executing = String.valueOf(soap("RouteExecutionService", "http://driversdisplay.server.frontline.sitaware.privivio.com",
                    "getExecutingRoute", ""));
        }
        assertTrue(executing.contains("<ns3:Name>Route Alpha</ns3:Name>") && executing.contains("<ns3:Latitude>55.55</ns3:Latitude>"), executing + output());
    }

    @Test
    void aRouteOfThreeWayPointsExecutedInTheClientIsSwitchedToItsSecondAndThirdWayPoint() throws Exception {
        String route = "{\"symbol\":{\"id\":\"9:6f0c6a8e-1d2b-4c3d-9e4f-a1b2c3d4e5f6\",\"layerId\":\"9:0f0c6a8e-1d2b-4c3d-9e4f-a1b2c3d4e5f6\","
                + "\"type\":9,\"properties\":{\"symbolCode\":\"XFGPM----------\",\"style\":\"stroke-linecap:round;\",\"c2Attributes\":"
                + "{\"name\":\"Route Bravo\",\"type\":6},\"geometry\":{\"type\":\"route\",\"points\":[{\"type\":\"routepoint\",\"coordinates\":"
                + "[12.25,55.5],\"name\":\"SP\",\"routeType\":\"followRoute\"},{\"type\":\"routepoint\",\"coordinates\":[12.3,55.55],\"name\":\"CP\","
                + "\"routeType\":\"anyPath\"},{\"type\":\"routepoint\",\"coordinates\":[12.35,55.6],\"name\":\"RP\",\"routeType\":\"followRoute\"}]}}},"
                + "\"startTime\":" + System.currentTimeMillis() + "}";
        String executing = "";
        for (int i = 0; i < 600 && !executing.contains("Route Bravo"); i++) {
            Thread.sleep(500);
            call("POST", CLIENT + "/route-execution/execute-route", route);
            executing = String.valueOf(soap("RouteExecutionService", "http://driversdisplay.server.frontline.sitaware.privivio.com",
                    "getExecutingRoute", ""));
        }
        String switched = "";
        // Switches to way point 2, then 3, joining both answers; a failed call adds the text
        // "null" and the pattern below then fails.
        for (int wayPoint = 2; wayPoint <= 3; wayPoint++) {
            switched += call("POST", CLIENT + "/route-execution/switch-to-waypoint", "{\"wayPointIndex\":" + wayPoint + ",\"startTime\":"
                    + System.currentTimeMillis() + "}");
        }
        // The first answer must name CP at index 2 out of 3 way points, and the "}{" join must be
        // followed by an answer naming RP at index 3.
        assertTrue(switched.matches("\\{.*\"nextWayPoint\":\\{\"name\":\"CP\",\"index\":2,.*\"wayPointsNumber\":3,.*\\}\\{.*"
                + "\"nextWayPoint\":\\{\"name\":\"RP\",\"index\":3,.*"),
                executing + switched + output());
    }

    @Test
    void aTargetRecordedByTheClientsForwardObserverIsATargetOfTheStcsFireSupport() throws Exception {
        // A fresh UUID each run keeps the target apart from any left over in the STC.
        String uuid = UUID.randomUUID().toString();
        String targets = "";
        for (int i = 0; i < 240 && !targets.contains("bunker"); i++) {
            Thread.sleep(500);
            call("POST", CLIENT + "/fire-support-fo/targets", "{\"uuid\":\"" + uuid + "\",\"targetId\":\"AB0001\",\"lastModified\":"
                    + System.currentTimeMillis() + ",\"targetLocation\":{\"latitude\":55.7,\"longitude\":12.6},\"description\":\"bunker\","
                    + "\"recordedTarget\":true}");
            // The SOAP read of the STC's fire-support targets must show the target's description
            // and its target id.
            targets = String.valueOf(soap("FireSupportService", "http://schemas.privivio.com/2014/products/firesupport-definition", "getTargets", ""));
        }
        assertTrue(targets.contains("bunker") && targets.contains("AB0001"), targets + output());
    }

    @Test
    void theClientMountedInAVehicleAndDismountedIsTheStcsDismountedState() throws Exception {
        String vehicle = "7c9e6679-7425-40de-944b-e07fc1f90ae7";
        String mounted = "";
        for (int i = 0; i < 240 && !mounted.contains("\"mounted\":true"); i++) {
            Thread.sleep(500);
            // The vehicle track is imported into the STC each round, so the client's mount has a
            // track to refer to.
            call("POST", STC + "/restservices/fftgateway/v1/tracks/import", "[{\"track\":{\"trackId\":\"" + vehicle + "\",\"volatileTrackId\":7,"
                    + "\"timeOfLastUpdate\":\"2026-01-01T00:00:00Z\",\"externalTracks\":[],\"users\":[],\"localUsers\":[],\"external\":false,"
                    + "\"captured\":false,\"inContact\":false,\"name\":\"Vehicle-2\",\"symbolCode\":\"SFGPUCI----D---\",\"customAttributes\":{},"
                    + "\"hideTrack\":false,\"canExpire\":false,\"positionMissions\":[],\"dataExtensions\":[]},\"isDeleted\":false}]");
            call("PUT", CLIENT + "/dismount/mount", "{\"trackId\":\"" + vehicle + "\"}");
            mounted = String.valueOf(call("GET", STC + "/restservices/v1/dismounted/", null));
        }
        // Dismounting is done once and read once, with no polling, right after the mount was seen.
        call("PUT", CLIENT + "/dismount/dismount", null);
        String dismounted = String.valueOf(call("GET", STC + "/restservices/v1/dismounted/", null));
        assertTrue(mounted.contains("\"mounted\":true") && dismounted.contains("\"mounted\":false"), mounted + dismounted + output());
    }

    @Test
    void aMeasurementTheLaserRangeFinderReportsToTheStcIsAMeasurementOfTheClient() throws Exception {
        String measurements = "";
        for (int i = 0; i < 240 && !measurements.contains("\"distance\":1234.0"); i++) {
            Thread.sleep(500);
            call("PUT", CLIENT + "/position/update", "{\"type\":\"Point\",\"coordinates\":[12.25,55.5]}");
            // The assertion below shows that arg0 and arg1 come back in the client as degrees 90.0
            // and distance 1234.0. The position PUT supplies the lrfPosition latitude 55.5; the
            // STC's web-service adapter is on because of lrf.ws.activate.
            soap("WSLRFAdapter", "http://lrf.adapter.frontline.sitaware.privivio.com", "measurement", "<arg0>90</arg0><arg1>1234</arg1>");
            measurements = String.valueOf(call("GET", CLIENT + "/lrf/device-measurements", null));
        }
        String devices = String.valueOf(call("GET", CLIENT + "/lrf/device-info", null));
        assertTrue(measurements.contains("\"degrees\":90.0},\"distance\":1234.0,\"lrfPosition\":{\"latitude\":55.5")
                && devices.contains("\"name\":\"WSBasedLRFDeviceAdapter\"") && devices.contains("AVAILABLE"), measurements + devices + output());
    }

    @Test
    void aNetworkOfTheStcConfiguredInTheClientIsConfiguredSoOnTheStc() throws Exception {
        String networks = "";
        for (int i = 0; i < 240 && !networks.contains("\"port\":\"4001\""); i++) {
            Thread.sleep(500);
            // Creates the "lan" network on the STC, inactive, with port 4000 and mission B. The
            // client reconfigures it only after listing it as a provider, and the check then needs
            // port 4001 and mission A.
            call("POST", STC + "/restservices/v1/network-management/networks", "{\"networkId\":\"lan\",\"displayName\":\"LAN\",\"activated\":false,"
                    + "\"linkStateActive\":false,\"fileTransferSizeLimit\":-1,\"type\":\"UdpBroadcast\",\"settings\":{\"defaultSubnetMask\":\"127.0.0.0/8\","
                    + "\"port\":\"4000\"},\"missions\":[\"B\"]}");
            if (String.valueOf(call("GET", CLIENT + "/network/providers", null)).contains("{\"id\":\"lan\",\"displayName\":\"LAN\",\"active\":false}")) {
                call("PUT", CLIENT + "/network/configure", "{\"providerId\":\"lan\",\"updatedProperties\":{\"port\":\"4001\"},\"enabledMissions\":[\"A\"]}");
            }
            networks = String.valueOf(call("GET", STC + "/restservices/v1/network-management/networks", null));
        }
        assertTrue(networks.contains("\"port\":\"4001\"") && networks.contains("\"missions\":[\"A\"]"), networks + output());
    }

    @Test
    void aUnitPutOnTheStcIsInTheClientsUnitOrganisation() throws Exception {
        String units = "";
        for (int i = 0; i < 240 && !units.contains("Recon"); i++) {
            Thread.sleep(500);
            // Puts unit 1.7 on the STC each round until the client's root units list it with the
            // same fqn, name and symbol code.
            call("PUT", STC + "/restservices/v1/unit-service/units", "{\"displayName\":\"Recon\",\"fqn\":\"1.7\",\"symbolCode\":\"SFGPUCR----D---\","
                    + "\"missionId\":4,\"lastUnitUpdateTimeStamp\":" + System.currentTimeMillis() + "}");
            units = String.valueOf(call("GET", CLIENT + "/unit-organization/root-units", null));
        }
        assertTrue(units.contains("{\"fqn\":\"1.7\",\"name\":\"Recon\",\"symbolCode\":\"SFGPUCR----D---\""), units + output());
    }

    @Test
    void aUnitStatusReportedInTheClientIsTheUnitsStatusOnTheStc() throws Exception {
        String units = "";
        String report = "";
        for (int i = 0; i < 240 && !(units.contains("\"status\":[{\"index\":0,\"value\":\"GREEN\"}]") && report.contains("Readiness")); i++) {
            Thread.sleep(500);
            // A null answer means the client could not set the status, so unit 1.8 is put on the
            // STC and the post is retried in the next round.
            if (call("POST", CLIENT + "/unit-status/status", "{\"fqn\":\"1.8\",\"status\":[{\"index\":0,\"value\":\"GREEN\"}]}") == null) {
                call("PUT", STC + "/restservices/v1/unit-service/units", "{\"displayName\":\"Scout\",\"fqn\":\"1.8\",\"symbolCode\":\"SFGPUCR----D---\","
                        + "\"missionId\":4,\"lastUnitUpdateTimeStamp\":" + System.currentTimeMillis() + "}");
            }
            units = String.valueOf(call("GET", STC + "/restservices/v1/unit-service/units", null));
            // The loop needs both the status on the STC and the "Readiness" entry in the client's
            // report.
            report = String.valueOf(call("GET", CLIENT + "/unit-status/report?fqn=1.8", null));
        }
        assertTrue(units.contains("\"status\":[{\"index\":0,\"value\":\"GREEN\"}]"), units + output());
        assertTrue(report.contains("Readiness") && report.contains("GREEN"), report + output());
    }

    @Test
    void aHoldingsReportOfASubordinatePutOnTheStcIsInTheClientsHoldingsReport() throws Exception {
        String otter = "{\"organizationalReferenceType\":\"UnitReference\",\"fqn\":\"1.4.1\",\"missionId\":4}";
        boolean own = false;
        boolean sent = false;
        String report = "";
        for (int i = 0; i < 240 && !report.contains("\"holdingValue\":\"400\""); i++) {
            Thread.sleep(500);
            // One stage per round: until the client sees Otter Section, the STC gets both units.
            // Then the own unit is set once, and then the subordinate's holdings are posted once;
            // the own and sent flags keep a stage from repeating after a 2xx answer.
            if (!String.valueOf(call("GET", CLIENT + "/unit-organization/root-units", null)).contains("Otter Section")) {
                call("PUT", STC + "/restservices/v1/unit-service/units", "{\"displayName\":\"Lynx Platoon\",\"fqn\":\"1.4\",\"symbolCode\":"
                        + "\"SFGPUCI----D---\",\"missionId\":4,\"subordinates\":[" + otter + "],\"lastUnitUpdateTimeStamp\":" + System.currentTimeMillis() + "}");
                call("PUT", STC + "/restservices/v1/unit-service/units", "{\"displayName\":\"Otter Section\",\"fqn\":\"1.4.1\",\"symbolCode\":"
                        + "\"SFGPUCI----C---\",\"missionId\":4,\"lastUnitUpdateTimeStamp\":" + System.currentTimeMillis() + "}");
            } else if (!own) {
                own = call("PUT", CLIENT + "/unit-organization/own-unit", "{\"newUnit\":{\"fqn\":\"1.4\",\"name\":\"Lynx Platoon\","
                        + "\"unitSubordinates\":[{\"fqn\":\"1.4.1\",\"name\":\"Otter Section\"}]}}") != null;
            } else if (!sent) {
                // the subordinate's report, as Otter's client sends it to its STC
                sent = call("POST", STC + "/restservices/v1/unit-service/units/current-holdings", "{\"reference\":" + otter + ",\"holdings\":{"
                        + "\"holdingsTimestamp\":" + System.currentTimeMillis() + ",\"holdingEntries\":[{\"holdingType\":{\"name\":\"Diesel\","
                        + "\"category\":\"Fuel\",\"clazz\":\"III\",\"subClass\":\"Bulk\",\"unitOfMeasure\":\"l\"},\"value\":\"400\"}]}}") != null;
            }
            // The report is read every round, including rounds spent on the earlier stages.
            report = String.valueOf(call("GET", CLIENT + "/unit-holdings/report", null));
        }
        assertTrue(report.matches(".*\"fqn\":\"1.4.1\",\"unitName\":\"Otter Section\".*\"name\":\"Diesel\".*\"holdingValue\":\"400\".*"),
                report + output());
    }

    @Test
    void anHfScheduleCreatedInTheClientIsKeptByTheStcWhichSendsItsDataToTheRecipient() throws Exception {
        // the STC's own track moves and comes back to where the other tests have it: its FFT position is both created and updated
        for (String latitude : List.of("55.6", "55.5")) {
            String track = "";
            for (int i = 0; i < 240 && !track.contains("\"latitude\":" + latitude + ","); i++) {
                Thread.sleep(500);
                call("PUT", CLIENT + "/position/update", "{\"type\":\"Point\",\"coordinates\":[12.25," + latitude + "]}");
                track = String.valueOf(call("GET", CLIENT + "/fft/search?value=STC-1", null));
            }
        }
        // each sent to BRAVO-2, whose FFT data came in from it: SIT and FFT, and the own position only (all history)
        String sitAndFft = "(?s).*<transmissionId>(\\d+)</transmissionId>.{0,120}OUTGOING.{0,700}<dataTypesToUse>2</dataTypesToUse>"
                + "<dataTypesToUse>1</dataTypesToUse>.*<transmissionId>\\1</transmissionId>.{0,120}INGOING.*<dataTypesToUse>1</dataTypesToUse>.*";
        // The \1 backreference ties the INGOING record to the same transmission id as the OUTGOING
        // one, while .{0,120} and .{0,700} keep each piece close enough to belong to one record.
        String ownPosition = "(?s).*<transmissionId>(\\d+)</transmissionId>.{0,120}OUTGOING.{0,700}<filterName>FftOnlyOwnPosition</filterName>"
                + ".*<transmissionId>\\1</transmissionId>.{0,120}INGOING.*";
        String schedules = "";
        String transmissions = "";
        for (int i = 0; i < 240 && !(transmissions.matches(sitAndFft) && transmissions.matches(ownPosition)
                && schedules.contains("\"numberOfIterations\":2")); i++) {
            Thread.sleep(500);
            // Both schedules are posted again in every round until an OUTGOING transmission
            // appears, so more than one of each may exist.
            if (!transmissions.contains("OUTGOING")) {
                for (String selection : List.of("\"includeSit\":true,\"includeFft\":true", "\"includeFft\":true,\"onlyOwnPosition\":true,\"allHistory\":true")) {
                    // Each schedule targets BRAVO-2 on socket HF-1 with 3 iterations, 2 hours
                    // apart; once one sending has happened, the STC should report 2 iterations
                    // left.
                    call("POST", CLIENT + "/ccm/v1/schedules", "{\"recipient\":{\"socketName\":\"HF-1\",\"callSign\":\"BRAVO-2\"},\"dataSelection\":{"
                            + selection + "},\"nextScheduledTime\":" + System.currentTimeMillis()
                            + ",\"scheduleTermination\":{\"terminationType\":\"IterationsTermination\",\"numberOfIterations\":3},"
                            + "\"delayInterval\":2,\"delayIntervalUnit\":\"Hours\"}");
                }
            }
            // The STC names the recipient as callSign@socketName, so BRAVO-2 on HF-1 becomes
            // BRAVO-2@HF-1.
            schedules = String.valueOf(call("GET", STC + "/restservices/ccm/v1/schedules?recipientName=BRAVO-2@HF-1", null));
            // Reads every CCM change set from 0 on, which the two patterns above are matched
            // against.
            transmissions = String.valueOf(soap("CommunicationControlService", "http://ccm.server.frontline.sitaware.privivio.com",
                    "getCcmChangeSets", "<arg0>0</arg0>"));
        }
        // sent once, the next sending two hours on
        assertTrue(schedules.contains("\"numberOfIterations\":2") && schedules.contains("\"delayInterval\":2,\"delayIntervalUnit\":\"Hours\""),
                schedules + output());
        assertTrue(transmissions.matches(sitAndFft) && transmissions.matches(ownPosition), transmissions + output());
    }

    /**
     * A java process of the home's class path and the test classes, in the folder given, its output in console.txt;
     * each argument may hold several, one a line.
     */
    private static Process java(Path folder, List<String> arguments, String... environment) throws Exception {
        String classPath = HOME.resolve("lib") + File.separator + "*" + File.pathSeparator
                + new File(DesktopStcProxyLoaderTest.class.getProtectionDomain().getCodeSource().getLocation().toURI());
        // Uses the java binary of the running JVM. user.home is set to the folder, so each process
        // keeps its home-directory files apart.
        ProcessBuilder builder = new ProcessBuilder(Paths.get(System.getProperty("java.home"), "bin", "java").toString(),
                "-Duser.home=" + folder, "-cp", classPath);
        // Splitting on newlines lets one list element carry several arguments, so no single
        // argument can itself contain a newline.
        arguments.forEach(argument -> builder.command().addAll(List.of(argument.split("\n"))));
        // Only the first name and value pair is used, and it must come as a name followed by its
        // value, or environment[1] is out of bounds.
        if (environment.length > 0) {
            builder.environment().put(environment[0], environment[1]);
        }
        // stderr is merged into stdout and appended to console.txt, so the STC's install run and
        // server run share one file.
        return builder.directory(folder.toFile()).redirectErrorStream(true).redirectOutput(ProcessBuilder.Redirect.appendTo(
                folder.resolve("console.txt").toFile())).start();
    }

    /** The STC's messaging web service's answer to the operation with the given parameters, or null. */
    private String soap(String operation, String parameters) throws InterruptedException {
        // Calls the STC's MessagingService in its v1 messaging namespace.
        return soap("MessagingService", "http://schemas.privivio.com/2011/products/messaging-definition-v1", operation, parameters);
    }

    /** The answer of the STC's web service of the given name and namespace to the operation with the given parameters, or null. */
    private String soap(String service, String namespace, String operation, String parameters) throws InterruptedException {
        // The operation element is prefixed ns and bound to the given namespace; parameters are
        // inserted verbatim as its child XML.
        return call("SOAP", STC + "/" + service, "<s:Envelope xmlns:s=\"http://schemas.xmlsoap.org/soap/envelope/\"><s:Body><ns:"
                + operation + " xmlns:ns=\"" + namespace + "\">" + parameters + "</ns:" + operation + "></s:Body></s:Envelope>");
    }

    /** The body of an answer in the 2xx range, else null; the STC's calls carry its web password, SOAP is a POST of XML. */
    private String call(String method, String url, String body) throws InterruptedException {
        // "SOAP" is a pseudo-method: it is sent as a POST with a text/xml body.
        boolean soap = method.equals("SOAP");
        // Each request gives up after 30 s; a null body sends no body, as the dismount PUT does.
        HttpRequest.Builder request = HttpRequest.newBuilder(URI.create(url)).timeout(Duration.ofSeconds(30)).header("Content-Type", soap ? "text/xml" : "application/json")
                .method(soap ? "POST" : method, body == null ? HttpRequest.BodyPublishers.noBody() : HttpRequest.BodyPublishers.ofString(body));
        if (url.startsWith(STC)) {
            // Only STC URLs carry Basic authorization, as user probe with the plain password whose
            // hash the setup wrote as web.password.
            request.header("Authorization", "Basic " + Base64.getEncoder().encodeToString(("probe:" + PASSWORD).getBytes(StandardCharsets.UTF_8)));
        }
        try {
            HttpResponse<String> response = http.send(request.build(), HttpResponse.BodyHandlers.ofString());
            // Integer division picks the class: 204 / 100 = 2 returns the body, even when it is
            // "", while 404 / 100 = 4 returns null.
            return response.statusCode() / 100 == 2 ? response.body() : null;
        } catch (IOException notYet) {
            // Connection refused and request timeouts, which are IOExceptions, also give null,
            // which is what lets the polling loops wait for processes that are still starting.
            return null;
        }
    }

    private String output() throws IOException {
        // Only the client's console is read; the STC's output stays in its own console.txt.
        return Files.readString(dir.resolve("client/console.txt"));
    }
}
