/*
 * Starts and stops a single OSGi framework held in a static field, and tracks the application
 * state around it. initFramework looks up exactly one FrameworkFactory with ServiceLoader. It then
 * builds the launch configuration from fixed package lists plus extras from the settings file, and
 * creates and initialises the framework. It retries without Felix cache locking when the cache
 * folder is not writable or the locked init fails. Shutdown runs stopFramework, then shutdown,
 * which stops the framework under a watchdog and always ends in Runtime.halt. The same file also
 * gathers host, JVM and build details as text lines for the log or a writer.
 */
package com.privivio.sitaware.framework.internal.application;

import com.privivio.sitaware.framework.application.ApplicationState;
import com.privivio.sitaware.framework.application.ApplicationType;
import com.privivio.sitaware.framework.utility.BmServiceListener;
import com.privivio.sitaware.framework.utility.FrameworkConstants;
import com.privivio.sitaware.framework.utility.concurrent.ExecutorServiceFactory;
import com.privivio.sitaware.framework.utility.internalapi.io.FallbackFileHelper;
import com.privivio.sitaware.framework.utility.util.MiscTools;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.PrintWriter;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Properties;
import java.util.ServiceLoader;
import java.util.concurrent.TimeUnit;

import org.osgi.framework.BundleEvent;
import org.osgi.framework.BundleException;
import org.osgi.framework.BundleListener;
import org.osgi.framework.Constants;
import org.osgi.framework.FrameworkEvent;
import org.osgi.framework.launch.Framework;
import org.osgi.framework.launch.FrameworkFactory;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Provides setup and shutdown of the framework.
 */
public class SWFLFramework {

    /**
     * Default time out in milliseconds for orderly shutdown. If exceeded the system is killed.
     */
    public static final long SHUTDOWN_TIMEOUT_MS = 30 * 1000L;

    /**
     * Lock held while stopFramework checks for STOPPING and sets it, so only the first concurrent
     * caller logs and proceeds to shutdown.
     */
    private static final Object SHUTDOWN_SYNC = new Object();

    /**
     * Passed with every state change to ApplicationState.setState.
     */
    private static final String FRAMEWORK_STATE_KEY = "SWFLFramework_:)";

    /**
     * Initial start level for installed bundles. It is one below the framework's beginning level,
     * so bundles left at the default are started once the framework reaches level 10.
     */
    private static final int DEFAULT_BUNDLE_START_LEVEL = 9;
    private static final int FRAMEWORK_FINAL_START_LEVEL = 10;

    private static Logger log;
    /**
     * Set once through setFramework, or replaced directly by startFrameworkWithoutCacheLock.
     * shutdown and waitForFrameworkToStop dereference it, so they need initFramework or
     * setFramework to have run first.
     */
    private static Framework framework;

    private SWFLFramework() {
    }

    /**
     * The logger is created on first use rather than at class load.
     */
    private static Logger getLogger() {
        if (log == null) {
            log = LoggerFactory.getLogger(SWFLFramework.class);
        }
        return log;
    }

    /**
     * Marks the application INITIALIZING with state logging switched off, unlike the other state
     * changes here.
     */
    public static void preInit() {
        setApplicationState(ApplicationState.INITIALIZING, false);
    }

    /**
     * One-shot setter: a second call throws, even with the same instance.
     */
    public static void setFramework(Framework framework) {
        if (SWFLFramework.framework != null) {
            throw new IllegalStateException("Framework already set");
        }
        SWFLFramework.framework = framework;
    }

    /**
     * Initialize "system bundle", OSGi framework.
     *
     * @param applicationStarting true if application is starting, false if only framework is starting
     * @throws IOException
     * @throws BundleException
     */
    public static Framework initFramework(boolean applicationStarting) throws IOException, BundleException {
        if (framework != null) {
            throw new IllegalStateException("Framework already initialized");
        }

        setApplicationState(ApplicationState.STARTING);

        final Iterator<FrameworkFactory> availableFrameworks = ServiceLoader.load(FrameworkFactory.class).iterator();
        if (!availableFrameworks.hasNext()) {
            throw new IllegalStateException("Could not find any framework factory.");
        }
        final FrameworkFactory factory = availableFrameworks.next();
        if (availableFrameworks.hasNext()) {
            throw new IllegalStateException("More that one framework factory found.");
        }

        getLogger().debug("Initialising Framework...");

        final Map<String, String> configProps = new HashMap<>();
        // If the system property is unset, the storage entry is mapped to null.
        configProps.put(Constants.FRAMEWORK_STORAGE, System.getProperty("systematic.sitaware.home.cache"));

        // applicationStarting is passed as the logError flag, so an unreadable settings file is
        // logged as an error only on a full application start, and as debug otherwise.
        Properties properties = getProperties(applicationStarting);

        // Packages that are always delegated to the boot class loader:
        String extraBootDelegation = properties.getProperty("application.osgi.bootdelegation");
        // A configured value "org.example.*" becomes ",org.example.*" and is appended to the fixed
        // list below. An absent property appends nothing.
        extraBootDelegation = extraBootDelegation != null ? "," + extraBootDelegation : "";
        configProps.put(Constants.FRAMEWORK_BOOTDELEGATION,
                "com.javafx.*,com.jprofiler.*,com.microsoft.*,com.sun.*,com.sun.management.*,com.privivio.sitaware.framework.application.*,com.privivio.sitaware.framework.auditing.*,glass.*,javafx.*,javax.*, netscape.*,org.apache.commons.*,org.apache.cxf.*,org.freestandards.*,org.w3c.*,org.xml.*,sun.*,sun.awt.*,sun.font.*,sun.security.util.*" + extraBootDelegation);
        // The delegated packages are on the launcher's class path, so they are delegated to the
        // class loader that loaded the framework.
        configProps.put(Constants.FRAMEWORK_BUNDLE_PARENT, Constants.FRAMEWORK_BUNDLE_PARENT_FRAMEWORK);

        // Additional packages exported by the system bundle:
        String extraSystemPackages = properties.getProperty("application.osgi.systempackages");
        extraSystemPackages = extraSystemPackages != null ? "," + extraSystemPackages : "";
        configProps.put(Constants.FRAMEWORK_SYSTEMPACKAGES_EXTRA,
                "com.sun.javafx,com.sun.javafx.collections,com.sun.javafx.css,com.sun.javafx.css.converters,com.sun.javafx.event,com.sun.javafx.runtime,com.sun.javafx.scene.control,com.sun.javafx.scene.control.behavior,com.sun.javafx.scene.control.skin,com.sun.javafx.scene.control.skin,com.sun.javafx.scene.text,com.sun.javafx.scene.traversal,com.sun.javafx.tk,com.sun.javafx.webkit,com.sun.management,com.sun.webkit,com.privivio.sitaware.framework.osgi,javafx,javafx.animation,javafx.application,javafx.beans,javafx.beans.binding,javafx.beans.property,javafx.beans.value,javafx.collections,javafx.collections.transformation,javafx.concurrent,javafx.css,javafx.embed.swing,javafx.event,javafx.fxml,javafx.geometry,javafx.scene,javafx.scene.canvas,javafx.scene.chart,javafx.scene.control,javafx.scene.control.cell,javafx.scene.effect,javafx.scene.image,javafx.scene.input,javafx.scene.layout,javafx.scene.media,javafx.scene.paint,javafx.scene.shape,javafx.scene.text,javafx.scene.transform,javafx.scene.web,javafx.stage,javafx.util,javafx.util.converter,netscape.javascript,org.controlsfx.glyphfont,org.w3c.dom,security,sun.misc"
                + extraSystemPackages);

        configProps.put("felix.startlevel.bundle", Integer.toString(DEFAULT_BUNDLE_START_LEVEL));
        configProps.put(Constants.FRAMEWORK_BEGINNING_STARTLEVEL, Integer.toString(FRAMEWORK_FINAL_START_LEVEL));

        // "Apache Felix Config Admin" setting: keep configuration in memory
        configProps.put("felix.cm.pm", "memory");

        // Felix HTTP:
        configProps.put("org.apache.felix.http.enable", Boolean.toString(properties.containsKey("web.port")));
        // The HTTP service above is enabled only when the settings contain a web.port key,
        // whatever its value; its log output goes to java.util.logging.
        configProps.put("org.apache.felix.http.log.jul", Boolean.TRUE.toString());

        // Cannot throw here, because the guard at the top of the method ensures no framework is
        // set yet.
        setFramework(factory.newFramework(configProps));

        // The locked init is attempted only when the cache folder passes the write probe. Any
        // exception from that init falls back to a fresh instance with locking disabled, replacing
        // the failed one.
        boolean tryWithLock = shouldUseCacheLock();
        if (tryWithLock) {
            try {
                framework.init();
            } catch (Exception ex) {
                startFrameworkWithoutCacheLock(factory, configProps);
            }
        } else {
            startFrameworkWithoutCacheLock(factory, configProps);
        }

        // Registered after init, because the framework's bundle context is available only once
        // init has run.
        addFrameworkListener();

        // Only a full application start installs the JVM shutdown hook; a framework-only start
        // leaves stopping to its caller.
        if (applicationStarting) {
            registerShutdownHook();
        }

        return framework;
    }

    /**
     * Returns false when an existing cache.lock is not writable. Otherwise it probes the cache
     * folder by deleting an existing writable probe file, or by creating and deleting a new one.
     * If the probe file exists but cannot be deleted, createNewFile returns false and so does this
     * method. An IOException, for example from a missing cache folder, also gives false.
     */
    private static boolean shouldUseCacheLock() {
        String mainPath = System.getProperty("systematic.sitaware.home");
        File cacheLock = new File(mainPath + File.separator + "cache/cache.lock");

        if (cacheLock.exists() && !cacheLock.canWrite()) {
            return false;
        }

        // Test if we have write access to the cache folder
        File testFile = new File(mainPath + File.separator + "cache/writable.lock");
        try {
            if (testFile.exists() && testFile.canWrite() && testFile.delete()) {
                return true;
            } else if (testFile.createNewFile()) {
                testFile.delete();
                return true;
            }
        } catch (IOException ex) {
            return false;
        }
        return false;
    }

    /**
     * The config is copied into a new map, with felix.cache.locking set to false. The field is
     * assigned directly because setFramework would throw, since the first instance is already
     * stored.
     */
    private static void startFrameworkWithoutCacheLock(FrameworkFactory factory, Map<String, String> configProps) throws BundleException {
        getLogger().warn("Cannot create felix cache lock (Probably read-only installation or lacking permissions)");
        configProps.put("felix.cache.locking", Boolean.toString(false));
        framework = factory.newFramework(new HashMap<String, String>(configProps));
        framework.init();
    }

    /**
     * Listens for the system bundle (id 0) stopping, so the state becomes STOPPING even when the
     * stop did not come through stopFramework. Exceptions are logged so they never escape into the
     * framework's event dispatch.
     */
    private static void addFrameworkListener() {
        framework.getBundleContext().addBundleListener(new BundleListener() {

            @Override
            public void bundleChanged(final BundleEvent event) {
                try {
                    // The system bundle (id 0) stopping marks the application as stopping
                    if ((event.getBundle().getBundleId() == 0)
                            && ((event.getType() == BundleEvent.STOPPED) || (event.getType() == BundleEvent.STOPPING))) {
                        setApplicationState(ApplicationState.STOPPING);
                    }
                } catch (Exception e) {
                    getLogger().warn("Error in bundle change listener", e);
                }
            }
        });
    }

    /**
     * Package-level variant that always logs the state change.
     */
    static void setApplicationState(ApplicationState state) {
        setApplicationState(state, true);
    }

    /**
     * The current state is read only after one has been set; before that, prev is null, so the
     * first state is always applied. Setting the same state twice is a no-op.
     */
    private static void setApplicationState(ApplicationState state, boolean log) {
        ApplicationState prev = ApplicationState.isStateSet() ? ApplicationState.getState() : null;
        if (prev != state) {
            ApplicationState.setState(state, FRAMEWORK_STATE_KEY, log);
        }
    }

    /**
     * The first caller sets STOPPING and logs, for example "Shutting down: restart (2)" for reason
     * "restart" and exit code 2, or just "Shutting down" when reason is null. Later callers, and
     * any call after the system bundle listener has marked STOPPING, return at once. shutdown runs
     * outside the lock, so waiting for the framework does not block those callers.
     */
    static final void stopFramework(final int exitCode, final String reason) {
        synchronized (SHUTDOWN_SYNC) {
            if (ApplicationState.getState() == ApplicationState.STOPPING) {
                // Already stopping
                return;
            }
            setApplicationState(ApplicationState.STOPPING);

            String message = "Shutting down";
            message += (reason != null ? (": " + reason + " (" + exitCode + ")") : "");
            getLogger().info(message);
        }
        shutdown(exitCode);
    }

    /**
     * The hook prints to the console when one is attached and flags BmServiceListener as shutting
     * down. After a 200 ms pause it runs shutdown(0). Any exception is swallowed so the hook
     * thread ends quietly.
     */
    static void registerShutdownHook() {
        Runtime.getRuntime().addShutdownHook(new Thread("Application Shutdown Hook") {
            @Override
            public void run() {
                if (System.console() != null) {
                    System.console().writer().println("Shutting down...");
                }

                try {
                    BmServiceListener.setShuttingDown();
                    TimeUnit.MILLISECONDS.sleep(200);
                    shutdown(0);
                } catch (Exception ex) {
                }
            }
        });
    }

    /**
     * Never returns normally: both the main path and the watchdog end in Runtime.halt, which skips
     * other shutdown hooks. The watchdog halts with the original code after SHUTDOWN_TIMEOUT_MS.
     * The main path stops the framework and waits up to the same timeout, so whichever finishes
     * first decides the exit.
     */
    static void shutdown(int exitCode) {

        final int finalExitCode = exitCode;
        // Watchdog: halts the application if the orderly shutdown exceeds the timeout
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    TimeUnit.MILLISECONDS.sleep(SHUTDOWN_TIMEOUT_MS);
                    //uncompleted shutdown, shutting down threads and halting
                    shutdownInternals();
                    // The watchdog halts with the caller's code, not the -1 the main path uses for
                    // an unclean stop.
                    Runtime.getRuntime().halt(finalExitCode);
                } catch (InterruptedException e) {
                    getLogger().warn("Application shutdown");
                    Thread.currentThread().interrupt(); // Reset interrupted status
                }
            }
        }, "swfl-shutdown").start();

        FrameworkEvent event = null;
        try {
            framework.stop();
            event = waitForFrameworkToStop(SHUTDOWN_TIMEOUT_MS);
        } catch (Exception e) {
            e.printStackTrace();
        }

        // A wait that ends in any event other than STOPPED, such as a timeout, turns the exit code
        // into -1. If stop or the wait throws, event stays null and the given code is kept.
        if (event != null && event.getType() != FrameworkEvent.STOPPED) {
            exitCode = -1; // Return bad exit code on unclean shutdown
        }
        shutdownInternals();
        Runtime.getRuntime().halt(exitCode);
    }

    /**
     * Shuts down the executors created through ExecutorServiceFactory. LinkageError is caught as
     * well as Exception, so class loading failing after the framework stop cannot prevent the halt
     * that follows.
     */
    private static void shutdownInternals() {
        try {
            ExecutorServiceFactory.shutdownNow();
        } catch (Exception | LinkageError ex) {
            // ignore; after the framework's stop this bundle's wiring may no longer load the class
        }
    }

    /**
     * Delegates to Framework.waitForStop; a timeout of 0 waits without limit.
     */
    public static FrameworkEvent waitForFrameworkToStop(long timeout) throws InterruptedException {
        return framework.waitForStop(timeout);
    }

    /**
     * Loads key-values from the system properties file and returns them in a
     * properties.
     *
     * @param logError true to log error on failure, false to only log debug
     */
    private static Properties getProperties(boolean logError) throws IOException {
        final Properties sysProperties = new Properties();
        final String settingsPath = FallbackFileHelper.getPreferredOrFallbackFileAsString(FrameworkConstants.getEtcDir().getAbsolutePath() + File.separatorChar + FrameworkConstants.getSettingsFolder() + File.separatorChar,
                FrameworkConstants.getSystemPropertyFilename(), FrameworkConstants.getSystemPropertyOldFilename());

        FileInputStream fis = null;
        try {
            fis = new FileInputStream(settingsPath);
            sysProperties.load(fis);
        } catch (IOException ex) {
            if (logError) {
                getLogger().error("Cannot read additional framework properties", ex);
            } else {
                getLogger().debug("Cannot read additional framework properties", ex);
            }
        } finally {
            if (fis != null) {
                try {
                    fis.close();
                } catch (IOException ignore) {
                }
            }
        }

        return sysProperties;
    }

    /**
     * Returns an empty list when the home property is unset, so callers print nothing beyond the
     * error. Build lines from the etc folder are used when present; otherwise a fixed release line
     * and "Build: n/a" stand in.
     */
    private static List<String> generateApplicationInfo() {
        final List<String> lines = new ArrayList<String>();

        final String mainPath = System.getProperty("systematic.sitaware.home");

        if (mainPath == null) {
            getLogger().error("Application main path is not set ({})", "systematic.sitaware.home");
            return lines;
        }

        String applicationType = ApplicationType.get();
        lines.add(String.format("Application: %s (Type: %s)", System.getProperty("app.name"), applicationType));

        final List<String> buildFileLines = getBuildFileLines();
        if (!buildFileLines.isEmpty()) {
            for (final String line : buildFileLines) {
                lines.add(line);
            }
        } else {
            lines.add(String.format("Release: %s", "3.4-HF2"));
            lines.add("Build: n/a");
        }

        lines.add(String.format("Host: %s", MiscTools.getHostName()));
        lines.add(String.format("Processors: %s", Runtime.getRuntime().availableProcessors()));
        lines.add(String.format("OS: %s, version: %s, arch: %s", System.getProperty("os.name"), System.getProperty("os.version"), System.getProperty("os.arch")));
        lines.add(String.format("Program folder: %s", mainPath));
        lines.add(String.format("JVM: %s (%s)", System.getProperty("java.version"), System.getProperty("java.vendor")));
        // Integer division truncates: a 536870912-byte maximum heap shows as 512 MB.
        lines.add(String.format("JVM Memory: %s MB", Runtime.getRuntime().maxMemory() / 1024 / 1024));
        lines.add(String.format("Running as user: %s", System.getProperty("user.name")));
        lines.add(String.format("Logging to %s", System.getProperty("systematic.sitaware.home.logs")));

        return lines;
    }

    public static void logApplicationInformation() {
        for (final String line : generateApplicationInfo()) {
            getLogger().info(line);
        }
    }

    public static void writeApplicationInformation(PrintWriter writer) {
        for (final String line : generateApplicationInfo()) {
            writer.println(line);
        }
    }

    /**
     * Each key becomes a display label by turning dots into spaces and capitalising the first
     * letter, so "build.number=42" gives "Build number: 42". An empty key makes substring throw;
     * that exception, like a missing file, is logged. Lines added before it are kept.
     */
    private static List<String> getBuildFileLines() {
        final List<String> lines = new ArrayList<String>();
        final String path = FrameworkConstants.getEtcDir().getAbsolutePath() + File.separator + "build-info.properties";

        InputStream file = null;
        Properties buildInfo = new Properties();
        try {
            file = new FileInputStream(path);
            buildInfo.load(file);

            for (final String key : buildInfo.stringPropertyNames()) {
                String text = key.replaceAll("\\.", " ");
                text = text.substring(0, 1).toUpperCase() + text.substring(1);

                lines.add(text + ": " + buildInfo.getProperty(key));
            }

        } catch (Exception ex) {
            getLogger().error("Error reading " + path, ex);
        } finally {

            if (file != null) {
                try {
                    file.close();
                } catch (IOException ignore) {
                }
            }
        }

        // Sorted by label text, because the key order from stringPropertyNames is unspecified.
        Collections.sort(lines);
        return lines;
    }
}
