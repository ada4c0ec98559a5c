/*
 * Acts as a background-save callback that logs failures and keeps the error so a caller can check
 * it after the operation. The saving code passes in the property file name for the log text.
 */
package com.privivio.sitaware.framework.configuration.internal;

import com.privivio.sitaware.framework.persistencestorage.BackgroundOperationCallback;
import com.privivio.sitaware.framework.utility.FrameworkConstants;

import java.io.File;
import java.io.IOException;

import org.slf4j.Logger;

/**
 * BackgroundOperationCallback implementation. Logs errors to the provided Logger instance.
 */
class LoggingBackgroundOperationCallback implements BackgroundOperationCallback {

    private final Logger logger;
    private final String propertyFile;
    /**
     * Holds the most recent error; a later call to error replaces it.
     */
    private Throwable error;

    LoggingBackgroundOperationCallback(String propertyFile, Logger logger) {
        this.propertyFile = propertyFile;
        this.logger = logger;
    }


    @Override
    public void success(File file) {
        // Do nothing.
    }

    @Override
    public void error(Throwable e) {
        error = e;
        logger.error("Error saving settings to file " + propertyFile + " in folder " + FrameworkConstants.getSettingsFolder(), e);
    }

    /**
     * Does nothing if no error arrived or the error is not an IOException, since a null error
     * fails instanceof; other throwables are only logged.
     */
    void throwIOEIfErrornous() throws IOException {
        if (error instanceof IOException) {
            throw (IOException) error;
        }
    }

}
