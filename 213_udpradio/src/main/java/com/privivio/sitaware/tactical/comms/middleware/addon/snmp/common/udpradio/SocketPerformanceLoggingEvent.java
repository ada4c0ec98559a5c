/*
 * Builds one comma-separated debug line for a socket performance event and hands it to an SLF4J
 * logger. The line holds the file names, the UTC date and time, the epoch milliseconds, the short
 * logger name, the event name and then the flattened arguments, ending with the platform line
 * separator. The static log method is the only entry point: it reads the time once and builds the
 * message through getMessage. The message is wrapped in an instance whose toString returns it, and
 * is logged through a "{}" placeholder.
 */
package com.privivio.sitaware.tactical.comms.middleware.addon.snmp.common.udpradio;

import com.privivio.sitaware.framework.time.SystemTimeProvider;
import com.privivio.sitaware.framework.utility.DontObfuscate;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.TimeZone;

import org.slf4j.Logger;

/**
 * A logging event for this socket.
 */
@DontObfuscate
public class SocketPerformanceLoggingEvent {

	private static final String SEP = ", ";
	private static final String NL = System.getProperty("line.separator");
	private final String message;
	/**
	 * SimpleDateFormat is not thread-safe, so every use of this shared instance is synchronized on
	 * it.
	 */
	private static final DateFormat UTC_DATETIME_FORMAT = new SimpleDateFormat("dd-MM-yyyy', 'HH:mm:ss", Locale.ENGLISH);

	static {
		UTC_DATETIME_FORMAT.setTimeZone(TimeZone.getTimeZone("UTC"));
	}

	private SocketPerformanceLoggingEvent(String message) {
		this.message = message;
	}

	@Override
	public String toString() {
		return message;
	}

	private static String getMessage(List<String> fileArgs, Logger logger, String event, long time, Object[] args) {
		StringBuilder sb = new StringBuilder();
		synchronized (UTC_DATETIME_FORMAT) {
			sb.append(UTC_DATETIME_FORMAT.format(new Date(time)));
		}
		sb.append(", ");
		sb.append(time);
		sb.append(", ");
		sb.append(getLoggerName(logger));
		sb.append(", ");
		sb.append(event);
		unfoldArgs(args, sb);
		String message = sb.toString();
		// The line separator is appended to the text itself, so each event ends its own line.
		message = message + NL;
		// the file name list is prepended to the message
		String argsForMultiFileHandler = getArgsForMultiFileHandler(fileArgs);
		// File names come before the timestamp. Each one is followed by ", ", so one name "a;b"
		// gives "a;b, " then the date.
		return argsForMultiFileHandler + message;
	}

	private static void unfoldArgs(Object[] args, StringBuilder sb) {
		if (args != null && args.length > 0) {
			for (Object arg : args) {
				// Nested Object[] arguments are flattened recursively, so each element becomes its
				// own field. A null or empty array adds nothing, and a null element prints as
				// "null".
				if (arg instanceof Object[]) {
					unfoldArgs((Object[]) arg, sb);
				} else {
					sb.append(", ");
					sb.append(arg);
				}
			}
		}
	}

	private static String getLoggerName(Logger logger) {
		String loggerName = logger.getName();
		if (loggerName == null) {
			return "X";
		}
		// When there is no dot, lastIndexOf returns -1, so the substring starts at 0 and keeps the
		// whole name. For example, "x.y.PerformanceLogger" becomes "PerformanceLogger".
		return loggerName.substring(loggerName.lastIndexOf(".") + 1);
	}

	private static String getArgsForMultiFileHandler(List<String> fileArgs) {
		StringBuilder stringBuilder = new StringBuilder();
		for (String arg : fileArgs) {
			stringBuilder.append(arg);
			stringBuilder.append(", ");
		}
		return stringBuilder.toString();
	}

	static void log(List<String> fileArgs, Logger logger, String event, Object... args) {
		logger.debug("{}", new SocketPerformanceLoggingEvent(getMessage(fileArgs, logger, event, SystemTimeProvider.getTime(), args)));
	}

}
