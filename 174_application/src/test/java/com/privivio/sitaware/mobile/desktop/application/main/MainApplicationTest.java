package com.privivio.sitaware.mobile.desktop.application.main;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.concurrent.TimeUnit;

import com.privivio.sitaware.mobile.desktop.application.framework.DesktopPlatformConfiguration;
import com.privivio.sitaware.mobile.desktop.application.installer.Installer;
import com.privivio.sitaware.mobile.framework.application.platform.PlatformController;

import org.apache.commons.io.FileUtils;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/**
 * Starts the client as its users do, headless, on the home the build lays out (target/stc-home):
 * MainApplication from the home's class path, with the home as working folder.
 */
class MainApplicationTest {
    private static final Path HOME = Paths.get(System.getProperty("stc.home", "target/stc-home")).toAbsolutePath();

    @TempDir
    Path home;

    /**
     * What MainApplication runs before its licence check, for the test behind that check.
     */
    public static void main(String[] args) throws Exception {
        Installer installer = new Installer();
        installer.setupProperties();
        if (!installer.isInstalled()) {
            installer.install();
        }
        PlatformController platformController = new PlatformController(new DesktopPlatformConfiguration());
        platformController.start();
        platformController.resume();
    }

    @Test
    void withoutALicenceThePlatformStartsThenStopsAndTheClientExits() throws Exception {
        Process client = start(MainApplication.class.getName());

        assertTrue(client.waitFor(120, TimeUnit.SECONDS), output());
        assertEquals(0, client.exitValue(), output());
        assertTrue(output().contains("Started Mobile WebServer on port 9095"), output());
        assertTrue(output().contains("no license for feature sitaware-frontline@version"), output());
        assertTrue(output().contains("No valid license found"), output());
        assertTrue(Files.isDirectory(home.resolve("var/var/settings")), "the storage was installed from etc");
    }

    @Test
    void behindTheLicenceCheckTheWebServerAnswersTheModulesRestResources() throws Exception {
        Process platform = start(MainApplicationTest.class.getName(), new File(MainApplicationTest.class
                .getProtectionDomain().getCodeSource().getLocation().toURI()).toString());
        try {
            String plans = null;
            for (int i = 0; i < 600 && plans == null && platform.isAlive(); i++) {
                Thread.sleep(100);
                plans = get("http://localhost:9095/api/plans/");
            }
            assertEquals("[]", plans, output());
        } finally {
            platform.destroy();
            platform.waitFor(60, TimeUnit.SECONDS);
        }
    }

    private Process start(String mainClass, String... classPath) throws IOException {
        FileUtils.copyDirectory(HOME.resolve("etc").toFile(), home.resolve("etc").toFile());
        FileUtils.copyDirectory(HOME.resolve("native-lib").toFile(), home.resolve("native-lib").toFile());
        String path = HOME.resolve("lib") + File.separator + "*" + File.pathSeparator + String.join(File.pathSeparator, classPath);
        return new ProcessBuilder(Paths.get(System.getProperty("java.home"), "bin", "java").toString(),
                "-Djava.security.manager=allow", "-Djava.awt.headless=true", "-Duser.home=" + home,
                "-Dsystematic.sitaware.home=" + home, "-cp", path, mainClass)
                .directory(home.toFile()).redirectErrorStream(true).redirectOutput(home.resolve("console.txt").toFile()).start();
    }

    /** The body of a GET that answers 200, else null. */
    private static String get(String url) {
        try {
            HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
            if (connection.getResponseCode() != 200) {
                return null;
            }
            try (InputStream in = connection.getInputStream()) {
                return new String(in.readAllBytes(), StandardCharsets.UTF_8).trim();
            }
        } catch (IOException e) {
            return null;
        }
    }

    private String output() throws IOException {
        return new String(Files.readAllBytes(home.resolve("console.txt")), StandardCharsets.UTF_8);
    }
}
