package com.privivio.sitaware.framework.eventlogging;

import com.privivio.sitaware.framework.application.ApplicationType;

import java.lang.management.ManagementFactory;

import org.slf4j.event.Level;

/**
 * Base EventLogger implementation which formats audit messages.
 */
public abstract class EventLoggerBase implements EventLogger {


	/**
	 * Identifies this application instance (application type and process id) in the logged messages.
	 */
	protected static final String INSTANCE_STRING = "SitaWare-" + ApplicationType.get() + "[" + getProcessId("Unknown PID") + "]";

	/**
	 * A String containing standard format for an audit message.
	 */
	private static final String TEMPLATE = "Audit@User: %s@Service: %s@Operation: %s@Client: %s@Request Parameters: %s@Response: %s";

	/**
	 * The audit message format with the element separator applied.
	 */
	private String baseString;

	/**
	 * The string which should be used to separate elements.
	 */
	private String elementSeparator;

	/**
	 * Constructs a new EventLoggerBase with specified element separator.
	 *
	 * @param elementSeparator
	 *            The separator which should be used to separate elements of the message.
	 */
	protected EventLoggerBase(String elementSeparator) {
		// The separator is a regex replacement string, so a '$' or '\' in it would be read as a
		// group reference or an escape rather than copied literally.
		this.elementSeparator = elementSeparator;
		baseString = TEMPLATE.replaceAll("@", elementSeparator);
	}

	/**
	 * Catches NoClassDefFoundError so that runtimes without java.lang.management still get the
	 * fallback.
	 */
	private static String getProcessId(final String fallback) {
		// Returns the fallback value if the process id cannot be determined.
		try {
			// This will return <processid>@<hostname> on some JVMs, and just <processid> on others.
			final String jvmName = ManagementFactory.getRuntimeMXBean().getName();

			final int index = jvmName.indexOf('@');

			// Only a non-empty prefix before '@' is used, so a name without '@' gives the fallback
			// even if it is numeric.
			if (index < 1) {
				// part before '@' empty (index = 0) / '@' not found (index = -1)
				return fallback;
			}

			try {
				// Parsing and reprinting keeps only a numeric prefix, e.g. "0123@host" gives
				// "123"; a non-numeric prefix gives the fallback.
				return Long.toString(Long.parseLong(jvmName.substring(0, index)));
			} catch (final NumberFormatException e) {
				// ignore
			}
		} catch (NoClassDefFoundError ec) {
			// ignore
		}

		return fallback;
	}

	@Override
	public void infoAudit(String serviceName, String operationName, String requestParameters, String response) {
		log(serviceName, operationName, requestParameters, response, Level.INFO);
	}

	@Override
	public void infoAudit(String user, String client, String serviceName, String operationName, String requestParameters, String response) {
		log(user, client, serviceName, operationName, requestParameters, response, Level.INFO);
	}

	@Override
	public void warningAudit(String serviceName, String operationName, String requestParameters, String response) {
		log(serviceName, operationName, requestParameters, response, Level.WARN);
	}

	@Override
	public void warningAudit(String user, String client, String serviceName, String operationName, String requestParameters, String response) {
		log(user, client, serviceName, operationName, requestParameters, response, Level.WARN);
	}

	/**
	 * Logs the message to the configured logging mechanism at the specified log
	 * level.
	 * 
	 * This method ensures the IP address and if possible the callsign are added to the
	 * log message.
	 * 
	 * @param serviceName       The service name.
	 * @param operationName     The operation name.
	 * @param requestParameters The request parameters.
	 * @param response          The response.
	 * @param logLevel          The log level.
	 */
	private void log(String serviceName, String operationName, String requestParameters, String response, Level logLevel) {
		// The callsign is looked up with the raw address, which may be null, before the "Unknown"
		// substitution below.
		String ipAddress = EventLogThreadContext.INSTANCE.getIpAddress();
		String user = EventLogThreadContext.INSTANCE.getCallsignForIpAddress(ipAddress);
		if (ipAddress == null) {
			ipAddress = "Unknown";
		}
		// A null user is formatted by %s as "null".
		log(user, ipAddress, serviceName, operationName, requestParameters, response, logLevel);
	}

	/**
	 * Logs the message to the configured logging mechanism at the specified log
	 * level.
	 * 
	 * @param user              The user.
	 * @param client            The client.
	 * @param serviceName       The service name.
	 * @param operationName     The operation name.
	 * @param requestParameters The request parameters.
	 * @param response          The response.
	 * @param logLevel          The log level.
	 */
	private void log(String user, String client, String serviceName, String operationName,
			String requestParameters, String response, Level logLevel) {
		// The template order is User, Service, Operation, Client, so the client goes fourth, not
		// second as in the parameter list.
		String msgString = String.format(baseString, user, serviceName, operationName, client, requestParameters, response);
		sendLog(msgString, logLevel);
	}

	/**
	 * Sends the log message using the appropriate log mechanism.
	 * 
	 * @param logMessage
	 *            The message to log.
	 * @param logLevel
	 *            The log level at which to log the message.
	 */
	protected abstract void sendLog(String logMessage, Level logLevel);

	@Override
	public String formatListForLogger(String... stringList) {
		// An empty array gives "", a single element gives no separator, and {"a","b","c"} with ",
		// " gives "a, b, c".
		StringBuilder logStringBuilder = new StringBuilder();
		for (int i = 0; i < stringList.length - 1; i++) {
			String string = stringList[i];
			logStringBuilder.append(string).append(elementSeparator);
		}
		return stringList.length > 0 ? logStringBuilder.append(stringList[stringList.length - 1]).toString() : "";
	}
}
