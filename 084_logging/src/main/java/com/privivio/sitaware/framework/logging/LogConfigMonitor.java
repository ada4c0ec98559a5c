package com.privivio.sitaware.framework.logging;

import java.io.File;
import java.io.IOException;
import java.util.logging.Logger;

/**
 * This class checks for modification of the logging config file
 * and reloads the config if required.
 */
public class LogConfigMonitor implements Runnable {

    /**
     * Logger for this class.
     */
    private static final Logger logger = Logger.getLogger(LogConfigMonitor.class.getName());

    /**
     * Filename of the config file.
     */
    private final String configFileName;

    /**
     * Modification time at last config load.
     */
    private long lastModifiedAt;

    /**
     * Constructor.
     */
    public LogConfigMonitor() {
        // The path is fixed at construction, so a later change to the etc home property is not
        // followed.
        this.configFileName = LogConfigReader.getConfigFileName();
        // Baseline taken at construction, so only changes made after the monitor exists trigger a
        // reload. lastModified returns 0 for a missing file, so a file that is absent and then
        // created counts as modified.
        this.lastModifiedAt = getModificationTime();
    }

    /**
     * Get the modification time of the logging config file.
     * @return modification time.
     */
    private long getModificationTime() {
        return new File(configFileName).lastModified();
    }

    /**
     * Task that checks if the logging configuration should be updated or not.
     */
    @Override
    public void run() {
        // If the file has been modified wrt to last config update
        if (lastModifiedAt < getModificationTime()) {
            // update the modification time
            lastModifiedAt = getModificationTime();
            
            System.out.println("Reloading logging configuration \"" + configFileName + "\"");
            logger.warning("Reloading logging configuration \"" + configFileName + "\"");
            
            // The timestamp is already advanced, so a failed reload is not retried until the file
            // changes again.
            try {
                // ask log manager to reload the logging configuration
                java.util.logging.LogManager logManager = java.util.logging.LogManager.getLogManager();
                // The no-argument form reads the source named by the JVM's own logging properties.
                // configFileName is only watched here, and no tokens are replaced.
                logManager.readConfiguration();
            } catch (IOException e) {
                logger.severe("Error reading logging configuration: " + e.getMessage());
                e.printStackTrace();
            }
        }
    }
}
