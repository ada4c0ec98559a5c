package com.privivio.sitaware.bm.application.internal;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.privivio.sitaware.framework.osgi.StartOSGi;
import com.privivio.sitaware.framework.osgi.StartOSGiTest;
import com.privivio.sitaware.framework.osgi.StcWebServicesTest;
import com.privivio.sitaware.mobile.desktop.framework.stc.internal.licensedcore.LicensedCoreProbeActivator;

import java.awt.Component;
import java.awt.Container;
import java.awt.GraphicsDevice;
import java.awt.GraphicsEnvironment;
import java.awt.Window;
import java.awt.event.MouseEvent;
import java.io.BufferedReader;
import java.io.File;
import java.io.IOException;
import java.io.InputStreamReader;
import java.lang.reflect.AccessibleObject;
import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.net.URI;
import java.net.http.HttpClient;
import java.net.http.HttpRequest;
import java.net.http.HttpResponse;
import java.net.http.HttpTimeoutException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.nio.file.StandardCopyOption;
import java.nio.file.StandardOpenOption;
import java.security.MessageDigest;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Base64;
import java.util.Collection;
import java.util.Collections;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.HexFormat;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Callable;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.TimeUnit;
import java.util.jar.Attributes;
import java.util.jar.JarEntry;
import java.util.jar.JarFile;
import java.util.jar.JarOutputStream;
import java.util.jar.Manifest;

import javafx.application.Platform;
import javafx.embed.swing.JFXPanel;
import javafx.scene.Node;
import javafx.scene.layout.Pane;

import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JLayeredPane;
import javax.swing.JOptionPane;
import javax.swing.SwingUtilities;

import org.apache.commons.io.FileUtils;
import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;
import org.osgi.framework.Bundle;
import org.osgi.framework.BundleContext;
import org.osgi.framework.ServiceReference;
import org.osgi.framework.launch.Framework;
import org.osgi.util.tracker.ServiceTracker;

/**
 * Starts the desktop client's home that the build lays out (target/desktop-home) as its users do, on an X
 * display (Xvfb when none is set): StartOSGi with app.name and basedir and no app.type, first with -install,
 * then plainly. No licence is installed, so the application shows its Linux licence message and stops; behind the
 * check, the main window opens.
 */
class ApplicationStartTest {
    private static final Path HOME = Paths.get(System.getProperty("desktop.home", "target/desktop-home"));
    private static final Path STC_HOME = Paths.get(System.getProperty("stc.home", "target/stc-home"));

    @TempDir
    Path basedir;
    private Process xvfb;
    private String display = System.getenv("DISPLAY");
    private final List<String> options = new ArrayList<>();

    @BeforeEach
    void copyTheHomeAndOpenADisplay() throws IOException {
        FileUtils.copyDirectory(HOME.resolve("bundles").toFile(), basedir.resolve("bundles").toFile());
        FileUtils.copyDirectory(HOME.resolve("etc").toFile(), basedir.resolve("etc").toFile());
        // the web server on ports of the system's choosing, and the user's call sign that an installation is provisioned with
        Path settings = basedir.resolve("etc/settings/System.properties");
        Files.writeString(settings, Files.readString(settings).replaceAll("(?m)^(web\\.(secure\\.)?port)=\\d+", "$1=0")
                + "\nclient.user.callsign=ALPHA1\n");
        if (display == null) {
            xvfb = new ProcessBuilder("Xvfb", "-displayfd", "1", "-nolisten", "tcp").start();
            display = ":" + new BufferedReader(new InputStreamReader(xvfb.getInputStream(), StandardCharsets.UTF_8)).readLine();
        }
    }

    @AfterEach
    void closeTheDisplay() {
        if (xvfb != null) {
            xvfb.destroy();
        }
    }

    @Test
    void withoutALicenceTheStartShowsTheLinuxLicenceMessageAndStops() throws Exception {
        assertEquals(0, exitCode(launch(display, StartOSGi.class.getName(), "-install")));

        Path dialog = basedir.resolve("dialog.txt");
        assertEquals(0, exitCode(launch(display, DialogAnsweringStart.class.getName())), log());
        assertEquals("Licence: No valid licence for running on Linux was found. The application will exit.",
                Files.readString(dialog));
        assertTrue(log().matches("(?s).*No valid license for running on Linux OS found.*STARTING -> STOPPING.*"), log());
    }

    /**
     * Begins behind the licence checks: the application bundle is laid out without its activator, as the build
     * lays out a bundle that a program does not start, so its checks do not run; the test then does what the
     * activator does behind them. The home's bundles build the main UI on the layers, and the main window opens.
     */
    @Test
    void behindTheLicenceCheckTheMainWindowOpensWithTheMainUi() throws Exception {
        installBehindTheCheck();

        assertEquals(0, exitCode(launch(display, BehindTheCheckStart.class.getName())), log());
        assertEquals("Frontline: showing, main UI layers added", Files.readString(basedir.resolve("window.txt")));
        // the side panel's main menu, opened as its sidebar button does, shows its elements in its category view, which
        // the launcher's security manager left unbound while views of other bundles than 071 were loaded by 071
        assertTrue(Files.readString(basedir.resolve("menu.txt")).matches("Menu.Category: [1-9]\\d* elements shown"), Files.readString(basedir.resolve("menu.txt")));
        // the range ring, range fan and distance tools drew (no fault below), the distance between the two clicked points,
        // which the map without a background map still tells apart
        assertTrue(Files.readString(basedir.resolve("distance.txt")).matches("from \\(300,300\\) to \\(400,300\\): [1-9]\\d* m"),
                Files.readString(basedir.resolve("distance.txt")));
        // Find location marked the MGRS reference's point (the centre of its square), then, switched to latitude/longitude
        // as the map settings switch it, the point of a latitude/longitude
        assertEquals("GisPoint Latitude: 55.67609729142915 Longitude: 12.568293194532759, GisPoint Latitude: 55.67611111111111"
                + " Longitude: 12.568333333333333", Files.readString(basedir.resolve("find.txt")));
        // the symbol library listed the warfighting symbols that the supported-symbols list lets through, and the one picked
        // from them, friendly, was placed on the command layer where the map was clicked
        assertEquals("S*G*U-----***** listed, SFG*U-----***** placed where clicked", Files.readString(basedir.resolve("symbols.txt")));
        // and found the resources that they load (the HTTPS key store, the symbol hierarchy, images, style sheets and their
        // colours), with no fault on the event queue while the map opened and every started activator started
        assertFalse(log().matches("(?s).*(not a valid keystore|HierarchyReader|Could not load image icon|Could not read file|String.endsWith|Could not resolve|Error caught on EventQueue|Error starting activator|Caught 'java.lang.ClassCastException).*"), log());
    }

    /**
     * Behind the licence checks of both, with an STC beside the client: the STC's licensed core started behind its check
     * (003's probe bundle), each home trusting the other's key, and the client's SIT mission the STC's id of mission A.
     * Once the client has imported the STC's SIT service, a symbol placed through the Report panel where the map is
     * clicked is a symbol of the STC at that point.
     */
    @Test
    void behindTheLicenceChecksASymbolReportedOnTheMapIsASymbolOfTheStc() throws Exception {
        Path stc = basedir.resolve("stc");
        FileUtils.copyDirectory(STC_HOME.resolve("bundles").toFile(), stc.resolve("bundles").toFile());
        FileUtils.copyDirectory(STC_HOME.resolve("etc").toFile(), stc.resolve("etc").toFile());
        FileUtils.copyDirectory(STC_HOME.resolve("native-lib/sqlite-jdbc").toFile(), stc.resolve("native-lib/sqlite-jdbc").toFile());
        String hash = HexFormat.of().formatHex(MessageDigest.getInstance("SHA-512").digest("probe".getBytes(StandardCharsets.UTF_8)));
        Files.writeString(stc.resolve("etc/settings/System.properties"), "\nweb.password=" + hash + "\nfft.server.naming.vehicle.id=STC-1\n",
                StandardOpenOption.APPEND);
        StartOSGiTest.writeProbeBundle(stc.resolve("bundles/zz.licensedcore.jar"), LicensedCoreProbeActivator.class);
        StcWebServicesTest.trust(stc, basedir, "stc");
        StcWebServicesTest.trust(basedir, stc, "desktop");
        Files.writeString(basedir.resolve("etc/settings/System.properties"), "sit.client.missions=1\nsit.client.missions.0=5\n",
                StandardOpenOption.APPEND);
        installBehindTheCheck();
        options.add("-Dreport=true");
        Process client = launch(display, BehindTheCheckStart.class.getName());
        assertEquals(0, exitCode(launchStc(stc, "-install")));
        Process server = launchStc(stc);
        try {
            Path report = basedir.resolve("report.txt");
            for (int wait = 0; wait < 600 && !Files.exists(report); wait++) {
                Thread.sleep(500);
            }
            assertTrue(Files.exists(report), log());
            String clicked = Files.readString(report);
            assertTrue(clicked.startsWith("where clicked: "), clicked);
            String symbols = "";
            for (int wait = 0; wait < 120 && !symbols.contains(clicked.substring(15)); wait++) {
                Thread.sleep(500);
                try {
                    HttpResponse<String> changes = HttpClient.newHttpClient().send(HttpRequest.newBuilder(URI.create(
                            "http://localhost:9090/restservices/sit/v2/symbols/changes?missionId=A")).timeout(Duration.ofSeconds(10))
                            .header("Content-Type", "application/json")
                            .header("Authorization", "Basic " + Base64.getEncoder().encodeToString("probe:probe".getBytes(StandardCharsets.UTF_8)))
                            .POST(HttpRequest.BodyPublishers.ofString("{}")).build(), HttpResponse.BodyHandlers.ofString());
                    symbols = changes.body();
                } catch (HttpTimeoutException notYet) {
                    // no answer yet
                }
            }
            assertTrue(symbols.contains("\"locationType\":\"Point\",\"altitude\":null," + clicked.substring(15))
                    && symbols.contains("\"symbolCodeString\":\"SFG*U-----*****\""), symbols);
        } finally {
            client.destroy();
            server.destroy();
            server.waitFor(60, TimeUnit.SECONDS);
        }
    }

    /** Starts the STC home given as its users start it. */
    private static Process launchStc(Path stc, String... args) throws IOException {
        List<String> command = new ArrayList<>(Arrays.asList(Paths.get(System.getProperty("java.home"), "bin", "java").toString(),
                "--add-opens", "java.base/java.lang=ALL-UNNAMED", "--add-opens", "java.xml/com.sun.org.apache.xerces.internal.jaxp.datatype=ALL-UNNAMED",
                "-cp", STC_HOME.resolve("lib") + File.separator + "*",
                "-Djava.util.logging.manager=com.privivio.sitaware.framework.logging.LogManager", "-Duser.home=" + stc, "-Dapp.name=STC",
                "-Dbasedir=" + stc, "-Dapp.type=STC", StartOSGi.class.getName()));
        command.addAll(Arrays.asList(args));
        return new ProcessBuilder(command).redirectErrorStream(true).redirectOutput(stc.resolve("console-" + System.nanoTime() + ".txt").toFile()).start();
    }

    /** Lays out the application bundle without its activator, as the build lays out a bundle that a program does not start, and installs. */
    private void installBehindTheCheck() throws Exception {
        Path jar = basedir.resolve("bundles/sitaware.021_application.jar");
        Path classesOnly = basedir.resolve("021.jar");
        try (JarFile in = new JarFile(jar.toFile())) {
            Manifest manifest = in.getManifest();
            manifest.getMainAttributes().remove(new Attributes.Name("Bundle-Activator"));
            try (JarOutputStream out = new JarOutputStream(Files.newOutputStream(classesOnly), manifest)) {
                for (JarEntry entry : Collections.list(in.entries())) {
                    if (!entry.getName().equals(JarFile.MANIFEST_NAME)) {
                        out.putNextEntry(new JarEntry(entry.getName()));
                        in.getInputStream(entry).transferTo(out);
                    }
                }
            }
        }
        Files.move(classesOnly, jar, StandardCopyOption.REPLACE_EXISTING);
        assertEquals(0, exitCode(launch(display, StartOSGi.class.getName(), "-install")));
    }

    private Process launch(String display, String mainClass, String... args) throws IOException {
        String classPath = HOME.resolve("lib") + File.separator + "*" + File.pathSeparator
                + Paths.get(getClass().getProtectionDomain().getCodeSource().getLocation().getPath());
        List<String> command = new ArrayList<>(Arrays.asList(Paths.get(System.getProperty("java.home"), "bin", "java").toString(),
                "--add-opens", "java.base/java.lang=ALL-UNNAMED", "--add-opens", "java.xml/com.sun.org.apache.xerces.internal.jaxp.datatype=ALL-UNNAMED",
                "-cp", classPath,
                "-Djava.util.logging.manager=com.privivio.sitaware.framework.logging.LogManager", "-Duser.home=" + basedir,
                "-Dapp.name=Frontline", "-Dbasedir=" + basedir, "-Ddialog.file=" + basedir.resolve("dialog.txt")));
        command.addAll(options);
        command.add(mainClass);
        command.addAll(Arrays.asList(args));
        ProcessBuilder builder = new ProcessBuilder(command).redirectErrorStream(true)
                .redirectOutput(basedir.resolve("console-" + System.nanoTime() + ".txt").toFile());
        builder.environment().put("DISPLAY", display);
        return builder.start();
    }

    private int exitCode(Process process) throws InterruptedException, IOException {
        boolean exited = process.waitFor(120, TimeUnit.SECONDS);
        process.destroyForcibly().waitFor();
        assertTrue(exited, log());
        return process.exitValue();
    }

    private String log() throws IOException {
        Path log = basedir.resolve("var/logs/systematic.sitaware.log");
        return Files.exists(log) ? Files.readString(log) : "(no log)";
    }

    /**
     * Starts the launcher and, once the application bundle is active, takes its activator's part behind the licence
     * checks: starts the JavaFX toolkit, registers the layer manager as the Application, and on the GIS component
     * opens the Linux main window. Writes what the window shows once the main UI has added its layers.
     */
    static class BehindTheCheckStart {
        private static final String APPLICATION = "com.privivio.sitaware.bm.application.";

        public static void main(String[] args) throws Exception {
            Thread application = new Thread(() -> {
                try {
                    Field field = Class.forName("com.privivio.sitaware.framework.internal.application.SWFLFramework")
                            .getDeclaredField("framework");
                    field.setAccessible(true);
                    Bundle bundle = null;
                    while (bundle == null || bundle.getState() != Bundle.ACTIVE) {
                        Thread.sleep(200);
                        Framework framework = (Framework) field.get(null);
                        bundle = framework == null || framework.getState() != Bundle.ACTIVE ? null : Arrays.stream(framework.getBundleContext()
                                .getBundles()).filter(b -> "sitaware.021_application".equals(b.getSymbolicName())).findFirst().get();
                    }
                    BundleContext context = bundle.getBundleContext();
                    new JFXPanel();
                    Object manager = accessible(bundle.loadClass(APPLICATION + "internal.UILayerManager").getDeclaredConstructor()).newInstance();
                    context.registerService(new String[] {APPLICATION + "api.Application", APPLICATION + "api.sse.ApplicationInternal"}, manager, null);
                    String storage = "com.privivio.sitaware.framework.persistencestorage.PersistenceStorage";
                    bundle.loadClass("com.privivio.sitaware.commons.uilibrary.IconCache").getMethod("setStorage", bundle.loadClass(storage))
                            .invoke(null, service(context, storage));
                    Object gisComponent = service(context, "com.privivio.sitaware.commons.gis.GisComponent");
                    Constructor<?> mainWindow = accessible(bundle.loadClass(APPLICATION + "internal.MainWindowForLinux").getDeclaredConstructors()[0]);
                    Method windowAdded = accessible(manager.getClass().getDeclaredMethod("notifyWindowAdded", Window.class));
                    JLayeredPane layers = (JLayeredPane) accessible(manager.getClass().getDeclaredMethod("getLayeredPane")).invoke(manager);
                    JFrame[] window = new JFrame[1];
                    SwingUtilities.invokeAndWait(() -> {
                        try {
                            GraphicsDevice device = GraphicsEnvironment.getLocalGraphicsEnvironment().getDefaultScreenDevice();
                            window[0] = (JFrame) mainWindow.newInstance(device.getDefaultConfiguration(), gisComponent, manager);
                            device.setFullScreenWindow(window[0]);
                            window[0].validate();
                            windowAdded.invoke(manager, window[0]);
                            window[0].setVisible(true);
                        } catch (ReflectiveOperationException e) {
                            throw new IllegalStateException(e);
                        }
                    });
                    // until the main UI has added its layers and the opened window has opened its map, here none
                    Path log = Paths.get(System.getProperty("basedir"), "var/logs/systematic.sitaware.log");
                    for (int wait = 0; wait < 300 && (layers.getComponentCount() == 0 || !Files.readString(log).contains("PERF-END: APP_START")); wait++) {
                        Thread.sleep(200);
                    }
                    Files.writeString(Paths.get(System.getProperty("basedir"), "window.txt"), window[0].getTitle() + ": "
                            + (window[0].isShowing() ? "showing" : "not showing") + ", main UI layers "
                            + (layers.getComponentCount() > 0 ? "added" : "missing"));
                    Object menu = service(context, "com.privivio.sitaware.bm.sidepanel.api.sidepanelmenu.SidePanelMenuCallerService");
                    accessible(menu.getClass().getMethod("openMenu", String.class)).invoke(menu, "Menu.Category");
                    String shown = "not opened";
                    for (int wait = 0; wait < 50 && !shown.endsWith(" shown"); wait++) {
                        Thread.sleep(200);
                        CompletableFuture<String> grid = new CompletableFuture<>();
                        Platform.runLater(() -> {
                            try {
                                Object container = ((Map<?, ?>) accessible(menu.getClass().getDeclaredField("categoryMap")).get(menu)).get("Menu.Category");
                                Object view = accessible(container.getClass().getDeclaredField("view")).get(container);
                                Pane elements = (Pane) accessible(view.getClass().getDeclaredField("menuElementGrid")).get(view);
                                grid.complete(elements.getChildren().size() + " elements" + (((Node) view).isVisible() ? " shown" : ""));
                            } catch (ReflectiveOperationException | RuntimeException e) {
                                grid.complete(e.toString());
                            }
                        });
                        shown = grid.get();
                    }
                    Files.writeString(Paths.get(System.getProperty("basedir"), "menu.txt"), "Menu.Category: " + shown);
                    // the geo tools on the map: a range ring, a range fan and a distance placed by clicks, then Find location
                    // with an MGRS reference marks its point
                    Map<String, Object> tools = new HashMap<>();
                    for (int wait = 0; wait < 50 && !tools.containsKey("FG.Element"); wait++) {
                        Thread.sleep(200);
                        for (ServiceReference<?> provider : context.getServiceReferences("com.privivio.sitaware.bm.sidepanel.api.sidepanelmenu.SidePanelMenuProvider", null)) {
                            List<?> elements = (List<?>) call(context.getService(provider), "getMenuElements", "Advanced.GeoTools");
                            for (Object element : elements == null ? List.of() : elements) {
                                tools.put((String) call(element, "getIdentifier"), element);
                            }
                        }
                    }
                    Component map = find("MapJPanel", window[0]);
                    Object geoTools = call(gisComponent, "getGeoTools");
                    for (String tool : List.of("RangeRings.Element", "RangeRingsFan.Element", "Distance.Element", "FG.Element")) {
                        Object action = call(tools.get(tool), "getMenuElementAction");
                        onFx(() -> call(action, "doAction"));
                        Thread.sleep(1000);
                        for (int click = 0; click < 2 && !tool.equals("FG.Element"); click++) {
                            int x = 300 + 100 * click;
                            SwingUtilities.invokeAndWait(() -> {
                                for (int id : new int[] {MouseEvent.MOUSE_PRESSED, MouseEvent.MOUSE_RELEASED, MouseEvent.MOUSE_CLICKED}) {
                                    map.dispatchEvent(new MouseEvent(map, id, System.currentTimeMillis(), 0, x, 300, 1, false, MouseEvent.BUTTON1));
                                }
                            });
                        }
                        // the distance being measured, on the map's distance preview layer: its points where they show and its length
                        for (Object layer : tool.equals("Distance.Element") ? Collections.list((Enumeration<?>) call(map, "layers")) : List.of()) {
                            for (Object line : layer.getClass().getName().endsWith("DistanceLayerImpl")
                                    ? Collections.list((Enumeration<?>) call(call(layer, "getModel"), "elements")) : List.of()) {
                                List<?> points = (List<?>) call(call(line, "getGisObject"), "getPoints");
                                java.awt.Point from = (java.awt.Point) call(geoTools, "convertGeodesicPointToViewPoint", points.get(0));
                                java.awt.Point to = (java.awt.Point) call(geoTools, "convertGeodesicPointToViewPoint", points.get(1));
                                Files.writeString(Paths.get(System.getProperty("basedir"), "distance.txt"), "from (" + from.x + "," + from.y + ") to ("
                                        + to.x + "," + to.y + "): " + Math.round((Double) call(geoTools, "getGeodesicDistance", points.get(0), points.get(1))) + " m");
                            }
                        }
                    }
                    // Find location with an MGRS reference, then with a latitude/longitude once the map settings switched the
                    // coordinate system, as its combo box does
                    Object findPanel = find("FindCoordinateTopPanelImpl", window[0]);
                    Object marks = service(context, "com.privivio.sitaware.bm.coordinatemark.CoordinateMarkManager");
                    Object viewControl = call(gisComponent, "getViewControl");
                    List<String> found = new ArrayList<>();
                    for (String coordinate : List.of("33UUB 47090 72711", "55\u00b040'34\"N,12\u00b034'06\"E")) {
                        if (!found.isEmpty()) {
                            Object latLon = Enum.valueOf(bundle.loadClass("com.privivio.sitaware.commons.gis.CoordinateSystemType").asSubclass(Enum.class), "LATITUDE_LONGITUDE");
                            SwingUtilities.invokeAndWait(() -> {
                                try {
                                    call(viewControl, "setCoordinateSystem", latLon);
                                } catch (ReflectiveOperationException e) {
                                    throw new IllegalStateException(e);
                                }
                            });
                            Thread.sleep(1000);
                        }
                        onFx(() -> {
                            call(accessible(findPanel.getClass().getDeclaredField("currentInputPanel")).get(findPanel), "setCoordinate", coordinate, false);
                            return call(accessible(findPanel.getClass().getDeclaredField("goToButton")).get(findPanel), "fire");
                        });
                        String position = "no mark";
                        for (int wait = 0; wait < 50 && position.equals("no mark"); wait++) {
                            Thread.sleep(200);
                            for (Object mark : new ArrayList<>((Collection<?>) call(accessible(marks.getClass().getDeclaredField("model")).get(marks), "getObjects"))) {
                                position = found.contains(String.valueOf(call(mark, "getPosition"))) ? position : String.valueOf(call(mark, "getPosition"));
                            }
                        }
                        found.add(position);
                    }
                    Files.writeString(Paths.get(System.getProperty("basedir"), "find.txt"), String.join(", ", found));
                    // the symbol library, behind the reporting licence: with the command layer's sidebar panel open, its symbols
                    // panel, built as the Report button builds it, places a friendly symbol picked from it where the map is clicked
                    Object commandLayer = service(context, "com.privivio.sitaware.bm.commandlayer.CommandLayerComponent");
                    Object panel = null;
                    for (int wait = 0; wait < 50 && panel == null; wait++) {
                        Thread.sleep(200);
                        panel = accessible(commandLayer.getClass().getDeclaredField("symbolsSidePanel")).get(commandLayer);
                    }
                    call(commandLayer, "openSketchSidePanel");
                    Object listedNode = placeFriendly(panel, map, 350, 350);
                    Thread.sleep(1000);
                    Collection<?> placed = (Collection<?>) call(((Map<?, ?>) accessible(commandLayer.getClass().getDeclaredField("ownerToLayerModelMap"))
                            .get(commandLayer)).values().iterator().next(), "getObjects");
                    StringBuilder result = new StringBuilder(call(listedNode, "getCode") + " listed");
                    for (Object object : placed) {
                        result.append(", ").append(call(call(object, "getSymbolCode"), "getSymbolCode")).append(new java.awt.Point(350, 350)
                                .equals(call(geoTools, "convertGeodesicPointToViewPoint", call(object, "getPosition"))) ? " placed where clicked" : " placed elsewhere");
                    }
                    Files.writeString(Paths.get(System.getProperty("basedir"), "symbols.txt"), result);
                    // with an STC beside it, whose SIT service the client imported, the SIT's symbols panel, which the Report
                    // button opens behind the reporting licence, places its friendly one where the map is clicked, at its point
                    if (System.getProperty("report") != null) {
                        Object sit = service(context, "com.privivio.sitaware.bm.sit.SitComponent", 300_000);
                        Object mouse = accessible(sit.getClass().getDeclaredField("mouseManager")).get(sit);
                        Object report = null;
                        for (int wait = 0; wait < 300 && report == null; wait++) {
                            Thread.sleep(200);
                            report = call(mouse, "getSymbolSidePanel");
                        }
                        placeFriendly(report, map, 450, 350);
                        Object clicked = call(geoTools, "convertViewPointToGeodesicPoint", new java.awt.Point(450, 350));
                        Files.writeString(Paths.get(System.getProperty("basedir"), "report.txt"), (new java.awt.Point(450, 350).equals(call(geoTools,
                                "convertGeodesicPointToViewPoint", clicked)) ? "" : "not ") + "where clicked: \"latitude\":" + clicked.getClass()
                                .getField("latitude").get(clicked) + ",\"longitude\":" + clicked.getClass().getField("longitude").get(clicked) + "}");
                        Thread.sleep(Long.MAX_VALUE);
                    }
                    Runtime.getRuntime().halt(0);
                } catch (Exception e) {
                    e.printStackTrace();
                    Runtime.getRuntime().halt(1);
                }
            });
            application.setDaemon(true);
            application.start();
            StartOSGi.main(args);
        }

        private static Object service(BundleContext context, String type) throws InterruptedException {
            return service(context, type, 60_000);
        }

        private static Object service(BundleContext context, String type, long timeout) throws InterruptedException {
            ServiceTracker<Object, Object> tracker = new ServiceTracker<>(context, type, null);
            tracker.open();
            return tracker.waitForService(timeout);
        }

        /**
         * On the symbols panel given, behind the reporting licence: its Report panel lists the warfighting symbols with its
         * own filter; one confirmed in its favourites toolbox, then picked friendly from the favourite's hostilities, is
         * placed by a click on the map at the point given. Gives the listed symbol.
         */
        private static Object placeFriendly(Object panel, Component map, int x, int y) throws Exception {
            Class<?> panelType = panel.getClass();
            accessible(panelType.getDeclaredField("hasReportingLicense")).set(panel, true);
            onFx(() -> call(panel, "getReportPanel"));
            Thread.sleep(1000);
            Object top = accessible(panelType.getDeclaredMethod("getParentNodeForScheme", String.class)).invoke(panel, "S");
            List<?> listed = (List<?>) call(accessible(panelType.getDeclaredField("symbolSearch")).get(panel), "search", top,
                    accessible(panelType.getDeclaredField("filter")).get(panel));
            Object listedNode = listed.stream().filter(node -> {
                try {
                    return "S*G*U-----*****".equals(call(node, "getCode"));
                } catch (ReflectiveOperationException e) {
                    return false;
                }
            }).findFirst().orElseThrow();
            Object handler = onFx(() -> ((javafx.scene.control.MenuItem) ((List<?>) call(panel, "getActions")).get(0)).getOnAction());
            Object toolbox = accessible(handler.getClass().getDeclaredFields()[0]).get(handler);
            onFx(() -> accessible(toolbox.getClass().getSuperclass().getDeclaredMethod("onConfirm", List.class)).invoke(toolbox, List.of(listedNode)));
            Thread.sleep(1000);
            Object favourite = ((List<?>) call(call(accessible(panelType.getDeclaredField("provider")).get(panel), "getContextMenuItem", "ReportContextMenu"), "getMenuItem")).get(0);
            Object friendly = ((List<?>) call(favourite, "getCreateSymbolItem")).stream().filter(item -> {
                try {
                    return ((String) call(item, "getId")).contains(".Friendly.");
                } catch (ReflectiveOperationException e) {
                    return false;
                }
            }).findFirst().orElseThrow();
            Object elementFactory = accessible(panelType.getDeclaredField("symbolsSidePanelMenuFactory")).get(panel);
            Object element = onFx(() -> call(accessible(elementFactory.getClass().getDeclaredField("elementFactory")).get(elementFactory),
                    "createSymbolCreationContextMenuElement", friendly, null, panel, null));
            onFx(() -> call(call(element, "getMenuElementAction"), "doAction"));
            Thread.sleep(1000);
            SwingUtilities.invokeAndWait(() -> {
                for (int id : new int[] {MouseEvent.MOUSE_PRESSED, MouseEvent.MOUSE_RELEASED, MouseEvent.MOUSE_CLICKED}) {
                    map.dispatchEvent(new MouseEvent(map, id, System.currentTimeMillis(), 0, x, y, 1, false, MouseEvent.BUTTON1));
                }
            });
            return listedNode;
        }

        private static <T extends AccessibleObject> T accessible(T member) {
            member.setAccessible(true);
            return member;
        }

        /** Calls the public method of that name and argument count on the object, whose class a bundle may hide. */
        private static Object call(Object target, String name, Object... args) throws ReflectiveOperationException {
            for (Class<?> type = target.getClass(); type != null; type = type.getSuperclass()) {
                for (Method method : type.getDeclaredMethods()) {
                    if (method.getName().equals(name) && method.getParameterCount() == args.length) {
                        return accessible(method).invoke(target, args);
                    }
                }
            }
            throw new NoSuchMethodException(name);
        }

        private static Object onFx(Callable<Object> task) throws Exception {
            CompletableFuture<Object> done = new CompletableFuture<>();
            Platform.runLater(() -> {
                try {
                    done.complete(task.call());
                } catch (Exception e) {
                    done.completeExceptionally(e);
                }
            });
            return done.get(10, TimeUnit.SECONDS);
        }

        /** The component whose name or class name ends with the given name. */
        private static Component find(String name, Component component) {
            if (name.equals(component.getName()) || component.getClass().getName().endsWith(name)) {
                return component;
            }
            for (Component child : component instanceof Container ? ((Container) component).getComponents() : new Component[0]) {
                Component found = find(name, child);
                if (found != null) {
                    return found;
                }
            }
            return null;
        }
    }

    /**
     * The user's part: starts the launcher and answers the first message dialog that it shows with its first
     * button once the dialog waits for an answer, after writing the dialog's title and message to the file that
     * dialog.file names.
     */
    static class DialogAnsweringStart {
        public static void main(String[] args) throws Exception {
            Thread user = new Thread(() -> {
                try {
                    while (true) {
                        Thread.sleep(200);
                        for (Window window : Window.getWindows()) {
                            JOptionPane pane = window instanceof JDialog && window.isShowing() && waitsForAnAnswer()
                                    ? find(JOptionPane.class, window) : null;
                            if (pane != null) {
                                Files.writeString(Paths.get(System.getProperty("dialog.file")),
                                        ((JDialog) window).getTitle() + ": " + pane.getMessage());
                                SwingUtilities.invokeLater(() -> find(JButton.class, pane).doClick());
                                return;
                            }
                        }
                    }
                } catch (InterruptedException | IOException e) {
                    e.printStackTrace();
                }
            });
            user.setDaemon(true);
            user.start();
            StartOSGi.main(args);
        }

        /**
         * Whether a thread waits in a modal dialog's loop, as the dialog that a user answers does: a click handled before
         * the dialog's shown event resets its answer (JOptionPane), one before its thread is in the loop leaves that thread
         * there (java.awt.Dialog.show).
         */
        private static boolean waitsForAnAnswer() {
            return Thread.getAllStackTraces().values().stream().anyMatch(stack -> Arrays.stream(stack).anyMatch(
                    frame -> frame.getClassName().equals("java.awt.WaitDispatchSupport") && frame.getMethodName().equals("enter")));
        }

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
