/*
 * Launches and manages an external IrisProxy executable as a child process. setup must run before
 * start: it checks that the executable exists under the base directory, chooses where
 * configuration, home and log files go, and builds a ProcessBuilder. start launches the process at
 * most once and schedules a single check ten seconds later that logs an error if the process has
 * already exited. stop destroys the process and clears it so that start can launch it again. The
 * process reference is shared by the synchronized start and stop methods and by the delayed check,
 * which runs on the shared scheduler without locking.
 */
package com.privivio.sitaware.mobile.desktop.framework.structuredmessaging;

import com.privivio.sitaware.framework.utility.FrameworkConstants;
import com.privivio.sitaware.framework.utility.concurrent.ExecutorServiceFactory;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

import org.apache.commons.lang3.SystemUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Management of Iris WebForms process.
 */
class IrisWebFormsProcessWrapper {
    private static final Logger logger = LoggerFactory.getLogger(IrisWebFormsProcessWrapper.class);

    /**
     * Passed to the executable as the -p argument.
     */
    private static final String IRIS_PORT = "8370";

    /**
     * Seconds between launch and the one-off check that the process is still alive.
     */
    private static final int STARTED_CHECK_DELAY_SECONDS = 10;

    private static final String IRIS_STORAGE_PATH_DIR = "iriswebforms";

    private static final String IRIS_SHARED_DIR = "shared";

    private static final String CONFIGURATION_DIR = "configuration";

    private static final String IRIS_LOG_FILE = "WebForms.log";

    private static final String IRIS_DEFAULT_CONFIGURATION = "../../" + CONFIGURATION_DIR;

    private static final String IRIS_DEFAULT_HOME = IRIS_DEFAULT_CONFIGURATION + "/" + IRIS_SHARED_DIR;

    private static final String IRIS_LOG_FILENAME = "WebForms" + ".log";

    private static final String IRIS_DEFAULT_LOG = "../../" + IRIS_LOG_FILENAME;

    private static final String IRIS_GUI_DIR = "../../programfiles/gui/";

    ProcessBuilder getProcessBuilder() {
        return processBuilder;
    }

    Process getIrisProcess() {
        return irisProcess;
    }

    /**
     * Stays null if the executable is missing or the configuration folder cannot be created, and
     * start then does nothing.
     */
    private ProcessBuilder processBuilder = null;

    /**
     * Non-null from a successful launch until stop, even if the process has since exited on its
     * own, so start will not relaunch it until stop is called.
     */
    private Process irisProcess;

    /**
     * Default constructor.
     */
    public IrisWebFormsProcessWrapper() {
        // No operation
    }

    /**
     * Setup Iris WebForms process builder.
     *
     * @param isDataStoragePathSet storage path set.
     */
    void setup(boolean isDataStoragePathSet) {
        // When the executable is missing, only an error is logged and processBuilder stays null.
        if (irisWebFormsExists()) {
            setupProcessBuilder(isDataStoragePathSet);
        } else {
            logger.error("Unable to start Iris WebForms. File: {} does not exist.", getFormsFile());
        }
    }

    /**
     * Start Iris WebForms if not already running.
     */
    synchronized void start() {
        // Both conditions are needed: a second start call must not spawn a second process, and
        // start before a successful setup has nothing to launch.
        if ((irisProcess == null) && (processBuilder != null)) {
            try {
                irisProcess = processBuilder.start();
                ScheduledExecutorService scheduledExecutorService = ExecutorServiceFactory.getMainScheduledExecutorService();
                // The check runs once, later, so start returns without waiting for the process.
                scheduledExecutorService.schedule(this::verifyIrisIsRunning, STARTED_CHECK_DELAY_SECONDS, TimeUnit.SECONDS);
            } catch (IOException e) {
                logger.error("Failed to start up Iris WebForms", e);
            }
        }
    }

    /**
     * exitValue throws IllegalThreadStateException while the process is still alive, so the catch
     * is the healthy path and a returned exit code means the process died. The field is read once
     * into a local so that a concurrent stop clearing it cannot cause a null dereference between
     * the check and the call.
     */
    private void verifyIrisIsRunning() {
        try {
            Process process = irisProcess;
            if (process == null) {
                return;
            }
            int exitCode = process.exitValue();
            logger.error("Iris WebForms is not running. Exit code {}, check the logfile for Iris WebForms.", exitCode);
        } catch (IllegalThreadStateException ignored) {
            // ignored - iris is running as expected
        }
    }

    /**
     * Stop Iris WebForms if running.
     */
    synchronized void stop() {
        // destroy only requests termination and does not wait for the process to end.
        if (irisProcess != null) {
            irisProcess.destroy();
            irisProcess = null;
        }
    }

    private boolean irisWebFormsExists() {
        return getFormsFile().toFile().exists();
    }

    /**
     * With the storage path set, the root is <etc>/iriswebforms, giving the log file
     * <etc>/iriswebforms/WebForms.log, the configuration folder <etc>/iriswebforms/configuration
     * and the home folder <etc>/iriswebforms/configuration/shared. Otherwise the same layout sits
     * under the install root from getFormsRootDirectory.
     */
    private void setupProcessBuilder(boolean isDataStoragePathSet) {
        Path irisRootStoragePath = getIrisRootStoragePath(isDataStoragePathSet);
        Path logFilePath = irisRootStoragePath.resolve(IRIS_LOG_FILE);
        Path configurationPath = irisRootStoragePath.resolve(CONFIGURATION_DIR);
        Path homePath = configurationPath.resolve(IRIS_SHARED_DIR);
        // Returning on failure leaves processBuilder null, so the later start call is a no-op.
        if (isDataStoragePathSet) {
            try {
                Files.createDirectories(configurationPath);
            } catch (IOException e) {
                logger.error("Unable to create Iris Configuration folder.", e);
                return;
            }
        }
        processBuilder = new ProcessBuilder(getFormsFile().toString(),
                "-n",
                "-p", IRIS_PORT,
                "-f", getFormsGuiDirectory().toString(),
                "--home", homePath.toString(),
                "--configuration", configurationPath.toString(),
                "--log", logFilePath.toString());
        // The executable runs with its own bin folder as the working directory.
        processBuilder.directory(getFormsBinDirectory().toFile());

        //combines stderr and stdout
        processBuilder.redirectErrorStream(true);
        // Inheriting sends the merged output to this JVM's stdout, so no pipe is left unread that
        // could fill and block the child process.
        processBuilder.redirectOutput(ProcessBuilder.Redirect.INHERIT);
    }

    private Path getIrisRootStoragePath(boolean isDataStoragePathSet) {
        Path irisRootStoragePath;
        if (isDataStoragePathSet) {
            irisRootStoragePath = Paths.get(FrameworkConstants.getEtcDir().getPath(), IRIS_STORAGE_PATH_DIR);
        } else {
            irisRootStoragePath = getFormsRootDirectory();
        }
        return irisRootStoragePath;
    }

    private static Path getFormsFile() {
        return getFormsBinDirectory().resolve(getFormsFileName());
    }

    private static Path getFormsBinDirectory() {
        return getFormsRootDirectory().resolve("programfiles").resolve("bin");
    }

    private static Path getFormsGuiDirectory() {
        return getFormsRootDirectory().resolve("programfiles").resolve("gui");
    }

    /**
     * For example, <base>/bin/include/iriswebforms/linux on Linux or
     * <base>/bin/include/iriswebforms/windows-32 on Windows.
     */
    private static Path getFormsRootDirectory() {
        return Paths.get(FrameworkConstants.getBaseDir().toString(),
                "bin",
                "include",
                IRIS_STORAGE_PATH_DIR,
                getOsString());
    }

    private static String getFormsFileName() {
        // The name must match the file in the bin folder, or setup reports that the executable
        // does not exist.
        return SystemUtils.IS_OS_WINDOWS ? "IrisProxy.exe" : "IrisProxy";
    }

    private static String getOsString() {
        return SystemUtils.IS_OS_WINDOWS ? "windows-32" : "linux";
    }
}
