package com.privivio.sitaware.framework.eventlogging.internal;

import com.privivio.sitaware.framework.application.ApplicationType;
import com.privivio.sitaware.framework.eventlogging.EventLoggerBase;

import org.slf4j.event.Level;

/**
 * Eventlogger used on Windows platforms to record a logging event. This class mainly delegates
 * the logging call.
 */
public class WindowsEventLogger extends EventLoggerBase {

	/**
	 * The logger responsible for logging to the Windows event log.
	 */
	private com.privivio.commons.windowseventlog.WindowsEventLogger logger;


	/**
	 * A missing type or "STC" maps to the same name that EventLoggerFactory uses as its default
	 * identifier.
	 */
	private static final String SOURCE = ApplicationType.get() == null || ApplicationType.get().equals("STC") ?
            "SitaWare Tactical Communication" : ApplicationType.get();
	/**
	 * Constructs a new <code>WindowsEventLogger</code>
	 * @param source The name of the event logger.
	 * @param size The size of the event log.
	 * @param retention How long logs should be retained.
	 */
	public WindowsEventLogger(String source, int size, int retention) {
		// A newline separator puts each audit field on its own line in the event entry.
		super("\n");
		logger = new com.privivio.commons.windowseventlog.WindowsEventLogger(source, size, retention);
	}

	@Override
	protected void sendLog(String logMessage, Level logLevel) {
		// The instance prefix is added before splitting, so it counts toward the size limit and
		// appears only in the first part.
		logMessage = INSTANCE_STRING + ": " + logMessage;
		// Parts are separated by a blank line, which is 2 bytes reserved per part.
		String[] logEntries = EventLogSplitter.splitMessage(logMessage, logger.getEventlogSize(), "\n\n");

		for (String entry : logEntries) {
			logger.auditLog(entry, mapLogLevel(logLevel), SOURCE);
		}
	}

	/**
	 * Maps from the SL4J log level to the corresponding {@link java.util.logging} level.
	 *
	 * @param logLevel The level to be mapped.
	 *
	 * @return The log level mapped to a <code>java.util.logging</code> level.
	 */
	private java.util.logging.Level mapLogLevel(Level logLevel) {
		switch (logLevel) {
			case ERROR:
				return java.util.logging.Level.SEVERE;
			case WARN:
				return java.util.logging.Level.WARNING;
			case INFO:
				return java.util.logging.Level.INFO;
			case DEBUG:
				return java.util.logging.Level.FINE;
			case TRACE:
				return java.util.logging.Level.FINEST;
			default:
				// Unmapped levels are logged as warnings, not at info.
				return java.util.logging.Level.WARNING;
		}
	}
}
