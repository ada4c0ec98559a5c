/*
 * Static helpers shared by the throttlers: derive a per-throwable key, check whether an SLF4J
 * level is enabled, and dispatch a LogMsg to the matching SLF4J method.
 */
package com.privivio.sitaware.framework.logger.util.loggers;

import com.privivio.sitaware.framework.logger.util.LogMsg;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import org.slf4j.Logger;

public class LogThrottlerUtil {

    private LogThrottlerUtil() {
    }

    enum LogLevel {
        DEBUG,
        WARN,
        ERROR
    }

    /**
     * Throwables with equal messages share one key regardless of type; without a message the
     * printed stack trace distinguishes them.
     */
    static String getKey(Throwable t) {
        return t.getMessage() != null ? t.getMessage() : Arrays.toString(t.getStackTrace());
    }

    static boolean isLogLevelEnabled(Logger logger, LogLevel logLevel) {
        switch (logLevel) {
            case DEBUG:
                return logger.isDebugEnabled();
            case WARN:
                return logger.isWarnEnabled();
            case ERROR:
                return logger.isErrorEnabled();
            default:
                throw new IllegalStateException("Unexpected value: " + logLevel);
        }
    }

    static void log(Logger logger, LogLevel logLevel, Throwable t, LogMsg logMsg) {
        // Copies the placeholder arguments and appends the throwable last; SLF4J prints a trailing
        // Throwable that no placeholder consumes as the exception with its stack trace.
        List<Object> objects = new ArrayList<>();
        // A LogMsg built with the string-only constructor has null objects, so only the throwable
        // is passed.
        if (logMsg.getLogMsgObjects() != null) {
            Collections.addAll(objects, logMsg.getLogMsgObjects());
        }
        objects.add(t);
        Object[] loggerArgs = objects.toArray();

        switch (logLevel) {
            case DEBUG:
                logger.debug(logMsg.getLogMsgString(), loggerArgs);
                break;
            case WARN:
                logger.warn(logMsg.getLogMsgString(), loggerArgs);
                break;
            case ERROR:
                logger.error(logMsg.getLogMsgString(), loggerArgs);
                break;
            default:
                throw new IllegalStateException("Unexpected value: " + logLevel);
        }
    }
}
