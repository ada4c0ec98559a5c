/*
 * Writes log messages sent by clients to this server's SLF4J log. The log level is picked from the
 * message's level string, and each entry carries the message ID and text. The message is then
 * handed back to the caller unchanged.
 */
package com.privivio.sitaware.mobile.common.services.clientlog.internal;

import com.privivio.sitaware.mobile.common.services.clientlog.ClientLogService;
import com.privivio.sitaware.mobile.common.services.clientlog.LogMessage;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Implementation of the ClientLogService interface
 */
public class ClientLogServiceImpl implements ClientLogService {

    /**
     * A single static logger is shared by all instances, so client messages appear under this
     * class's logger name, and that logger's configured level decides which of them are written.
     */
    private static final Logger Logger = LoggerFactory.getLogger(ClientLogServiceImpl.class);

    /**
     * Package-private, so only code in this package, such as the activator, can create the
     * service.
     */
    ClientLogServiceImpl() {

    }

    /**
     * Writes a client log message to the log at the message's level
     * @param logMessageToAdd the client message to log
     * @return the same message
     * @throws Exception
     */
    @Override
    public LogMessage addMessageToLog(LogMessage logMessageToAdd) throws Exception {
        // Matching is exact and case-sensitive, so "Error" or "warn" take the default branch; a
        // null level makes the String switch throw a NullPointerException.
        switch(logMessageToAdd.getLevel()) {
            case "error":
                Logger.error("Client error with ID: " + logMessageToAdd.getId() + " Log: " + logMessageToAdd.getMessage());
                break;
            case "warning":
                Logger.warn("Client warning with ID: " + logMessageToAdd.getId() + " Log: " + logMessageToAdd.getMessage());
                break;
            case "info":
                Logger.info("Client info with ID: " + logMessageToAdd.getId() + " Log: " + logMessageToAdd.getMessage());
                break;
            case "debug":
                Logger.debug("Client debug with ID: " + logMessageToAdd.getId() + " Log: " + logMessageToAdd.getMessage());
                break;
            case "trace":
                Logger.trace("Client trace with ID: " + logMessageToAdd.getId() + " Log: " + logMessageToAdd.getMessage());
                break;
            default:
                // Any unrecognised level string is logged at error level with an "undefined" note,
                // so the message is written rather than dropped.
                Logger.error("Client log level was undefined with ID: " + logMessageToAdd.getId() + " Log: " + logMessageToAdd.getMessage());
                break;
        }

        // The same instance that was passed in is returned.
        return logMessageToAdd;
    }
}
