/*
 * Lays out a copy of the STC home's bundles and settings in a temporary base folder, adds a probe
 * bundle, and launches StartOSGi as a separate java process for each step, then checks what each
 * launch leaves: its exit code, its console file, the probe's answer file, the framework cache and
 * the log. A test launches with -install before a plain launch. writeProbeBundle builds a bundle
 * jar from one activator's package in the test classes; the other OSGi tests use it too.
 */
package com.privivio.sitaware.framework.osgi;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.privivio.sitaware.framework.osgi.probe.FrameworkProbeActivator;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;
import java.util.Properties;
import java.util.TreeMap;
import java.util.concurrent.TimeUnit;
import java.util.jar.Attributes;
import java.util.jar.JarEntry;
import java.util.jar.JarOutputStream;
import java.util.jar.Manifest;
import java.util.stream.Stream;

import org.apache.commons.io.FileUtils;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/**
 * Starts the STC home that the build lays out (target/stc-home) as its users do: StartOSGi with
 * app.name, basedir and app.type=STC, first with -install, then plainly.
 */
public class StartOSGiTest {
    /**
     * The home that the build lays out, unless the stc.home property names another.
     */
    private static final Path HOME = Paths.get(System.getProperty("stc.home", "target/stc-home"));

    @TempDir
    Path basedir;

    /** The console output of the last launch. */
    private Path console;

    /**
     * Each test gets a fresh copy, so whatever a launch writes never touches the built home.
     */
    @BeforeEach
    void copyHome() throws IOException {
        FileUtils.copyDirectory(HOME.resolve("bundles").toFile(), basedir.resolve("bundles").toFile());
        FileUtils.copyDirectory(HOME.resolve("etc").toFile(), basedir.resolve("etc").toFile());
        writeProbeBundle(basedir.resolve("bundles/zz.probe.jar"), FrameworkProbeActivator.class);
    }

    @Test
    void startsTheInstalledBundlesWhoseServicesAnswerAnotherBundleAndStopsCleanly() throws Exception {
        // -install must end with 0 before the plain launch, which starts what it installed.
        assertEquals(0, exitCode(launch("-install")));

        Process server = launch();
        Path answers = basedir.resolve("probe.properties");
        // Polls at most 600 times 100 ms apart, a minute, and stops early if the server dies, so a
        // failed start does not wait out the minute.
        for (int i = 0; i < 600 && !Files.exists(answers) && server.isAlive(); i++) {
            Thread.sleep(100);
        }
        assertTrue(Files.exists(answers), "the probe bundle got every framework service; " + output() + log());
        Properties probe = new Properties();
        try (InputStream in = Files.newInputStream(answers)) {
            probe.load(in);
        }
        // Each property is an answer the probe got from a framework service; the configuration
        // value must also land in var/settings/System.properties.
        assertEquals("written by the probe", probe.getProperty("configuration"));
        assertTrue(Files.readString(basedir.resolve("var/settings/System.properties")).contains("probe.value=written by the probe"));
        assertEquals("stored by the probe", probe.getProperty("storage"));
        assertEquals("Unclassified,Restricted,Confidential,Secret", probe.getProperty("classifications"));
        // The probe's time must be within a minute of this machine's clock.
        assertTrue(Math.abs(Long.parseLong(probe.getProperty("time")) - System.currentTimeMillis()) < 60_000);
        assertEquals("false", probe.getProperty("license"));

        // destroy asks the process to end; an exit value of 0 and the STOPPING state change in the
        // log show the stop was handled by the program.
        server.destroy();
        assertTrue(server.waitFor(60, TimeUnit.SECONDS));
        assertEquals(0, server.exitValue());
        assertTrue(log().matches("(?s).*Application state change: (STARTING|RUNNING) -> STOPPING.*"), log());
    }

    @Test
    void mergeReinstallsEveryJarAndUpdateUninstallsTheBundleWhoseJarIsGone() throws Exception {
        assertEquals(0, exitCode(launch("-install")));
        Map<String, String> installed = installedBundles();
        // Map values are the bundle ids read from the cache, keyed by jar name.
        assertTrue(installed.containsKey("zz.probe.jar"));

        // With the probe's jar gone, -merge keeps the probe's bundle under the same id but
        // reinstalls the others, as the changed id of the internal bundle shows; -update then
        // drops the bundle whose jar is missing and keeps the others' ids.
        Files.delete(basedir.resolve("bundles/zz.probe.jar"));
        assertEquals(0, exitCode(launch("-merge", "-noinfo")));
        Map<String, String> merged = installedBundles();
        assertEquals(installed.keySet(), merged.keySet());
        assertEquals(installed.get("zz.probe.jar"), merged.get("zz.probe.jar"));
        assertNotEquals(installed.get("sitaware.082_internal.jar"), merged.get("sitaware.082_internal.jar"));

        assertEquals(0, exitCode(launch("-update", "-noinfo")));
        Map<String, String> updated = installedBundles();
        assertFalse(updated.containsKey("zz.probe.jar"));
        assertEquals(merged.get("sitaware.082_internal.jar"), updated.get("sitaware.082_internal.jar"));
    }

    @Test
    void aMissingAppNameEndsTheStartWithItsError() throws Exception {
        // No -Dapp.name is given; the output is read to its end before the exit code is taken,
        // which also drains the pipe.
        Process process = new ProcessBuilder(java(), "-cp", HOME.resolve("lib") + File.separator + "*",
                "-Dbasedir=" + basedir, StartOSGi.class.getName(), "-install").redirectErrorStream(true).start();
        String output = new String(process.getInputStream().readAllBytes(), StandardCharsets.UTF_8);
        assertNotEquals(0, exitCode(process));
        assertTrue(output.contains("Missing required system property 'app.name'."), output);
    }

    private Process launch(String... args) throws IOException {
        // Logging goes through the program's LogManager, and user.home and basedir both point into
        // the temporary folder, so no launch uses the real home.
        List<String> command = new ArrayList<>(Arrays.asList(java(), "-cp", HOME.resolve("lib") + File.separator + "*",
                "-Djava.util.logging.manager=com.privivio.sitaware.framework.logging.LogManager", "-Duser.home=" + basedir, "-Dapp.name=STC", "-Dbasedir=" + basedir, "-Dapp.type=STC",
                StartOSGi.class.getName()));
        command.addAll(Arrays.asList(args));
        // Each launch writes a new console file named by nanoTime; console keeps the latest for
        // output().
        console = basedir.resolve("console-" + System.nanoTime() + ".txt");
        return new ProcessBuilder(command).redirectErrorStream(true).redirectOutput(console.toFile()).start();
    }

    private static String java() {
        return Paths.get(System.getProperty("java.home"), "bin", "java").toString();
    }

    private static int exitCode(Process process) throws InterruptedException {
        // Fails the test if the process has not ended within 60 seconds, rather than exitValue
        // throwing on a live process.
        assertTrue(process.waitFor(60, TimeUnit.SECONDS));
        return process.exitValue();
    }

    private String output() throws IOException {
        return Files.readString(console);
    }

    /**
     * @return the jar name of each bundle in the framework's cache, with the bundle's id
     */
    private Map<String, String> installedBundles() throws IOException {
        Map<String, String> bundles = new TreeMap<>();
        try (Stream<Path> dirs = Files.list(basedir.resolve("cache"))) {
            for (Path info : (Iterable<Path>) dirs.map(d -> d.resolve("bundle.info")).filter(Files::exists)::iterator) {
                List<String> lines = Files.readAllLines(info);
                bundles.put(lines.get(1).substring(lines.get(1).lastIndexOf('/') + 1), lines.get(0));
            }
        }
        return bundles;
    }

    private String log() throws IOException {
        Path log = basedir.resolve("var/logs/systematic.sitaware.log");
        return Files.exists(log) ? Files.readString(log) : "(no log)";
    }

    /**
     * A probe bundle holds the classes of its activator's package and reaches the framework's packages through
     * dynamic imports, as the program's own bundles do. Headers given as name and value follow.
     */
    public static void writeProbeBundle(Path jar, Class<?> activator, String... headers) throws IOException {
        Manifest manifest = new Manifest();
        Attributes main = manifest.getMainAttributes();
        // Manifest writes its main attributes only when Manifest-Version is set.
        main.put(Attributes.Name.MANIFEST_VERSION, "1.0");
        main.putValue("Bundle-ManifestVersion", "2");
        // A default name; a Bundle-SymbolicName pair given in headers replaces it, as putValue
        // overwrites.
        main.putValue("Bundle-SymbolicName", "probe");
        main.putValue("Bundle-Activator", activator.getName());
        main.putValue("DynamicImport-Package", "*");
        // Headers come as name then value, so their count must be even.
        for (int i = 0; i < headers.length; i += 2) {
            main.putValue(headers[i], headers[i + 1]);
        }
        // The package path is both the folder read under the class output and the prefix of every
        // entry in the jar.
        String dir = activator.getPackage().getName().replace('.', '/');
        // The code source location must be a folder of compiled classes, since the package folder
        // is listed inside it.
        Path classes = Paths.get(activator.getProtectionDomain().getCodeSource().getLocation().getPath());
        try (OutputStream file = Files.newOutputStream(jar); JarOutputStream out = new JarOutputStream(file, manifest);
             Stream<Path> probeClasses = Files.list(classes.resolve(dir))) {
            // Every file in the activator's package folder, nested classes included, goes into the
            // jar under the same path.
            for (Path cls : (Iterable<Path>) probeClasses::iterator) {
                out.putNextEntry(new JarEntry(dir + "/" + cls.getFileName()));
                out.write(Files.readAllBytes(cls));
                out.closeEntry();
            }
        }
    }
}
