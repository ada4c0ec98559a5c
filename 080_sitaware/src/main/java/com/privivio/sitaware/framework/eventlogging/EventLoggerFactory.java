package com.privivio.sitaware.framework.eventlogging;

import com.privivio.sitaware.framework.eventlogging.internal.SyslogEventLogger;
import com.privivio.sitaware.framework.eventlogging.internal.WindowsEventLogger;

import java.util.WeakHashMap;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.slf4j.event.Level;

/**
 * An {@link EventLogger} factory which creates the appropriate
 * <code>EventLogger</code> for the platform. See the individual EventLogger
 * implementation javadoc for configuration requirements.
 */
public class EventLoggerFactory {
	/**
	 * Weak keys let an entry vanish once its identifier string has no strong reference left, and a
	 * later call then builds a new logger.
	 */
	private static final WeakHashMap<String, EventLogger> loggers = new WeakHashMap<String, EventLogger>();
	/**
	 * One fallback instance is shared by every identifier that falls back.
	 */
	private static FallbackLogger fallbackLogger = new FallbackLogger();
	private static final Logger logger = LoggerFactory.getLogger(EventLoggerFactory.class);
	private static final String LINUX_OS_NAME_PREFIX = "Linux";
	private static final String WINDOWS_OS_NAME_PREFIX = "Windows";
	private static final String ANDROID_OS_NAME = "Android";

	private EventLoggerFactory() {}

	/**
	 * Creates a default {@link EventLogger} for the platform.
	 * This should be used if no other preference exists.
	 * 
	 * @return The created EventLogger.
	 */
	public static EventLogger getDefaultEventLogger() {
		return createLogger("SitaWare Tactical Communication");
	}

	/**
	 * Creates a new {@link EventLogger} for the platform.
	 * 
	 * @param identifier
	 *            A string uniquely identifying the owner (usually an application
	 *            name).
	 * 
	 * @return The created EventLogger.
	 */
	public static EventLogger createLogger(String identifier) {
		// Lookup, creation and insertion all run under this lock, so each identifier gets only one
		// logger while its entry lives.
		synchronized (loggers) {
			EventLogger eventLogger = loggers.get(identifier);

			if (eventLogger == null) {
				try {
					String osName = System.getProperty("os.name");
					String javaVendor = System.getProperty("java.vendor");

					// Windows is checked before Android and Linux, and a null os.name throws here
					// and lands in the Throwable fallback.
					if (osName.startsWith(WINDOWS_OS_NAME_PREFIX)) {
						// All windows based systems
						eventLogger = new WindowsEventLogger(identifier, 31839, 31536000);
					} else if (javaVendor != null && javaVendor.contains(ANDROID_OS_NAME)) { // Android
						eventLogger = fallbackLogger;
					} else if (osName.startsWith(LINUX_OS_NAME_PREFIX)) {
						eventLogger = new SyslogEventLogger();
					} else {
						logger.warn("Unable to create OS specific EventLogger for " + osName + ". Using fallback SL4J logger.");
						// This return skips the cache, so an unsupported OS logs the warning again
						// on every call.
						return fallbackLogger;
					}
				} catch (Throwable e) {
					// If an error occurred we must fall back on SL4J
					logger.error("An error occurred creating an event logger, defaulting to fallback SL4J logger.", e);
					// A failed creation is cached as the fallback, so it is not retried for this
					// identifier.
					eventLogger = fallbackLogger;
				}

				loggers.put(identifier, eventLogger);
			}

			return eventLogger;
		}
	}

	/**
	 * The EventLogger to be used as a fall back when an OS specific logger cannot be created.
	 */
	private static class FallbackLogger extends EventLoggerBase {

		/**
		 * The sl4j logger instance which will be used.
		 */
		private Logger logger = LoggerFactory.getLogger(FallbackLogger.class);

		/**
		 * Constructs a new FallbackLogger.
		 */
		protected FallbackLogger() {
			super(", ");
		}

		@Override
		protected void sendLog(String logMessage, Level logLevel) {
			// Only WARN is logged as a warning; ERROR, DEBUG and TRACE all go out at info.
			switch (logLevel) {
			case WARN:
				logger.warn("AUDIT LOG: " + INSTANCE_STRING + ": " + logMessage);
				break;
			case INFO:
			default:
				logger.info("AUDIT LOG: " + INSTANCE_STRING + ": " + logMessage);
				break;
			}

		}
	}
}
