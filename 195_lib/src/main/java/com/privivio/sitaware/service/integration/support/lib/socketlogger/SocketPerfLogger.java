package com.privivio.sitaware.service.integration.support.lib.socketlogger;

import java.util.Collections;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Enables logging of a single performance event.
 *
 */
public class SocketPerfLogger {
    private static final Logger logger = LoggerFactory.getLogger(SocketPerfLogger.class);
    
    /**
     * Logs a single event in the performance test logger, if debug logging is enabled.
     * Prepends a UTC timestamp and the system time in millis to the log message, and appends any additional args.
     * @param id String that uniquely identifies the file that the logger should write into.
     * @param event The type of event to be logged
     * @param args Optional args that should be printed to the log
     */
    public static void log(String id, SocketPerfType event, Object... args) {
        // Checked first so the timestamp, file prefix and argument string are built only when
        // debug output is on.
        if(logger.isDebugEnabled()) {
            SocketPerfLoggingEvent.log(Collections.singletonList(getFileName(id)), logger, event.name(), args);
        }
    }

    /**
     * Replaces all commas in the id with semicolons.
     * If the id is null this method returns null.
     * @param id the id to replace commas on
     * @return the id where all commas have been replaced with semicolons.
     */
    private static String getFileName(String id) {
        // The id is written ahead of the ", "-separated message fields, so commas in it are
        // replaced; a null id is passed on and printed as "null".
        return id != null ? id.replaceAll(",", ";") : null;
    }
}
