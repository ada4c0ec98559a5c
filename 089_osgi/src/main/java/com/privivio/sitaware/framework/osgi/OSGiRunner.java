/*
 * Boots the OSGi application from the command line. It writes the install, data, log and user
 * folders into JVM system properties, installs a property-checking security manager and sets up
 * logging. It then parses the flags and runs the requested install, update, merge and start steps
 * against one framework instance. The entry point start must be called once and works through
 * these stages in order; unless an unchecked exception escapes, it ends the JVM with System.exit
 * and the exit code of the last step run. All state is static: the action flags, the framework,
 * the application lock, the lazily loaded settings files and the original console streams. Until
 * configureLogging has run, the debug, info, warn and error helpers write straight to the original
 * stdout and stderr.
 */
package com.privivio.sitaware.framework.osgi;

import com.sun.java.swing.plaf.windows.WindowsLookAndFeel;
import com.privivio.sitaware.framework.application.ApplicationType;
import com.privivio.sitaware.framework.internal.application.SWFLFramework;
import com.privivio.sitaware.framework.logging.LogConfigMonitor;
import com.privivio.sitaware.framework.logging.LoggingOutputStream;
import com.privivio.sitaware.framework.utility.BMServiceUtil;
import com.privivio.sitaware.framework.utility.FrameworkConstants;
import com.privivio.sitaware.framework.utility.PidFile;
import com.privivio.sitaware.framework.utility.SplashScreenUpdater;
import com.privivio.sitaware.framework.utility.commandline.CommandLineArgs;
import com.privivio.sitaware.framework.utility.concurrent.ExecutorServiceFactory;
import com.privivio.sitaware.framework.utility.i18n.LocaleParser;
import com.privivio.sitaware.framework.utility.internalapi.io.FallbackFileHelper;
import com.privivio.sitaware.framework.utility.logging.PerfLogging;
import com.privivio.sitaware.framework.utility.string.SystemVarResolver;
import com.privivio.sitaware.framework.utility.util.UTF8Control;

import java.awt.GraphicsEnvironment;
import java.awt.SplashScreen;
import java.io.Console;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.PrintStream;
import java.io.RandomAccessFile;
import java.net.ServerSocket;
import java.nio.channels.FileChannel;
import java.nio.channels.FileLock;
import java.nio.channels.OverlappingFileLockException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Properties;
import java.util.ResourceBundle;
import java.util.concurrent.TimeUnit;
import java.util.logging.Level;

import javax.swing.JOptionPane;
import javax.swing.UIManager;
import javax.swing.UnsupportedLookAndFeelException;

import org.osgi.framework.Bundle;
import org.osgi.framework.BundleContext;
import org.osgi.framework.BundleException;
import org.osgi.framework.FrameworkEvent;
import org.osgi.framework.launch.Framework;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class OSGiRunner {

    /**
     * The name of the system property that will contain the full path to the bundles folder.
     */
    public static final String KEY_BUNDLES_FOLDER = "systematic.sitaware.home.bundles";
    /**
     * System property holding all command-line arguments joined by CommandLineArgs; parseArguments
     * writes it so other parts of the application can read them.
     */
    public static final String KEY_ALL_ARGS = "systematic.sitaware.args.allargs";

    /**
     * Names of the java.util.logging loggers that receive redirected stdout (at INFO) and stderr
     * (at WARNING) in redirectConsoleOutputToLogger.
     */
    public static final String KEY_STDOUT_LOGGER = "com.privivio.sitaware.bm.stdout";
    public static final String KEY_STDERR_LOGGER = "com.privivio.sitaware.bm.stderr";
    private static final String ARG_START = "-start";
    private static final String ARG_UPDATE = "-update";
    private static final String ARG_INSTALL = "-install";
    private static final String ARG_REDIRECT = "-redirect";
    private static final String ARG_MERGE = "-merge";
    private static final String ARG_NO_INFO = "-noinfo";
    /**
     * Log texts used by doInstall, doUpdate and doMerge around their bundles folder check.
     */
    public static final String CHECK_IF_BUNDLES_FOLDER_EXIST_DESCRIPTION = "Check if Bundles folder exist";
    public static final String BUNDLES_FOLDER_DOESN_T_EXIST_DESCRIPTION = "Bundles folder doesn't exist";
    /**
     * Resource bundle key for the dialog shown when the bundles folder is missing or a merge
     * fails.
     */
    public static final String INSTALLATION_ERROR_RESOURCE_KEY = "InstallationError";
    /**
     * setupProperties sets this to "true" when a data storage path is configured, and that value
     * then triggers copying the settings files into SYSTEM_DATA.
     */
    public final static String CUSTOM_SYSTEM_DATA_KEY = "CUSTOM_SYSTEM_DATA";
    /**
     * Stays null until configureLogging runs; the log helpers test it to fall back to the original
     * console streams.
     */
    private static Logger logger = null;
    /**
     * Key in the system settings file; when its value parses as true, parseArguments forces an
     * install even without the -install flag.
     */
    private static final String SMT_ADMIN_REDEPLOY_PROPERTY_KEY = "osgi.runner.updatecache";

    /**
     * Initial delay and period, in seconds, of the LogConfigMonitor task scheduled by
     * configureLogging.
     */
    private static final long LOG_MONITOR_INTERVAL_SECS = 60;

    /**
     * Name of the bundles directory.
     */
    public final static String BUNDLE_DIR = "/bundles";
    
    /**
     * Name of the cache directory.
     */
    public final static String CACHE_DIR = "/cache";
    
    /**
     * Name of the etc directory.
     */
    public final static String ETC_DIR = "/etc";
    
    /**
     * Name of the logs directory.
     */
    public final static String LOGS_DIR = "/logs";
    
    /**
     * Name of the bin directory.
     */
    public final static String BIN_DIR = "/bin";
    
    /**
     * Name of the lib directory.
     */
    public final static String LIB_DIR = "/lib";
    
    /**
     * Name of the maps directory.
     */
    public final static String MAPS_DIR = "/maps";
    
    /**
     * Name of the resources directory.
     */
    public final static String RESOURCES_DIR = "/resources";

    /**
     * Name of the settings directory
     */
    public final static String SETTINGS_DIR = "/settings";

    /**
     * Extension of the standard home folder.
     */
    public final static String HOME_DIR_EXT = "/Application Data/Systematic/";

    /**
     * Non-Windows counterpart of HOME_DIR_EXT, used by setUserData.
     */
    public final static String HOME_DIR_EXT_LINUX = "/Systematic/";

    /**
     * Extension of the standard user data folder.
     */
    public final static String USER_DATA_EXT = "/User Data";

    /**
     * Non-Windows counterpart of USER_DATA_EXT, used by setUserData.
     */
    public final static String USER_DATA_EXT_LINUX = "/UserData";
    
    /**
     * Name of the documents directory.
     */
    private final static String DOC_DIR = "/docs";
    
    /**
     * Mandatory JVM properties
     */
    private static final HashMap<String, String> MANDATORY_JVM_PROPERTIES = new HashMap();
    static {
        // Replaces any value given on the command line, because setupProperties applies this map
        // with overwrite set to true.
        MANDATORY_JVM_PROPERTIES.put("java.util.logging.config.class", "com.privivio.sitaware.framework.logging.LogConfigReader");
        MANDATORY_JVM_PROPERTIES.put("org.apache.commons.logging.Log", "org.apache.commons.logging.impl.Jdk14Logger");
        // Stores a key name rather than a path: getDataStoragePath reads this property and uses
        // its value as the key to look up in the system settings file.
        MANDATORY_JVM_PROPERTIES.put("KEY_SYSTEM_STORAGE_PATH", "system.data.storage.path");
    }
    
    /**
     * Applied with overwrite false, so any value already set on the JVM wins over an entry here.
     */
    private static final HashMap<String, String> DEFAULT_JVM_PROPERTIES = new HashMap();
    
    /**
     * Action flags set by parseArguments, readRedeployProperty and setDefaultArgumentsIfNone, then
     * read by start and the do methods.
     */
    private static boolean install = false;
    private static boolean update = false;
    private static boolean start = false;
    private static boolean merge = false;
    private static boolean nogui = false;
    private static boolean noinfo = false;
    private static boolean redirect = false;

    /**
     * Loaded in start just after the security manager is installed; showErrorMessage,
     * showInformationMessage and the do methods read their texts from it.
     */
    private static ResourceBundle resourceBundle = null;

    // Used to synchronize between processes.
    private static FileChannel applicationLockChannel;
    /**
     * Held only while doStart runs the framework; its finally block releases it and deletes the
     * lock file.
     */
    private static FileLock applicationLock;
    /**
     * Created by SWFLFramework.initFramework in start and shared by doInstall, doUpdate, doMerge
     * and doStart.
     */
    private static Framework framework;

    /**
     * Loaded lazily on first use and cached; a file that can't be read leaves an empty set that is
     * never reloaded.
     */
    private static Properties systemProperties;
    private static Properties applicationProperties;

    /**
     * Captured at class initialization, before any redirection, so the log helpers and the restore
     * branch of redirectConsoleOutputToLogger always reach the real console.
     */
    private static final PrintStream ORG_STDOUT = System.out;
    private static final PrintStream ORG_STDERR = System.err;

    /**
     * Property names handed to PropertyCheckingSecurityManager by initializeSecurityManager, which
     * start calls only after setupProperties has written them.
     */
    private static final List<String> SECURE_PROPERTIES = Arrays.asList(
            "sun.java2d.ddoffscreen",
            "app.folder.name",
            "org.osgi.service.http.port",
            "org.apache.felix.https.keystore",
            "org.apache.felix.https.keystore.password",
            "java.io.tmpdir",
            "javax.xml.accessExternalSchema",
            "com.luciad.input.touch.windows.requireMultiTouch",
            "sun.jnu.encoding",
            "file.encoding",
            "app.type",
            "app.version",
            "app.name",
            "app.repo",
            "app.serverFolder.name",
            "app.clientFolder.name",
            "basedir",
            "file.separator",
            "user.dir",
            "user.home",
            "user.name",
            "pidFile",
            "fallback.user.home",
            "systematic.sitaware.home",
            "systematic.sitaware.home.etc",
            "systematic.sitaware.home.logs",
            "systematic.sitaware.home.doc",
            "USER_DATA",
            "SYSTEM_DATA",
            "TEMP",
            "systematic.sitaware.home.bundles");

    /**
     * Becomes the default handler for every thread once start has installed it.
     */
    private class UncaughtExceptionHandler implements Thread.UncaughtExceptionHandler {

        public void uncaughtException(Thread thread, Throwable cause) {
            try {
                // After redirectConsoleOutputToLogger has run, System.err is the stderr logger, so
                // these reports land in the log rather than on the console.
                System.err.println("Uncaught exception on " + thread + ": " + cause.getMessage());
                cause.printStackTrace();
            } catch (Throwable ignore) {
            }
        }
    }

    /**
     * Set JVM (System) Properties
     *
     * @param jvmProperties jvmProperies to set.
     * @param overwrite flag indicating whether to overwrite already existing properties.
     */
    private static void setJvmProperties(HashMap<String, String> jvmProperties, boolean overwrite) {
        // Example: with overwrite false and java.io.tmpdir already set, an entry for that key is
        // skipped; with overwrite true it is replaced.
        for (Map.Entry<String, String> e : jvmProperties.entrySet()) {
            if (!overwrite && System.getProperty(e.getKey()) != null) {
                continue;
            }
            System.setProperty(e.getKey(), e.getValue());
        }
    }

    /**
     * Application variants recognized from ApplicationType; an unrecognized or missing type maps
     * to OTHER.
     */
    private enum AppType {
        STC, SMT, SHC, OTHER
    }

    /**
     * Evaluated during class initialization after ORG_STDERR, so the error call in setAppType can
     * still print even though logger is null at that point.
     */
    private static final AppType myAppType = setAppType();

    private static AppType setAppType() {

        AppType type = null;
        String appType = ApplicationType.get();
        if (appType != null && appType.length() != 0) {
            try {
                // The match ignores case, so "stc" becomes STC; a value such as "abc" throws
                // IllegalArgumentException, which is swallowed so the method falls back to OTHER.
                type = AppType.valueOf(appType.toUpperCase());
            }
            catch (Exception ignored) {
            }
        }
        else {
            error("Undefined application type. Should be set using system property key 'app.type' or environment key 'APP_TYPE'.");
        }

        return (type != null) ? type : AppType.OTHER;
    }

    /**
     * Runs the whole launch sequence; mainPath is the install folder from which the bundles, etc,
     * lib and other folder properties are derived.
     */
    public void start(String mainPath, String[] args) {

        // Install a handler that prints uncaught exceptions together with their thread.
        Thread.setDefaultUncaughtExceptionHandler(new UncaughtExceptionHandler());

        // Pre-initialise the framework.
        SWFLFramework.preInit();

        try {
            // Must come first: ensureLogsDir, the settings-file lookups and the redirection below
            // all read the properties written here.
            setupProperties(mainPath);
            // The web server's settings, and the key and trust stores of the https calls to the STC's web services
            HttpServiceConfigurator.HTTP_SERVICE_CONFIGURATOR.configure();

            // Install the security manager that guards selected system properties
            initializeSecurityManager();

            // Setup the resourceBundle for messages and global use
            resourceBundle = ResourceBundle.getBundle("resources/OSGIStarterMessages", new UTF8Control());

            // Ensure logs folder exist so that log files can be created in it
            ensureLogsDir();

            // Runs after ensureLogsDir so the logs folder exists; from here on the log helpers use
            // the SLF4J logger instead of the console.
            configureLogging();

            //set config before parse input parameters
            if (!parseArguments(args)) {
                printUsage();
                return;
            }

            // Defaults apply only when no flag is set at all, and that includes an install forced
            // by the redeploy property.
            setDefaultArgumentsIfNone();
            printInfoToConsole();
            // Forced redirection: during install, update and merge all console output goes to the
            // logger whether or not -redirect was given; doStart later decides whether it stays
            // that way.
            redirectConsoleOutputToLogger(true);
            SWFLFramework.logApplicationInformation();

            // Only an STC launch that will start bundles checks the web server port; if the port
            // can't be bound, another instance is assumed and the process exits with code 2.
            if (start && isSTC() && isWebServerRunning()) {
                error("Exiting. Another " + getApplicationName() + " is running.");
                System.exit(2);
            }

            PerfLogging.start("APP_START");

            // An SMT run without GUI counts as a command-line tool and writes no pid file; doStart
            // uses the same check to skip the application lock.
            if (!isSMTCLI()) {
                createPidFile();
            }

            try {
                // SplashScreen.getSplashScreen returns null when no splash image is configured;
                // any exception from the splash setup is ignored so it can't stop the launch.
                if (isGuiAllowed()) {

                    // Splash screen with info about the current update
                    SplashScreenUpdater.init(SplashScreen.getSplashScreen());
                    SplashScreenUpdater.addCopyright();
                    SplashScreenUpdater.setText(resourceBundle.getString("Initialising"));
                }
            }
            catch (Exception ignored) {
            }

            // An UnsupportedLookAndFeelException thrown here ends in the catch below with exit
            // code -1.
            setupLookAndFeel();

            // Initialize the framework
            framework = SWFLFramework.initFramework(start);

            // The steps run in the fixed order install, update, merge, start, and each later step
            // runs only while exitCode is still 0. Example: with -install -start, a doInstall
            // result of -1 skips doStart and the JVM exits with -1.
            int exitCode = 0;

            // Perform the work
            if (install) {
                exitCode = doInstall();
            }

            if (exitCode == 0 && update) {
                exitCode = doUpdate();
            }

            if (exitCode == 0 && merge) {
                exitCode = doMerge();
            }

            if (exitCode == 0 && start) {
                exitCode = doStart();
            }

            // Ends the JVM on both success and failure of the steps, so the exit call below is
            // reached only through the catch.
            System.exit(exitCode);
        }
        catch (IOException | BundleException | UnsupportedLookAndFeelException ex) {
            error("Could Not Start Framework", ex);
            showErrorMessage("UnknownError");
        }

        System.exit(-1);
    }

    /**
     * Example: with no arguments an SHC or STC run gets start, redirect and nogui, while an SMT
     * run gets only start and redirect. Passing -nogui alone counts as a flag, so no step runs and
     * the process exits with 0.
     */
    private void setDefaultArgumentsIfNone() {
        if (!start && !update && !install && !nogui && !redirect && !merge && !noinfo) {
            start = true;
            redirect = true;
            if (isSHC() || isSTC()) {
                nogui = true;
            }
        }
    }

    /**
     * scheduleWithFixedDelay first runs the monitor after 60 seconds, then again 60 seconds after
     * each run finishes.
     */
    private void configureLogging() {
        logger = LoggerFactory.getLogger(OSGiRunner.class);

        // Verify the log configuration file each minute for changes
        ExecutorServiceFactory.getMainScheduledExecutorService()
                .scheduleWithFixedDelay(new LogConfigMonitor(), LOG_MONITOR_INTERVAL_SECS,
                        LOG_MONITOR_INTERVAL_SECS, TimeUnit.SECONDS);
    }

    /**
     * Writes the process id only when the pidFile property is set and PidFile returns an id; a
     * write failure is logged and startup continues.
     */
    private void createPidFile() {
        String pidFile = System.getProperty("pidFile");
        if (pidFile != null) {
            Integer pid = PidFile.getProcessId();
            if (pid != null) {
                try {
                    PidFile.write(pid, new File(pidFile));
                }
                catch (IOException e) {
                    logger.error("Could not write pid file", e);
                }
            }
        }
    }

    /**
     * Does nothing unless acquireApplicationLock obtained a lock; IO errors during release, close
     * or delete are ignored.
     */
    private static void releaseApplicationLock() {
        if (applicationLock != null) {
            try {
                applicationLock.release();
                applicationLockChannel.close();
                Files.deleteIfExists(getApplicationLockPath());
            }
            catch (IOException ignored) {
            }
        }
    }

    /**
     * Returns true when this process holds an exclusive lock on the lock file in the user home.
     * tryLock returns null when another process holds the lock, and an
     * OverlappingFileLockException means this JVM already holds it; both cases return false. If
     * the lock file can't be opened, the method returns true so startup goes on without a lock.
     */
    private static boolean acquireApplicationLock() {
        Path applicationLockPath = getApplicationLockPath();

        try {
            applicationLockChannel = new RandomAccessFile(applicationLockPath.toFile(), "rw").getChannel();
            applicationLock = applicationLockChannel.tryLock();
        }
        catch (OverlappingFileLockException e) {
            logger.debug("Application lock in use!", e);
        }
        catch (IOException e) {
            logger.debug("Unable to create Application lock file!", e);
            return true;
        }

        return applicationLock != null;
    }

    private static Path getApplicationLockPath() {
        // Example: user home C:/Users/u and application type stc give C:/Users/u/stc.lock.
        return Paths.get(getUserHome()).resolve(ApplicationType.get() + ".lock");
    }

    private static String getApplicationName() {
        return System.getProperty("app.name");
    }

    private static String getApplicationFolderName() {
        return System.getProperty("app.folder.name");
    }

    /**
     * Detects a running server by trying to bind the port: binding succeeds only if no other
     * socket holds it, and the try-with-resources closes the socket at once.
     */
    private boolean isWebServerRunning() {
        try (ServerSocket ignored = new ServerSocket(getWebServerPort())) {
            return false;
        }
        catch (IOException ignored) {
            return true;
        }
    }

    /**
     * SHC takes its port from BMServiceUtil; every other type uses 9090.
     */
    private int getWebServerPort() {
        if (isSHC()) {
            return BMServiceUtil.getWebPort();
        }
        else {
            return Integer.parseInt("9090");
        }
    }

    private static boolean isSTC() {
        return AppType.STC == myAppType;
    }

    private static boolean isSHC() {
        return AppType.SHC == myAppType;
    }

    private static boolean isSMT() {
        return AppType.SMT == myAppType;
    }

    /**
     * A GUI is allowed only without -nogui and with a display; a headless JVM never shows dialogs
     * or the splash text.
     */
    private static boolean isGuiAllowed() {
        return !nogui && !GraphicsEnvironment.isHeadless();
    }

    /**
     * Starts the installed bundles and blocks until the framework stops. Returns 0 after the
     * framework has stopped, 2 when another instance holds the lock, and -1 on errors or when no
     * application bundles are installed.
     */
    private static int doStart() {

        BundleContext bundleContext = framework.getBundleContext();

        if (BundleUtilities.applicationInstalled(bundleContext)) {
            try {
                if (!isSMTCLI() && !acquireApplicationLock()) {
                    error("Exiting. Another " + getApplicationName() + " is running.");
                    return 2;
                }

                debug("Starting Bundles...");
                SplashScreenUpdater.setText(resourceBundle.getString("StartingComponents"));

                BundleUtilities.start(bundleContext);
                // With -redirect the streams stay on the logger; without it the original console
                // streams come back now that the bundles have started.
                redirectConsoleOutputToLogger(false);

                SplashScreenUpdater.setText(resourceBundle.getString("StartingUserInterface"));

                FrameworkEvent event = null;
                // If the framework is already ACTIVE the method just waits. If it is STOPPING
                // nothing is waited for, so event stays null and the unexpected-state message
                // below is logged.
                int frameworkState = framework.getState();
                if (frameworkState == Bundle.ACTIVE) {
                    event = SWFLFramework.waitForFrameworkToStop(0);
                }
                else if (frameworkState != Bundle.STOPPING) {
                    // Start the framework
                    framework.start();
                    event = SWFLFramework.waitForFrameworkToStop(0);
                }

                String message;
                if (event != null) {
                    message = OSGiUtils.getBundleEventString(event.getType());
                }
                else {
                    message = "Unexpected framework state " + OSGiUtils.getBundleStateString(frameworkState);
                }

                debug("Framework stopped. " + message);

            }
            catch (Exception ex) {
                error("Could Not Start Application", ex);
                showErrorMessage("StartError");
                return -1;
            } finally {
                // Runs on every exit from the try, including the early return of 2;
                // releaseApplicationLock does nothing when no lock was obtained.
                releaseApplicationLock();
            }

            return 0;
        }
        else {
            error("It appears that the application is not properly installed as no bundles are installed. Install the application and restart.");
            showInformationMessage("NoAppInstalled");
            return -1;
        }
    }

    /**
     * True for an SMT run with -nogui; such runs skip the pid file and the application lock.
     */
    private static boolean isSMTCLI() {
        return isSMT() && nogui;
    }

    /**
     * Updates the cached bundles from the bundles folder. Returns 0 on success, or -1 with an
     * error dialog when the folder is missing or the update throws.
     */
    private static int doUpdate() {
        try {
            info(CHECK_IF_BUNDLES_FOLDER_EXIST_DESCRIPTION);

            if (!bundleFolderExists()) {
                error(BUNDLES_FOLDER_DOESN_T_EXIST_DESCRIPTION);
                showErrorMessage(INSTALLATION_ERROR_RESOURCE_KEY);
                return -1;
            }

            info("Updating Bundles...");

            SplashScreenUpdater.setText(resourceBundle.getString("UpdatingComponents"));

            // Update the bundles
            BundleUtilities.update(System.getProperty(KEY_BUNDLES_FOLDER), framework.getBundleContext());
            return 0;
        }
        catch (Exception ex) {
            error("Could Not Update Application", ex);
            showErrorMessage("UpdateError");
        }
        return -1;
    }

    /**
     * Uninstalls the bundles and installs them again from the bundles folder.
     *
     * @return the exit code, 0 on success
     */
    private static int doInstall() {
        // Unlike doUpdate and doMerge, an exception here is only logged and shows no dialog.
        try {
            debug(CHECK_IF_BUNDLES_FOLDER_EXIST_DESCRIPTION);

            if (!bundleFolderExists()) {
                error(BUNDLES_FOLDER_DOESN_T_EXIST_DESCRIPTION);
                showErrorMessage(INSTALLATION_ERROR_RESOURCE_KEY);
                return -1;
            }

            info("Uninstalling Bundles such that they can be re-installed...");

            SplashScreenUpdater.setText(resourceBundle.getString("UninstallingComponents"));
            BundleUtilities.uninstall(framework.getBundleContext());

            // SplashScreenUpdater::setText is passed to install as a callback, which install can
            // use to report progress through the splash text.
            info("Installing Bundles...");

            // Install the bundles
            BundleUtilities.install(System.getProperty(KEY_BUNDLES_FOLDER), framework.getBundleContext(),
                    SplashScreenUpdater::setText);
            return 0;
        }
        catch (Exception ex) {
            error("Could Not Install Application", ex);
        }
        return -1;
    }

    /**
     * Merges bundles from the bundles folder into the framework. It uses the same folder check and
     * exit codes as doUpdate, but a failure shows the installation error dialog.
     */
    private static int doMerge() {
        try {
            info(CHECK_IF_BUNDLES_FOLDER_EXIST_DESCRIPTION);

            if (!bundleFolderExists()) {
                error(BUNDLES_FOLDER_DOESN_T_EXIST_DESCRIPTION);
                showErrorMessage(INSTALLATION_ERROR_RESOURCE_KEY);
                return -1;
            }

            info("Merging Bundles...");

            SplashScreenUpdater.setText(resourceBundle.getString("UpdatingComponents"));

            // Merge the bundles
            BundleUtilities.merge(System.getProperty(KEY_BUNDLES_FOLDER), framework.getBundleContext());
            return 0;
        }
        catch (Exception ex) {
            error("Could Not Merge Application", ex);
            showErrorMessage(INSTALLATION_ERROR_RESOURCE_KEY);
        }
        return -1;
    }

    /**
     * isDirectory is false both when the path is missing and when it names a plain file.
     */
    private static boolean bundleFolderExists() {
        File bundleDir = new File(System.getProperty(KEY_BUNDLES_FOLDER));
        return bundleDir.isDirectory();
    }

    /**
     * On other operating systems the default look and feel is kept.
     */
    private static void setupLookAndFeel() throws UnsupportedLookAndFeelException {
        if (isWindowsOs()) {
            UIManager.setLookAndFeel(new WindowsLookAndFeel());
        }
    }

    private static boolean isWindowsOs() {
        return System.getProperty("os.name").toLowerCase().contains("windows");
    }

    /**
     * System.console returns null when the JVM has no interactive terminal, for example when its
     * output is piped, and then nothing is printed.
     */
    private void printInfoToConsole() {
        Console console = System.console();
        if (!noinfo && console != null) {
            SWFLFramework.writeApplicationInformation(console.writer());
        }
    }

    /**
     * With force true, output is redirected even without -redirect. With force false and
     * -redirect, redirection continues through newly built logger streams; otherwise the streams
     * captured at class load are put back. Both logging PrintStreams flush automatically.
     */
    private static void redirectConsoleOutputToLogger(boolean force) {
        if (redirect || force) {
            LoggingOutputStream stdOutLogger = new LoggingOutputStream(java.util.logging.Logger.getLogger(KEY_STDOUT_LOGGER), Level.INFO);
            System.setOut(new PrintStream(stdOutLogger, true));

            LoggingOutputStream stdErrLogger = new LoggingOutputStream(java.util.logging.Logger.getLogger(KEY_STDERR_LOGGER), Level.WARNING);
            System.setErr(new PrintStream(stdErrLogger, true));
        }
        else {
            if (System.out != ORG_STDOUT) {
                System.setOut(ORG_STDOUT);
            }
            if (System.err != ORG_STDERR) {
                System.setErr(ORG_STDERR);
            }
        }
    }

    /**
     * Parse the commandline options.
     *
     * @param args an array of commandline arguments to parse.
     * @return Success/failure.
     */

    private boolean parseArguments(String[] args) {

        /* Add any argument to system properties, so it can be read by any other part of the
         * application if needed.
         */
        if (args != null) {
            System.setProperty(KEY_ALL_ARGS, CommandLineArgs.arrayToString(args));
        }

        // Matching is exact and case-sensitive, so -START and unknown arguments are ignored;
        // duplicates have no extra effect because each match only sets a flag to true.
        for (int i = 0; args != null && i < args.length; i++) {
            String arg = args[i];
            if (arg.equals(ARG_START)) {
                start = true;
            }
            else if (arg.equals(ARG_UPDATE)) {
                update = true;
            }
            else if (arg.equals(ARG_INSTALL)) {
                install = true;
            }
            else if (arg.equals("-nogui")) {
                nogui = true;
            }
            else if (arg.equals(ARG_REDIRECT)) {
                redirect = true;
            }
            else if (arg.equals(ARG_MERGE)) {
                merge = true;
            }
            else if (arg.equals(ARG_NO_INFO)) {
                noinfo = true;
            }
        }

        // The redeploy setting can turn an install on but never off; -install keeps install true
        // whatever the file says.
        install = install || readRedeployProperty();

        return true;
    }

    /**
     * Set different properties that can be used while running, like where to find the bundles and where to write different files.
     *
     * @param mainPath the application install location
     */
    private static void setupProperties(String mainPath) {

        // Mandatory values are applied first and overwrite; the defaults only fill gaps.
        setJvmProperties(MANDATORY_JVM_PROPERTIES, true);
        setJvmProperties(DEFAULT_JVM_PROPERTIES, false);

        // Application install location:
        System.setProperty("systematic.sitaware.home", mainPath);
        // Application bin folder:
        System.setProperty("systematic.sitaware.home.bin", mainPath + BIN_DIR);
        // Application install location for bundles:
        System.setProperty(KEY_BUNDLES_FOLDER, mainPath + BUNDLE_DIR);
        // Application install location for cache:
        System.setProperty("systematic.sitaware.home.cache", mainPath + CACHE_DIR);
        // Application install location for etc:
        System.setProperty("systematic.sitaware.home.etc", mainPath + ETC_DIR);
        // Application install location for lib:
        System.setProperty("systematic.sitaware.home.lib", mainPath + LIB_DIR);
        // Application install location for maps:
        System.setProperty("systematic.sitaware.home.maps", mainPath + MAPS_DIR);
        // Application install location for resources:
        System.setProperty("systematic.sitaware.home.resources", mainPath + RESOURCES_DIR);
        // Application install location for documents:
        System.setProperty("systematic.sitaware.home.doc", mainPath + DOC_DIR);

        // A log folder from the system settings file takes priority. Without one, the storage path
        // decides, and failing that the folder next to USER_DATA at the end of this method.
        String logPath = getLogStoragePath();
        if (logPath != null) {
            System.setProperty("systematic.sitaware.home.logs", logPath);
        }

        // Check if a path for the storage of system information is configured, in which case
        // this path will override the ordinary home directory and log directory

        String storagePath = getDataStoragePath();
        // Example: mainPath C:\App with the relative storage path data gives C:\App\data, turned
        // into C:/App/data. SYSTEM_DATA and USER_DATA both get that path, and without a configured
        // log folder the logs go to C:/App/data/logs.
        if (storagePath != null && !storagePath.isEmpty()) {
            File file = new File(storagePath);
            if (!file.isAbsolute()) {
                file = new File(mainPath, storagePath);
                storagePath = file.toString();
            }
            storagePath = replaceFolderSeparators(storagePath);

            // User and System data location, removes the need of knowing the difference between these
            System.setProperty("SYSTEM_DATA", storagePath);
            System.setProperty("USER_DATA", storagePath);

            if (logPath == null) {
                System.setProperty("systematic.sitaware.home.logs", storagePath + LOGS_DIR);
            }

            System.setProperty(CUSTOM_SYSTEM_DATA_KEY, Boolean.toString(true));
        } else if (System.getProperty("SYSTEM_DATA") == null) {
            System.setProperty("SYSTEM_DATA", mainPath + ETC_DIR);

            info("SYSTEM_DATA was not specified, defaulting it to: " + mainPath + ETC_DIR);
        }

        // Applied after every SYSTEM_DATA choice, so configured, defaulted and command-line values
        // are all normalized.
        normalizePropertyForLinux("SYSTEM_DATA");

        // USER_DATA is derived from the corrected user home only when neither the storage path nor
        // the command line has set it.
        if (System.getProperty("USER_DATA") == null) {
            setUserData();
        }

        normalizePropertyForLinux("USER_DATA");

        // Copy the application settings into a custom system data folder
        final String customSystemDataProp = System.getProperty(CUSTOM_SYSTEM_DATA_KEY);
        // The flag may also come from the command line; any value other than "true" skips the
        // copy.
        if (customSystemDataProp != null) {
            final boolean customSystemDataKey = customSystemDataProp.equals(Boolean.TRUE.toString());
            if (customSystemDataKey) {
                copyApplicationsSettingsIfNotExistsOrReplaceOlder();
            }
        }
        normalizePropertyForLinux(CUSTOM_SYSTEM_DATA_KEY);

        // Store the original OS name and report Windows Server 2008 and Windows 8 as Windows 7.
        String osName = System.getProperty("os.name");
        // Example: os.name "Windows 8.1" contains "Windows 8" and is reported as Windows 7, while
        // os.name.original keeps the real name.
        System.setProperty("os.name.original", osName);
        if (osName.contains("Windows Server 2008") || osName.contains("Windows 8")) {
            System.setProperty("os.name", "Windows 7");
        }

        // If no log directory has been defined, set it relative to the user data directory.
        if (System.getProperty("systematic.sitaware.home.logs") == null) {
            // Example: USER_DATA /h/app/UserData gives /h/app/UserData/../logs, normalized to
            // /h/app/logs, which is a sibling of the user data folder.
            String logLocation = System.getProperty("USER_DATA") + "/.." + LOGS_DIR;
            String normalizedLogLocation = Paths.get(logLocation).normalize().toString();
            System.setProperty("systematic.sitaware.home.logs", replaceFolderSeparators(normalizedLogLocation));
        }
    }

    private static void initializeSecurityManager() {
        System.setSecurityManager(new PropertyCheckingSecurityManager(SECURE_PROPERTIES));
    }

    /**
     * Replace invalid parts of a system property value if not running on Windows.
     *
     * @param environmentVariable name of the system property to normalize.
     */
    private static void normalizePropertyForLinux(String environmentVariable) {
        // String.replace works left to right without overlapping matches, so a///b becomes a//b,
        // not a/b. On Windows the value is left as it is.
        if (!isWindows()) {
            try {
                String s = System.getProperty(environmentVariable);
                if (s != null) {
                    // Remove quotation marks from path
                    s = s.replace("\"", "");
                    s = s.replace("//", "/");
                    System.setProperty(environmentVariable, s);
                }
            }
            catch (Exception e) {
                System.out.println("Could not read variable " + environmentVariable);
                e.printStackTrace();
            }
        }
    }

    /**
     * Determine if the OS is Microsoft Windows.
     *
     * @return true if OS is Microsoft Windows, false otherwise.
     */
    private static boolean isWindows() {
        // Checks the lower-cased name for "win", whereas isWindowsOs looks for the longer
        // "windows".
        String os = System.getProperty("os.name").toLowerCase();
        return os.contains("win");
    }

    /**
     * Reads a language tag from the application settings file and makes it the default Locale. A
     * missing key leaves the locale unchanged, and parse errors are logged.
     */
    private static void setAppLanguage() {
        try {
            String language = getPropertyFromApplicationProperties("application.settings.language");
            if (language != null) {
                Locale.setDefault(LocaleParser.fromLanguageTag(language));
            }
        }
        catch (Exception ex) {
            error(ex.getMessage(), ex);
        }
    }

    /**
     * Copies the two thread-checking keys from the system settings file into JVM properties; a key
     * absent from the file leaves the existing JVM value untouched.
     */
    private static void readAndSetApplicationThreadingPolicies() {
        setSystemProperty(getOrLoadSystemProperties(), "application.threadchecking.on_violation");
        setSystemProperty(getOrLoadSystemProperties(), "application.threadchecking.scope");
    }

    private static void setSystemProperty(Properties properties, String propertyName) {
        String property = properties.getProperty(propertyName);
        if (property != null) {
            System.setProperty(propertyName, property);
        }
    }

    /**
     * Copies each settings source file from etc/settings under both its current and its old file
     * name in SYSTEM_DATA/settings.
     */
    private static void copyApplicationsSettingsIfNotExistsOrReplaceOlder() {
        String fromDir = System.getProperty("systematic.sitaware.home.etc") + SETTINGS_DIR;
        String systemDataToDir = System.getProperty("SYSTEM_DATA") + SETTINGS_DIR;

        copySettingsIfNotExistsOrReplaceOlder(fromDir + File.separator + FrameworkConstants.getSystemPropertyFilename(),
                systemDataToDir + File.separator  + FrameworkConstants.getSystemPropertyFilename());
        copySettingsIfNotExistsOrReplaceOlder(fromDir + File.separator + FrameworkConstants.getSystemPropertyFilename(),
                systemDataToDir + File.separator  + FrameworkConstants.getSystemPropertyOldFilename());

        copySettingsIfNotExistsOrReplaceOlder(fromDir + File.separator + FrameworkConstants.getApplicationPropertyFilename(),
                systemDataToDir + File.separator  + FrameworkConstants.getApplicationPropertyFilename());
        copySettingsIfNotExistsOrReplaceOlder(fromDir + File.separator + FrameworkConstants.getApplicationPropertyFilename(),
                systemDataToDir + File.separator  + FrameworkConstants.getApplicationPropertyOldFilename());
    }

    /**
     * A target is replaced only when the source is newer: it is deleted first and then copied
     * because it no longer exists. If the delete fails, the target still exists and the copy is
     * skipped. A missing source has lastModified 0, so it never removes a target. Example: source
     * at time 200 and target at 100 means the target is recopied; a target at 300 is kept.
     */
    private static void copySettingsIfNotExistsOrReplaceOlder(String from, String to) {
        final File localApplicationFile = new File(from);
        final File targetApplicationFile = new File(to);
        if (targetApplicationFile.exists()) {
            if (localApplicationFile.lastModified() > targetApplicationFile.lastModified()) {
                try {
                    Files.delete(targetApplicationFile.toPath());
                }
                catch (IOException e) {
                    System.err.printf("Failed to delete property file '%s' before overwriting.%n", from);
                    e.printStackTrace();
                }
            }
        }

        if (localApplicationFile.exists()) {
            if (!targetApplicationFile.exists()) {
                try {
                    Path targetPath = Paths.get(targetApplicationFile.toURI());
                    // Creates the settings folder when it is missing, since Files.copy needs an
                    // existing parent.
                    if (!targetPath.getParent().toFile().exists()) {
                        Files.createDirectories(targetPath.getParent());
                    }
                    Files.copy(Paths.get(localApplicationFile.toURI()), Paths.get(targetApplicationFile.toURI()));
                }
                catch (IOException e) {
                    System.err.printf("Failed to copy new property file from '%s' to '%s'.%n", from, to);
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * Returns user.home after correction by updateInappropriateUserHome, with forward slashes.
     */
    private static String getUserHome() {
        String userHome = System.getProperty("user.home");
        return updateInappropriateUserHome(userHome);
    }

    /**
     * Example on Windows: home C:/Users/u and folder name app give C:/Users/u + HOME_DIR_EXT + app
     * + USER_DATA_EXT; other systems use the _LINUX constants in the same order.
     */
    private static void setUserData() {
        String applicationFolderName = getApplicationFolderName();
        String userHomeCorrected = getUserHome();

        if (isWindowsOs()) {
            System.setProperty("USER_DATA", userHomeCorrected + HOME_DIR_EXT + applicationFolderName + USER_DATA_EXT);
            warn("USER_DATA was not specified, defaulting it to: " + userHomeCorrected + HOME_DIR_EXT + applicationFolderName + USER_DATA_EXT);
        }
        else {
            System.setProperty("USER_DATA", userHomeCorrected + HOME_DIR_EXT_LINUX + applicationFolderName + USER_DATA_EXT_LINUX);
            warn("USER_DATA was not specified, defaulting it to: " + userHomeCorrected + HOME_DIR_EXT_LINUX + applicationFolderName + USER_DATA_EXT_LINUX);
        }
    }

    /**
     * Example: SYSTEMDRIVE C: with user.home C:\ counts as the drive root, so fallback.user.home
     * is used instead. On other systems an empty or missing home becomes an empty string.
     */
    private static String updateInappropriateUserHome(String userHome) {
        if (isWindowsOs()) {
            String systemDrive = System.getenv("SYSTEMDRIVE");
            boolean userHomeIsRoot = false;
            if (systemDrive != null) {
                if (userHome.equals(systemDrive) || userHome.equals(systemDrive + "\\")) {
                    userHomeIsRoot = true;
                }
            }
            if (userHome == null || userHome.isEmpty() || userHomeIsRoot) {
                userHome = System.getProperty("fallback.user.home");
            }
        }
        else if (userHome == null || userHome.isEmpty()) {
            userHome = "";
        }
        return replaceFolderSeparators(userHome);
    }

    /**
     * Example: C:\App\data becomes C:/App/data; null is passed through unchanged.
     */
    private static String replaceFolderSeparators(String path) {
        if (path == null) {
            return null;
        }

        return path.replace("\\", "/");
    }

    private static void debug(String txt) {
        // For early use of the class (before logger is setup)
        if (logger != null) {
            logger.debug(txt);
        }
        else {
            ORG_STDOUT.println(txt);
        }
    }

    private static void info(String txt) {
        // For early use of the class (before logger is setup)
        if (logger != null) {
            logger.info(txt);
        }
        else {
            ORG_STDOUT.println(txt);
        }
    }

    private static void warn(String txt) {
        // For early use of the class (before logger is setup)
        if (logger != null) {
            logger.warn(txt);
        }
        else {
            ORG_STDOUT.println(txt);
        }
    }

    /**
     * Without a logger, a null throwable prints only the message to the original stderr.
     */
    private static void error(String txt, Throwable t) {
        // For early use of the class (before logger is setup)
        if (logger != null) {
            logger.error(txt, t);
        }
        else {
            ORG_STDERR.println(txt);
            if (t != null) {
                t.printStackTrace(ORG_STDERR);
            }
        }
    }

    private static void error(String txt) {
        error(txt, null);
    }

    /**
     * Without a console the usage text is not printed anywhere.
     */
    private void printUsage() {
        Console console = System.console();
        if (console == null) return;

        console.writer().println("Usage: StartOSGi [-install] [-update] [-merge] [-start] [-nogui] [-redirect] [-noinfo]");
        console.writer().println("Arguments:");
        console.writer().println("  " + ARG_INSTALL + ":     Install bundles into cache.");
        console.writer().println("  " + ARG_UPDATE + ":      Update cached bundles.");
        console.writer().println("  " + ARG_MERGE + ":       Merge bundles.");
        console.writer().println("  " + ARG_START + ":       Start cached bundles.");
        console.writer().println("  " + ARG_REDIRECT + ":    Redirect console output to log file.");
        console.writer().println("  -nogui:       Do not show UI message in case of error.");
        console.writer().println("  " + ARG_NO_INFO + ":      Do not print application information in console");
    }

    /**
     * Dialogs appear only when isGuiAllowed is true; headless or -nogui runs rely on the log
     * message each caller writes first.
     */
    private static void showErrorMessage(String messageResourceKey) {
        if (isGuiAllowed()) {
            JOptionPane.showMessageDialog(null, resourceBundle.getString(messageResourceKey), resourceBundle.getString("Product"), JOptionPane.ERROR_MESSAGE);
        }
    }

    private static void showInformationMessage(String messageResourceKey) {
        if (isGuiAllowed()) {
            JOptionPane.showMessageDialog(null, resourceBundle.getString(messageResourceKey), resourceBundle.getString("Product"), JOptionPane.INFORMATION_MESSAGE);
        }
    }

    /**
     * Ensures the path to the log folder exists. Shut down otherwise.
     *
     * @return the logs folder
     */
    private static File ensureLogsDir() {
        // setupProperties has always set this property by the time start calls this method, at the
        // latest from USER_DATA.
        File file = new File(System.getProperty("systematic.sitaware.home.logs"));
        if (!file.exists()) {
            boolean success = file.mkdirs();
            if (!success) {
                error(String.format("Logs folder: %s could not be created, shutting down", file));
                showErrorMessage("LoggingError");
                // Throws rather than returning, so no later startup step runs without a log
                // folder.
                throw new IllegalStateException("Unable to create log folder");
            }
            else {
                info("Log folder created: " + file);
            }
        }
        return file;
    }

    /**
     * The path comes from FallbackFileHelper, given the etc/settings folder and the current and
     * old system property file names. A read failure leaves the cached set empty, so later lookups
     * return null without retrying.
     */
    private static Properties getOrLoadSystemProperties() {
        if (systemProperties == null) {
            systemProperties = new Properties();

            String settingsPath = FallbackFileHelper.getPreferredOrFallbackFileAsString(
                    System.getProperty("systematic.sitaware.home.etc") + File.separatorChar + FrameworkConstants.getSettingsFolder() + File.separatorChar,
                    FrameworkConstants.getSystemPropertyFilename(),
                    FrameworkConstants.getSystemPropertyOldFilename());

            try (FileInputStream fileInputStream = new FileInputStream(settingsPath)) {
                systemProperties.load(fileInputStream);
            }
            catch (IOException ignored) {
                info("Did not find storage path in " + settingsPath);
            }
        }

        return systemProperties;
    }

    /**
     * Only non-empty values go through SystemVarResolver; a null or empty value is returned as it
     * is.
     */
    private static String getPropertyFromSystemProperties(String key) {
        String value = getOrLoadSystemProperties().getProperty(key);
        if (value != null && !value.isEmpty()) {
            return SystemVarResolver.resolve(value);
        }

        return value;
    }

    /**
     * Uses the same lazy load and cache as getOrLoadSystemProperties, but for the application
     * settings file and with no variable resolution.
     */
    private static String getPropertyFromApplicationProperties(String key) {
        if (applicationProperties == null) {
            applicationProperties = new Properties();

            String settingsPath = FallbackFileHelper.getPreferredOrFallbackFileAsString(
                    System.getProperty("systematic.sitaware.home.etc") + File.separatorChar + FrameworkConstants.getSettingsFolder() + File.separatorChar,
                    FrameworkConstants.getApplicationPropertyFilename(),
                    FrameworkConstants.getApplicationPropertyOldFilename());

            try (FileInputStream fileInputStream = new FileInputStream(settingsPath)) {
                applicationProperties.load(fileInputStream);
            }
            catch (IOException ignored) {
                info("Did not find storage path in " + settingsPath);
            }
        }

        return applicationProperties.getProperty(key);
    }

    private static String getLogStoragePath() {
        return replaceFolderSeparators(getPropertyFromSystemProperties("systematic.sitaware.home.logs"));
    }

    private static String getDataStoragePath() {
        // Two-step lookup: the JVM property KEY_SYSTEM_STORAGE_PATH holds
        // system.data.storage.path, and that key is then read from the system settings file.
        return replaceFolderSeparators(getPropertyFromSystemProperties(System.getProperty("KEY_SYSTEM_STORAGE_PATH")));
    }

    /**
     * Returns null until start has loaded the bundle.
     */
    public static ResourceBundle getResourceBundle() {
        return resourceBundle;
    }

    private static boolean readRedeployProperty() {
        // Boolean.valueOf gives true only for "true" in any letter case; a missing key yields null
        // and therefore false.
        return Boolean.valueOf(getPropertyFromSystemProperties(SMT_ADMIN_REDEPLOY_PROPERTY_KEY));
    }

}
