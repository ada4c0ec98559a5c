package com.privivio.sitaware.framework.eventlogging;

import com.privivio.sitaware.framework.utility.ApplicationType;

import java.lang.management.ManagementFactory;

import org.slf4j.event.Level;

/**
 * Abstract event logger class that does the basic work of setting up an event
 * logger for a client (appServer, confServer, fleServer, Admin tool, etc).
 * To create a new event logger use the {@link EventLoggerFactory#getDefaultEventLogger()}
 * or {@link EventLoggerFactory#createLogger(String)} method.
 */
public abstract class EventLoggerBase implements EventLogger {

    /**
     * Computed once at class load, e.g. "SitaWare-" + type + "[4321]". A null application type
     * appears as the text "null".
     */
    private static final String instanceString =
            "SitaWare-" + ApplicationType.get() + "[" + getProcessId("Unknown PID") + "]";


    /**
     * '@' is a placeholder that the constructor replaces with the separator. The six %s slots take
     * user, service, operation, client, request and response in that order.
     */
    private static final String TEMPLATE =
            "Audit@User: %s@Service: %s@Operation: %s@Client: %s@Request Parameters: %s@Response: %s";

    private String baseString;
    private String elementSeparator;

    /**
     * Base initialization for an event logger.
     */
    protected EventLoggerBase(String elementSeparator) {

        this.elementSeparator = elementSeparator;
        // The separator is a replaceAll replacement string, so '$' or '\' in it would be
        // interpreted. It also becomes part of a format string, so it must not contain '%'. With
        // ", " this gives "Audit, User: %s, Service: %s, ...".
        baseString = TEMPLATE.replaceAll("@", elementSeparator);
    }

    /**
     * The runtime name is usually "pid@host". Falls back when '@' is missing or first, when the
     * prefix is not a number, or when java.lang.management is unavailable.
     */
    private static String getProcessId(String _default) {
        try {
            String runtimeName = ManagementFactory.getRuntimeMXBean().getName();
            int index = runtimeName.indexOf('@');
            if (index < 1) {
                return _default;
            }
            try {
                return Long.toString(Long.parseLong(runtimeName.substring(0, index)));
            } catch (NumberFormatException e) {
                return _default;
            }
        } catch (NoClassDefFoundError ignore) {
            return _default;
        }
    }

    /**
     * Gets a string representing this instance. To be used e.g. for Syslog onAppInstance.
     *
     * @return the instance string
     */
    public static String getInstanceString() {
        return instanceString;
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
     * Log method using the user and client address associated with the current thread.
     *
     * @param serviceName
     * @param operationName
     * @param requestParameters
     * @param response
     */
    private void log(String serviceName, String operationName, String requestParameters, String response, Level logLevel) {

        // The lookup runs on the raw value, so a missing address reaches getCallsignForIpAddress
        // as null and yields "Unknown".
        String ipValue = EventLogThreadContext.INSTANCE.getIpAddress();
        String callsign = EventLogThreadContext.INSTANCE.getCallsignForIpAddress(ipValue);
        ipValue = (ipValue == null) ? "Unknown" : ipValue;

        log(callsign, ipValue, serviceName, operationName, requestParameters, response, logLevel);
    }

    /**
     * Internal log method.
     *
     * @param user
     * @param client
     * @param serviceName
     * @param operationName
     * @param requestParameters
     * @param response
     */
    private void log(String user, String client, String serviceName, String operationName, String requestParameters, String response, Level logLevel) {

        // Client goes in the fourth slot, after operation, to match TEMPLATE. Field values are
        // arguments, not format text, so '%' inside them is harmless.
        String msgString = String.format(baseString, user, serviceName, operationName, client, requestParameters, response);
        sendLog(msgString, logLevel);
    }

    /**
     * Concrete implementation for sending the actual log message.
     *
     * @param msg
     */
    protected abstract void sendLog(String msg, Level logLevel);


    @Override
    public String formatListForLogger(String... fields) {
        StringBuilder output = new StringBuilder();
        // The separator is placed only between items: {"a","b","c"} with ", " gives "a, b, c". An
        // empty array gives "".
        for (int i = 0; i < fields.length - 1; i++) {
            output.append(fields[i]).append(elementSeparator);
        }
        return fields.length > 0 ? output.append(fields[fields.length - 1]).toString() : "";
    }

}
