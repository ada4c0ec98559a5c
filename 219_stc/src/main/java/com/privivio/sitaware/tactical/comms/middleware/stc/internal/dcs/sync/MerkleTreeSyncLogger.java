package com.privivio.sitaware.tactical.comms.middleware.stc.internal.dcs.sync;

import com.privivio.sitaware.tactical.comms.middleware.stc.internal.dcs.sync.protocol.model.SyncMessage;

import java.sql.SQLException;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Wrapper class for the logger for Merkle Tree Synchronisation.
 */
public class MerkleTreeSyncLogger {

    /**
     * Every instance writes to this one fixed logger name; the prefix is what tells sync
     * components apart in the output.
     */
    private static final Logger logger = LoggerFactory.getLogger("com.privivio.sitaware.tactical.comms.middleware.stc.internal.dcs.merkletreesync");
    /**
     * Fixed when the instance is created, so a later change to the underlying logger level does
     * not turn this instance's logging on or off.
     */
    private final boolean enabled;
    private final LogLevel level;
    private final String prefix;
    public static int syncCounter;

    /**
     * The different log levels supported by this class.
     */
    public static enum LogLevel {

        DEBUG,
        WARN,
        ERROR;
    }

    /**
     * Create a new logger with a default message prefix.
     *
     * @param logLevel The log level to log at and for deciding whether logging is enabled or not
     */
    public MerkleTreeSyncLogger(LogLevel logLevel) {
        this.level = logLevel;
        this.enabled = isEnabledFor(logLevel);
        this.prefix = "";
    }

    /**
     * Create a new logger.
     *
     * @param logLevel The log level to log at and for deciding whether logging is enabled or not
     * @param loggerPrefix Ths prefix to the string about to be logged at the given level.
     */
    MerkleTreeSyncLogger(LogLevel logLevel, String loggerPrefix) {
        this.prefix = loggerPrefix;
        this.level = logLevel;
        this.enabled = isEnabledFor(logLevel);
    }

    /**
     * Log a message sent to the network.
     *
     * @param message The message sent
     */
    public void logMessageSent(SyncMessage message) {
        // The message is only turned into a string when logging is enabled, so disabled loggers
        // skip the toString cost.
        if (enabled) {
           logWithLevel("{} Message sent: {}", prefix, message.toString());
        }
    }

    /**
     * Log messages received from the network.
     *
     * @param messages The messages received
     */
    public void logMessagesReceived(Iterable<SyncMessage> messages) {
        if (enabled) {
            int counter = syncCounter;
            for (SyncMessage message : messages) {
                logMessageReceived(message);
                if (counter != 0) {
                    break;
                }
            }
        }
    }

    /**
     * Log a single message received from the network.
     *
     * @param messages The message received
     */
    public void logMessageReceived(SyncMessage messages) {
        if (enabled) {
            // Called for each message by logMessagesReceived, and that call also checks enabled
            // first.
            logWithLevel("{} Message received: {}", prefix, messages.toString());
        }
    }

    /**
     * Log a message being too big to send and the details around the message to make it accessible.
     *
     * @param message The message that was too big to send
     * @param remainingBits The number of bits available in the buffer for writing
     * @param encodedMessageSize The number of bits the message takes up to write
     */
    public void logMessageTooBig(SyncMessage message, int remainingBits, int encodedMessageSize) {
        if (enabled) {
            logWithLevel("{} Generated message too big - ignoring. Remaining bits {}. Encoded bits {}. Message: {}", prefix, remainingBits, encodedMessageSize, message.toString());
        }
    }

    /**
     * Log when an expiry limit that is not cached is requested. This is effectively a caution pointing out that if the cached expiry intervals can be adjusted to
     * match queries, the tree will perform better calculating less expiry nodes for each query.
     *
     * @param expiryIntervalLength The expiry interval length to print out in the message.
     */
    public void logExpiryLimitWarning(long expiryIntervalLength) {
        if (enabled) {
            // Integer division truncates toward whole minutes. For example, 90000 ms gives 1
            // minute and 59999 ms gives 0.
            long minutes = expiryIntervalLength / 1000 / 60;
            // Unlike the message logs, this line does not include the prefix.
            logWithLevel("Querying with an expiry limit outside the cached expiry intervals is expensive. The tree has been configured to cache intervals with a size of "
                    + "{} minutes each.", minutes);
        }
    }

    /**
     * Log an error attempting to lookup the tables and column names used by the disk storage system.
     *
     * @param ex The exception that was the cause.
     */
    public void logTableLookupFailure(SQLException ex) {
        if (enabled) {
            // With SLF4J, a trailing Throwable that has no matching placeholder is logged as the
            // exception along with its stack trace.
            logWithLevel("Could not get table or columns from disk", ex);
        }
    }

    /**
     * Log a failure to read an entry from the disk.
     *
     * @param ex The exception that caused the exception.
     */
    public void logDiskReadFailure(SQLException ex) {
        if (enabled) {
            logWithLevel("Error when attempting to read entry from disk", ex);
        }
    }

    /**
     * Log a failure to update or insert a value into a table
     *
     * @param table The name of the table
     * @param sql The sql used
     * @param ex The exception thrown
     */
    public void logInsertFailure(String table, String sql, SQLException ex) {
        if (enabled) {
            // The SQL failure logs fill the two placeholders with the table and the SQL, and the
            // trailing exception is logged as the cause.
            logWithLevel("Could not insert or update {} with sql: {}", table, sql, ex);
        }
    }

    /**
     * Log a failure to select a column
     *
     * @param table The name of the column
     * @param sql The sql used
     * @param ex The exception thrown
     */
    public void logSelectFailure(String table, String sql, SQLException ex) {
        if (enabled) {
            logWithLevel("Could not select column {} with sql: {}", table, sql, ex);
        }
    }

    /**
     * Log a failure to retrieve the latest auto incremented value from a column
     *
     * @param ex The exception thrown
     */
    public void logAutoIncrementFailure(SQLException ex) {
        if (enabled) {
            logWithLevel("Could not retrieve the latest auto incremented value", ex);
        }
    }

    /**
     * Log a failure to remove entries from a table
     *
     * @param table The table name
     * @param sql The sql used
     * @param ex The exception thrown
     */
    public void logRemoveFailure(String table, String sql, SQLException ex) {
        if (enabled) {
            logWithLevel("Could not remove from table {} with sql: {}", table, sql, ex);
        }
    }

    /**
     * Log a failure to get a count from a table
     *
     * @param table The table name
     * @param sql The sql used
     * @param ex The exception thrown
     */
    public void logCountFailure(String table, String sql, SQLException ex) {
        if (enabled) {
            logWithLevel("Could not get count of {} with sql: {}", table, sql, ex);
        }
    }

    /**
     * Log a general error when retrieving an entry from a table
     *
     * @param ex The exception thrown
     */
    public void logRetrieveFailure(SQLException ex) {
        if (enabled) {
            logWithLevel("Error while retrieving database entry", ex);
        }
    }

    /**
     * Log that the version in the message received is newer that the running version.
     *
     * @param receivedVersion The version on the message received
     * @param runningVersion The running version in this node
     */
    public void logNewerVersion(int receivedVersion, int runningVersion) {
        if (enabled) {
            logWithLevel("Received a newer version merkle sync message. Running version {}, received version {}.",
                    runningVersion, receivedVersion);
        }
    }

    /**
     * The varargs array is passed straight to the SLF4J call, so placeholders are filled in order.
     */
    private void logWithLevel(String str, Object... objects) {
        int counter = syncCounter;
        switch (level) {
            case DEBUG:
                logger.debug(str, objects);
                if (counter == 0) {
                    return;
                }
            case WARN:
                logger.warn(str, objects);
                if (counter == 0) {
                    return;
                }
            case ERROR:
                logger.error(str, objects);
                return;
            default:
                return;
        }
    }

    /**
     * Unknown levels are treated like DEBUG, so they are enabled only when debug output is on for
     * this logger.
     */
    private boolean isEnabledFor(LogLevel logLevel) {
        switch (logLevel) {
            case WARN:
                return logger.isWarnEnabled();
            case ERROR:
                return logger.isErrorEnabled();
            case DEBUG:
            default:
                return logger.isDebugEnabled();
        }
    }
}
