/*
 * Hands out one EventLogger per log name, choosing the implementation from the os.name and
 * java.vendor system properties: Windows event log, local syslog, or an SLF4J fallback. Created
 * loggers are cached in a static map guarded by its own monitor, so callers asking for the same
 * name share one instance. A failure while building a logger falls back to the single shared
 * FallbackLogger.
 */
package com.privivio.sitaware.framework.eventlogging;

import com.privivio.sitaware.framework.eventlogging.internal.SyslogEventLogger;
import com.privivio.sitaware.framework.eventlogging.internal.WindowsEventLogger;

import java.util.WeakHashMap;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.slf4j.event.Level;

/**
 * Factory responsible for creating an appropriate loggers.
 */
public class EventLoggerFactory {
    /**
     * Keys are held weakly: once no strong reference to a name string remains, its entry may
     * vanish and the next call builds a fresh logger.
     */
    private final static WeakHashMap<String, EventLogger> loggers = new WeakHashMap<>();

    private static FallbackLogger fallbackLogger = new FallbackLogger();
    private static final Logger logger = LoggerFactory.getLogger(EventLoggerFactory.class);

    private static final String LINUX_OS_NAME_PREFIX = "Linux";
    private static final String WINDOWS_OS_NAME_PREFIX = "Windows";
    private static final String ANDROID_OS_NAME = "Android";

    private EventLoggerFactory() {
    }

    /**
     * Returns the default event logger used by SitaWare Tactical Communicator for auditing purposes.
     *
     * @return an implementation of the EventLogger interface
     */
    public static EventLogger getDefaultEventLogger() {
        return createLogger(EventLogProperties.STC_LOG_NAME);
    }

    /**
     * Returns an event logger implementation specific for this os and hooked up to syslog or the windows event log.
     *
     * @return an implementation of the EventLogger interface
     */
    public static EventLogger createLogger(String name) {
        // The whole lookup-and-create runs under this lock so two threads cannot create two
        // loggers for the same name.
        synchronized (loggers) {
            EventLogger eventLogger = loggers.get(name);
            if (eventLogger == null) {
                // Lazy creation of event loggers
                try {
                    String osName = System.getProperty("os.name");
                    String javaVendor = System.getProperty("java.vendor");

                    if (osName.startsWith(WINDOWS_OS_NAME_PREFIX)) {
                        eventLogger = new WindowsEventLogger(name, EventLogProperties.WINDOWS_MAX_LOG_ENTRY_SIZE_IN_BYTES,
                                EventLogProperties.RETENTION_TIME);
                    } else if (javaVendor != null && javaVendor.contains(ANDROID_OS_NAME)) {
                        // Reached only when os.name does not start with Windows; being tested
                        // before the Linux branch, it wins even when os.name starts with Linux.
                        eventLogger = fallbackLogger;
                    } else if (osName.startsWith(LINUX_OS_NAME_PREFIX)) {
                        eventLogger = new SyslogEventLogger();
                    } else {
                        logger.warn("Unable to create OS specific EventLogger for " + osName +
                                ". Using fallback SL4J logger.");
                        // Unlike the other branches this returns without caching, so every call on
                        // an unsupported OS repeats the warning.
                        return fallbackLogger;
                    }
                } catch (Throwable e) {
                    // Also catches a null os.name, whose startsWith call throws; the fallback is
                    // then cached under the name.
                    logger.error("An error occurred creating an event logger, defaulting to fallback SL4J logger.", e);
                    eventLogger = fallbackLogger;
                }

                loggers.put(name, eventLogger);
            }

            return eventLogger;
        }

    }

    private static class FallbackLogger extends EventLoggerBase {
        private Logger logger = LoggerFactory.getLogger(FallbackLogger.class);

        protected FallbackLogger() {
            super(", ");
        }

        @Override
        protected void sendLog(String msg, Level logLevel) {

            // WARN goes to SLF4J warn; every other level, ERROR included, is logged at info.
            switch (logLevel) {
                case WARN:
                    logger.warn("AUDIT LOG: " + EventLoggerBase.getInstanceString() + ": " + msg);
                    break;
                default:
                    logger.info("AUDIT LOG: " + EventLoggerBase.getInstanceString() + ": " + msg);
            }
        }
    }
}
