/*
 * Writes AckSync protocol events to one shared SLF4J logger, with each line prefixed by the
 * instance's label and its network service id. The debug-level methods check a flag captured at
 * construction, and skip both the string building and the logging call when debug was off then.
 * The error-level methods log regardless of that flag. The static toggle field is public and
 * mutable, and AckSyncController and SyncFactory read it at the start of their work.
 */
package com.privivio.sitaware.tactical.comms.middleware.stc.internal.dcs.acksync;

import com.privivio.sitaware.tactical.comms.middleware.networkservice.NetworkServiceId;
import com.privivio.sitaware.tactical.comms.middleware.stc.internal.dcs.acksync.protocol2.DcsCounters;
import com.privivio.sitaware.tactical.comms.middleware.stc.internal.dcs.fragment.Conflict;
import com.privivio.sitaware.tactical.comms.middleware.stc.internal.dcs.fragment.Interval;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Logging helper for AckSync framework.
 */
public class AckSyncLogger {

    /**
     * A fixed package-name category, so all instances share one logger and one level setting.
     */
    private static final Logger logger = LoggerFactory.getLogger("com.privivio.sitaware.tactical.comms.middleware.stc.internal.dcs.acksync");

    private final String prefix;
    private final NetworkServiceId networkServiceId;
    /**
     * Read once in the constructor, so a debug level changed later is not seen by this instance;
     * only loggers created after the change pick it up.
     */
    private final boolean debugEnabled;
    public static boolean toggle;

    AckSyncLogger(String prefix, NetworkServiceId networkServiceId) {
        this.prefix = prefix;
        this.networkServiceId = networkServiceId;
        debugEnabled = logger.isDebugEnabled();
    }

    void logSent(DcsCounters message) {
        if (debugEnabled) {
            logger.debug(buildLogPrefix() + "Message sent: " + message.toString());
        }
    }

    void logReceived(DcsCounters dcsMessage) {
        if (debugEnabled) {
            logger.debug(buildLogPrefix() + "Message received: " + dcsMessage.toString());
        }
    }

    public void logUnexpectedMessage(DcsCounters handle) {
        if (debugEnabled) {
            logger.debug(buildLogPrefix() + "Unexpected message handle: " + handle.toString());
        }
    }

    public void logStateChange(String state) {
        if (debugEnabled) {
            logger.debug(buildLogPrefix() + "Changed state to: " + state + ".");
        }
    }

    /**
     * Logged at error level whatever the debug flag says.
     */
    public void logDoneStateCall() {
        logger.error(buildLogPrefix() + "getMessages() was called on sync in done state");
    }

    public void logCached(DcsCounters handle) {
        if (debugEnabled) {
            logger.debug(buildLogPrefix() + "Message cached: " + handle.toString());
        }
    }

    public void logConflictSync(Conflict conflict) {
        if (debugEnabled) {
            logger.debug(buildLogPrefix() + "Syncing fragments on conflict: " + conflict);
        }
    }

    public void logConflictRequest(Interval interval) {
        if (debugEnabled) {
            logger.debug(buildLogPrefix() + "Requesting information on conflicting interval " + interval);
        }
    }

    /**
     * The exception goes to SLF4J as the throwable argument, so its stack trace is logged after
     * the message.
     */
    void logError(String message, Exception ex) {
        logger.error(buildLogPrefix() + message, ex);
    }

    public void logErrorMessage(String message) {
        logger.error(buildLogPrefix() + message);
    }

    public void logSeqSent(int index) {
        if (debugEnabled) {
            logger.debug(buildLogPrefix() + "SEQ sent: " + index);
        }
    }

    public void logSeqTimeout(Integer seqNumber) {
        if (debugEnabled) {
            logger.debug(buildLogPrefix() + "SEQ timeout: " + seqNumber);
        }
    }

    /**
     * Example: prefix "TX" and a service id printing as "7" give "TX (7) " in front of each
     * message.
     */
    private String buildLogPrefix() {
        return prefix + " (" + networkServiceId.toString() + ") ";
    }
}
