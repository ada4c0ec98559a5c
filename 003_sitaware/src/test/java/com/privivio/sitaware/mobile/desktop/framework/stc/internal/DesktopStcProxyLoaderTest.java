package com.privivio.sitaware.mobile.desktop.framework.stc.internal;

import static org.junit.jupiter.api.Assertions.assertTrue;

import com.privivio.sitaware.framework.osgi.StartOSGi;
import com.privivio.sitaware.framework.osgi.StartOSGiTest;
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
import java.util.Base64;
import java.util.HexFormat;
import java.util.List;
import java.util.concurrent.TimeUnit;

import org.apache.commons.io.FileUtils;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/**
 * The client against an STC on this machine: the STC home started as its users start it, its licensed core behind the
 * check (a probe bundle), and the client from its start behind its own check, with the settings the README names and
 * the STC home's key and trust stores (APP_HOME). Connected as the web UI's STC management does, the client's jobs
 * reach the STC through its proxies.
 */
class DesktopStcProxyLoaderTest {
    private static final Path HOME = Paths.get(System.getProperty("stc.home", "target/stc-home")).toAbsolutePath();
    private static final String PASSWORD = "probe-password";
    private static final String LOG_MANAGER = "-Djava.util.logging.manager=com.privivio.sitaware.framework.logging.LogManager";

    private final HttpClient http = HttpClient.newHttpClient();

    @TempDir
    Path dir;

    @Test
    void theClientConnectsToTheStcAndItsOwnPositionIsSetThere() throws Exception {
        Path stc = dir.resolve("stc");
        Path client = dir.resolve("client");
        FileUtils.copyDirectory(HOME.resolve("bundles").toFile(), stc.resolve("bundles").toFile());
        FileUtils.copyDirectory(HOME.resolve("etc").toFile(), stc.resolve("etc").toFile());
        String hash = HexFormat.of().formatHex(MessageDigest.getInstance("SHA-512").digest(PASSWORD.getBytes(StandardCharsets.UTF_8)));
        Files.writeString(stc.resolve("etc/settings/System.properties"), "\nweb.password=" + hash + "\nfft.server.naming.vehicle.id=STC-1\n",
                StandardOpenOption.APPEND);
        StartOSGiTest.writeProbeBundle(stc.resolve("bundles/zz.licensedcore.jar"), LicensedCoreProbeActivator.class);
        FileUtils.copyDirectory(HOME.resolve("etc").toFile(), client.resolve("etc").toFile());
        FileUtils.copyDirectory(HOME.resolve("native-lib/sqlite-jdbc").toFile(), client.resolve("native-lib/sqlite-jdbc").toFile());
        Files.writeString(client.resolve("etc/settings/System.properties"), "\nclient.user.callsign=ALPHA-1\nsit.client.missions=1\n"
                + "sit.client.missions.0=A\nfft.client.mission.ids=1\nfft.client.mission.ids.0=A\nserverselect.encryption.key=key\n"
                + "serverselect.keystore.password=changeit\nserverselect.keystore.key.password=changeit\nffmpeg.provider.ffmpeg.path=/usr/bin\n",
                StandardOpenOption.APPEND);

        assertTrue(java(stc, List.of("--add-opens", "java.base/java.lang=ALL-UNNAMED", LOG_MANAGER, "-Dapp.name=STC", "-Dbasedir=" + stc,
                "-Dapp.type=STC", StartOSGi.class.getName(), "-install")).waitFor(60, TimeUnit.SECONDS));
        Process server = java(stc, List.of("--add-opens", "java.base/java.lang=ALL-UNNAMED", LOG_MANAGER, "-Dapp.name=STC", "-Dbasedir=" + stc,
                "-Dapp.type=STC", StartOSGi.class.getName()));
        Process platform = null;
        try {
            String position = "http://localhost:9090/restservices/v1/position/";
            for (int i = 0; i < 240 && call("GET", position, null, PASSWORD) == null; i++) {
                Thread.sleep(500);
            }
            platform = java(client, List.of("-Djava.security.manager=allow", "-Djava.awt.headless=true", "-Dsystematic.sitaware.home=" + client,
                    "com.privivio.sitaware.mobile.desktop.application.main.MainApplicationTest"), "APP_HOME", stc.toString());
            for (int i = 0; i < 240 && call("GET", "http://localhost:9095/api/stc-management/config", null, null) == null; i++) {
                Thread.sleep(500);
            }
            call("POST", "http://localhost:9095/api/stc-management/connect", "{\"ipAddress\":\"127.0.0.1\"}", null);

            // the position set in the client is the STC's manual fix once the client's position proxy is connected
            String fix = "";
            for (int i = 0; i < 120 && !fix.contains("\"latitude\":55.5"); i++) {
                Thread.sleep(500);
                call("PUT", "http://localhost:9095/api/position/update", "{\"type\":\"Point\",\"coordinates\":[12.25,55.5]}", null);
                fix = String.valueOf(call("GET", position, null, PASSWORD));
            }
            assertTrue(fix.contains("\"latitude\":55.5,\"longitude\":12.25") && fix.contains("\"manual\":true"), fix + output(client));
        } finally {
            if (platform != null) {
                platform.destroy();
                platform.waitFor(60, TimeUnit.SECONDS);
            }
            server.destroy();
            server.waitFor(60, TimeUnit.SECONDS);
        }
    }

    /** A java process of the home's class path and the test classes, in the folder given, its output in console.txt. */
    private static Process java(Path folder, List<String> arguments, String... environment) throws Exception {
        String classPath = HOME.resolve("lib") + File.separator + "*" + File.pathSeparator
                + new File(DesktopStcProxyLoaderTest.class.getProtectionDomain().getCodeSource().getLocation().toURI());
        ProcessBuilder builder = new ProcessBuilder(Paths.get(System.getProperty("java.home"), "bin", "java").toString(),
                "-Duser.home=" + folder, "-cp", classPath);
        builder.command().addAll(arguments);
        if (environment.length > 0) {
            builder.environment().put(environment[0], environment[1]);
        }
        return builder.directory(folder.toFile()).redirectErrorStream(true).redirectOutput(ProcessBuilder.Redirect.appendTo(
                folder.resolve("console.txt").toFile())).start();
    }

    /** The body of an answer in the 2xx range, else null. */
    private String call(String method, String url, String json, String password) throws InterruptedException {
        HttpRequest.Builder request = HttpRequest.newBuilder(URI.create(url)).header("Content-Type", "application/json")
                .method(method, json == null ? HttpRequest.BodyPublishers.noBody() : HttpRequest.BodyPublishers.ofString(json));
        if (password != null) {
            request.header("Authorization", "Basic " + Base64.getEncoder().encodeToString(("probe:" + password).getBytes(StandardCharsets.UTF_8)));
        }
        try {
            HttpResponse<String> response = http.send(request.build(), HttpResponse.BodyHandlers.ofString());
            return response.statusCode() / 100 == 2 ? response.body() : null;
        } catch (IOException notYet) {
            return null;
        }
    }

    private static String output(Path folder) throws IOException {
        return Files.readString(folder.resolve("console.txt"));
    }
}
