package com.privivio.sitaware.mobile.desktop.application.framework;

import com.privivio.sitaware.framework.logging.LogConfigMonitor;
import com.privivio.sitaware.framework.utility.concurrent.ExecutorServiceFactory;
import com.privivio.sitaware.mobile.desktop.application.ui.ErrorDialog;

import java.io.File;
import java.io.IOException;
import java.util.concurrent.TimeUnit;
import java.util.logging.LogManager;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Responsible for configuring logging.
 */
public class LoggingConfiguration {

    private static final Logger logger = LoggerFactory.getLogger(LoggingConfiguration.class);

    private static final long LOG_MONITOR_INTERVAL_SECS = 60;

    private LoggingConfiguration() {
        //Utility class
    }

    /**
     * Configures logging for the application.
     */
    public static void configureLogging() {
        // The logs directory must exist before java.util.logging re-reads its configuration, so
        // that a file handler can open its log file there.
        createLogsDirIfNotExist();
        forceLoggerInitialization();
        // LogConfigMonitor first runs after 60 seconds, then 60 seconds after each run ends,
        // because the delay is fixed rather than the rate.
        ExecutorServiceFactory.getMainScheduledExecutorService().scheduleWithFixedDelay(new LogConfigMonitor(), LOG_MONITOR_INTERVAL_SECS, LOG_MONITOR_INTERVAL_SECS, TimeUnit.SECONDS);
    }

    /**
     * Checks if the logs directory exists. If it doesn't exist it will be created.
     * If it can't be created an IllegalStateException is thrown.
     */
    private static void createLogsDirIfNotExist() {
        // The property is set by PathResolver.initSystemProperties. If it is unset, new File(null)
        // throws a NullPointerException.
        File file = new File(System.getProperty("systematic.sitaware.home.logs"));
        if (!file.exists()) {
            boolean success = file.mkdirs();
            if (!success) {
                logger.error("Logs folder: '{}' could not be created", file);
                // The dialog is shown before the exception because logging cannot be relied on
                // yet.
                ErrorDialog.show("LogDir.Title", "LogDir.Message", "Logging Error", "An error occurred while initializing logging.");

                throw new IllegalStateException("Unable to create log folder");
            }
            logger.info("Log folder created: {}", file);
        }
    }

    /**
     * Force java.util.logging logger initialization to ensure log file is in the right directory before
     * the first log statement is written.
     */
    private static void forceLoggerInitialization() {
        try {
            LogManager.getLogManager().readConfiguration();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }
}
