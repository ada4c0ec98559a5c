/*
 * Runs the client as separate java processes, headless or on an Xvfb display, and judges it by its
 * console output, the files it writes and its HTTP answers. start lays out a temporary home from
 * the built home and launches a main class. main in this class repeats the client's start-up steps
 * and then calls its private initializeBrowser by reflection, so tests reach what runs after the
 * licence check without a licence. DialogAnsweringStart runs the real MainApplication while a
 * daemon thread answers its first message dialog. xvfb holds the display process a test may start,
 * which closeTheDisplay ends.
 */
package com.privivio.sitaware.mobile.desktop.application.main;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.awt.Component;
import java.awt.Container;
import java.awt.Window;
import java.io.BufferedReader;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.lang.reflect.Method;
import java.net.HttpURLConnection;
import java.net.URISyntaxException;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.nio.file.StandardOpenOption;
import java.util.concurrent.TimeUnit;

import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JOptionPane;
import javax.swing.SwingUtilities;

import com.privivio.sitaware.mobile.desktop.application.framework.DesktopPlatformConfiguration;
import com.privivio.sitaware.mobile.desktop.application.installer.Installer;
import com.privivio.sitaware.mobile.desktop.application.ui.ApplicationSplashScreen;
import com.privivio.sitaware.mobile.desktop.framework.deviceutilities.GraphicsUtility;
import com.privivio.sitaware.mobile.framework.application.platform.PlatformConfiguration;
import com.privivio.sitaware.mobile.framework.application.platform.PlatformController;

import org.apache.commons.io.FileUtils;
import org.cef.CefApp;
import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/**
 * Starts the client as its users do, headless or on an X display of its own (Xvfb), on the home the build
 * lays out (target/stc-home): MainApplication from the home's class path with JCEF's natives from the home's
 * native-lib/jcef, with the home as working folder.
 */
class MainApplicationTest {
    /**
     * Made absolute because the child processes run with the temporary home as their working
     * folder, where a relative path would point elsewhere.
     */
    private static final Path HOME = Paths.get(System.getProperty("stc.home", "target/stc-home")).toAbsolutePath();

    /**
     * A fresh folder for each test, used as the client's home, user home and working folder.
     */
    @TempDir
    Path home;

    /**
     * Stays null unless the test called display().
     */
    private Process xvfb;

    /**
     * What MainApplication runs before its licence check and, on a display, what it runs behind it (its browser
     * window), for the tests behind that check; an argument names another platform configuration to start.
     */
    public static void main(String[] args) throws Exception {
        // Stays null when there is no display, and initializeBrowser then receives null as its
        // splash screen.
        ApplicationSplashScreen splashScreen = null;
        if (GraphicsUtility.hasGui()) {
            splashScreen = new ApplicationSplashScreen("SitaWare Frontline");
            splashScreen.start();
        }
        // A fresh home is not installed yet, so install runs and lays out the storage under var.
        Installer installer = new Installer();
        installer.setupProperties();
        if (!installer.isInstalled()) {
            installer.install();
        }
        if (GraphicsUtility.hasGui()) {
            // The browser runtime starts only when there is a display, and before the platform.
            CefApp.startup(new String[0]);
        }
        // args[0] must name a PlatformConfiguration with a public no-argument constructor; with no
        // arguments the desktop configuration is used.
        PlatformController platformController = new PlatformController(args.length == 0 ? new DesktopPlatformConfiguration()
                : (PlatformConfiguration) Class.forName(args[0]).getConstructor().newInstance());
        platformController.start();
        platformController.resume();
        // initializeBrowser is private and static (invoke gets null as its target), so it is
        // looked up by its parameter types and made accessible.
        Method initializeBrowser = MainApplication.class.getDeclaredMethod("initializeBrowser", PlatformController.class, ApplicationSplashScreen.class);
        initializeBrowser.setAccessible(true);
        initializeBrowser.invoke(null, platformController, splashScreen);
    }

    @AfterEach
    void closeTheDisplay() {
        // Headless tests never start Xvfb, so there is nothing to end.
        if (xvfb != null) {
            xvfb.destroy();
        }
    }

    @Test
    void withoutALicenceThePlatformStartsThenStopsAndTheClientExits() throws Exception {
        // Headless, with no test classes on the class path: MainApplication itself runs, as a user
        // would start it.
        Process client = start(null, MainApplication.class.getName());

        // Allows up to 120 seconds; the console output is the failure message at each assertion.
        assertTrue(client.waitFor(120, TimeUnit.SECONDS), output());
        assertEquals(0, client.exitValue(), output());
        assertTrue(output().contains("Started Mobile WebServer on port 9095"), output());
        assertTrue(output().contains("no license for feature sitaware-frontline@version"), output());
        assertTrue(output().contains("No valid license found"), output());
        assertTrue(Files.isDirectory(home.resolve("var/var/settings")), "the storage was installed from etc");
    }

    /** With a display, JCEF starts before the check; the licence dialog then waits for the user's OK. */
    @Test
    void onADisplayWithoutALicenceTheClientShowsItsLicenceDialogAndExitsOnceItIsConfirmed() throws Exception {
        // The test classes are added to the class path so DialogAnsweringStart can be found, and
        // the display lets the licence dialog show.
        Process client = start(display(), DialogAnsweringStart.class.getName(), testClasses());

        assertTrue(client.waitFor(120, TimeUnit.SECONDS), output());
        assertEquals(0, client.exitValue(), output());
        // DialogAnsweringStart writes the dialog's title, then ": ", then its message.
        assertEquals("License Error: No valid license found. Please see Administrator Manual",
                Files.readString(home.resolve("dialog.txt")), output());
        assertTrue(output().contains("No valid license found"), output());
    }

    @Test
    void behindTheLicenceCheckOnADisplayTheBrowserWindowLoadsTheClientsStartPage() throws Exception {
        // MainApplicationTest.main does not return by itself, so the process is destroyed in the
        // finally block.
        Process platform = start(display(), MainApplicationTest.class.getName(), testClasses());
        try {
            // Polls every 100 ms, at most 600 times (60 seconds), and stops early if the process
            // has died.
            for (int i = 0; i < 600 && !output().contains("The browser finished loading") && platform.isAlive(); i++) {
                Thread.sleep(100);
            }
            assertTrue(output().contains("The browser finished loading"), output());
            assertTrue(Files.isDirectory(home.resolve("var/var/browser/cache")), "the browser keeps its cache on disk");
        } finally {
            platform.destroy();
            platform.waitFor(60, TimeUnit.SECONDS);
        }
    }

    @Test
    void behindTheLicenceCheckTheWebServerAnswersTheModulesRestResources() throws Exception {
        // Headless: the web server alone is needed for the REST calls.
        Process platform = start(null, MainApplicationTest.class.getName(), testClasses());
        try {
            String plans = null;
            String stcManagement = null;
            // Both resources are polled every round until both answer 200, since get returns null
            // while the server is still starting.
            for (int i = 0; i < 600 && (plans == null || stcManagement == null) && platform.isAlive(); i++) {
                Thread.sleep(100);
                plans = get("http://localhost:9095/api/plans/");
                stcManagement = get("http://localhost:9095/api/stc-management/config");
            }
            // A fresh home has no plans, so the list is empty.
            assertEquals("[]", plans, output());
            // with the README's settings every module starts, so the STC proxies and their management register
            assertTrue(String.valueOf(stcManagement).contains("127.0.0.1"), output());
        } finally {
            platform.destroy();
            platform.waitFor(60, TimeUnit.SECONDS);
        }
    }

    /** Headless where display is null, else on that X display. */
    private Process start(String display, String mainClass, String... classPath) throws IOException {
        // Only etc and the sqlite natives are copied; lib and the JCEF natives are used straight
        // from the built home.
        FileUtils.copyDirectory(HOME.resolve("etc").toFile(), home.resolve("etc").toFile());
        FileUtils.copyDirectory(HOME.resolve("native-lib/sqlite-jdbc").toFile(), home.resolve("native-lib/sqlite-jdbc").toFile());
        // the settings of the installation that the README names
        Files.writeString(home.resolve("etc/settings/System.properties"), "\nclient.user.callsign=ALPHA-1\nsit.client.missions=1\n"
                + "sit.client.missions.0=A\nfft.client.mission.ids=1\nfft.client.mission.ids.0=A\nserverselect.encryption.key=key\n"
                + "serverselect.keystore.password=changeit\nserverselect.keystore.key.password=changeit\nffmpeg.provider.ffmpeg.path=/usr/bin\n",
                StandardOpenOption.APPEND);
        String path = HOME.resolve("lib") + File.separator + "*" + File.pathSeparator + String.join(File.pathSeparator, classPath);
        // Uses the java of the running JVM; headless is true exactly when display is null; stderr
        // is merged into console.txt, which output() reads.
        ProcessBuilder builder = new ProcessBuilder(Paths.get(System.getProperty("java.home"), "bin", "java").toString(),
                "-Djava.security.manager=allow", "-Djava.awt.headless=" + (display == null), "-Duser.home=" + home,
                "--add-opens", "java.xml/com.sun.org.apache.xerces.internal.jaxp.datatype=ALL-UNNAMED",
                "-Djava.library.path=" + HOME.resolve("native-lib/jcef"), "-Ddialog.file=" + home.resolve("dialog.txt"),
                "-Dsystematic.sitaware.home=" + home, "-cp", path, mainClass)
                .directory(home.toFile()).redirectErrorStream(true).redirectOutput(home.resolve("console.txt").toFile());
        // Only on a display: DISPLAY names the Xvfb server, and HOME and TMPDIR point into the
        // temporary home.
        if (display != null) {
            builder.environment().put("DISPLAY", display);
            builder.environment().put("HOME", home.toString());
            builder.environment().put("TMPDIR", home.toString());
        }
        return builder.start();
    }

    /** An X display of the test's own (Xvfb). */
    private String display() throws IOException {
        // With -displayfd 1, Xvfb picks a free display number and writes it to its stdout;
        // readLine blocks until it does, so a written 1 gives ":1".
        xvfb = new ProcessBuilder("Xvfb", "-displayfd", "1", "-nolisten", "tcp").start();
        return ":" + new BufferedReader(new InputStreamReader(xvfb.getInputStream(), StandardCharsets.UTF_8)).readLine();
    }

    private static String testClasses() throws URISyntaxException {
        // Going through a URI decodes escaped characters such as %20 in the location.
        return new File(MainApplicationTest.class.getProtectionDomain().getCodeSource().getLocation().toURI()).toString();
    }

    /** The body of a GET that answers 200, else null. */
    private static String get(String url) {
        // A refused connection while the server is starting, or a 10-second timeout, makes the
        // method answer null.
        try {
            HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
            connection.setConnectTimeout(10000);
            connection.setReadTimeout(10000);
            if (connection.getResponseCode() != 200) {
                return null;
            }
            try (InputStream in = connection.getInputStream()) {
                // Trimmed so a trailing newline does not break comparisons such as the one with
                // "[]".
                return new String(in.readAllBytes(), StandardCharsets.UTF_8).trim();
            }
        } catch (IOException e) {
            return null;
        }
    }

    /**
     * Reads the whole console file again on each call, so it sees everything written up to that
     * moment.
     */
    private String output() throws IOException {
        return new String(Files.readAllBytes(home.resolve("console.txt")), StandardCharsets.UTF_8);
    }

    /**
     * The user's part: starts the client and answers the first message dialog that it shows with its
     * button, after writing the dialog's title and message to the file that dialog.file names.
     */
    static class DialogAnsweringStart {
        public static void main(String[] args) throws Exception {
            // Checks every window every 200 ms until a showing dialog with a JOptionPane appears.
            Thread user = new Thread(() -> {
                try {
                    while (true) {
                        Thread.sleep(200);
                        for (Window window : Window.getWindows()) {
                            JOptionPane pane = window instanceof JDialog && window.isShowing() ? find(JOptionPane.class, window) : null;
                            if (pane != null) {
                                Files.writeString(Paths.get(System.getProperty("dialog.file")),
                                        ((JDialog) window).getTitle() + ": " + pane.getMessage());
                                // The button is clicked on the event dispatch thread, where Swing
                                // components must be used; the first JButton found in the pane is
                                // the one clicked.
                                SwingUtilities.invokeLater(() -> find(JButton.class, pane).doClick());
                                // Only the first dialog is answered.
                                return;
                            }
                        }
                    }
                } catch (InterruptedException | IOException e) {
                    e.printStackTrace();
                }
            });
            // A daemon thread does not keep the JVM alive, so the client can exit even if no
            // dialog ever appears.
            user.setDaemon(true);
            user.start();
            // The real start of the client, given the same arguments.
            MainApplication.main(args);
        }

        /**
         * Depth-first search in child order; answers the first match, or null when the tree has
         * none.
         */
        private static <T> T find(Class<T> type, Component component) {
            if (type.isInstance(component)) {
                return type.cast(component);
            }
            if (component instanceof Container) {
                for (Component child : ((Container) component).getComponents()) {
                    T found = find(type, child);
                    if (found != null) {
                        return found;
                    }
                }
            }
            return null;
        }
    }
}
