/*
 * Writes audit records to a named Windows event log through the commons WindowsEventLogger, with
 * fields separated by newlines. Each message gets the instance string as prefix, is cut by
 * AuditLogSplitter to the size the underlying logger reports, and each piece is written with the
 * mapped level under one source name.
 */
package com.privivio.sitaware.framework.eventlogging.internal;

import com.privivio.sitaware.framework.eventlogging.EventLoggerBase;
import com.privivio.sitaware.framework.utility.ApplicationType;

import org.slf4j.event.Level;

/**
 * Logging to local Windows Event Log.
 */
public class WindowsEventLogger extends EventLoggerBase {
    private com.privivio.commons.windowseventlog.WindowsEventLogger logger;
    /**
     * Uses the application type when set, otherwise STC.
     */
    private static final String SOURCE = ApplicationType.get() != null ? ApplicationType.get() : "STC";

    public WindowsEventLogger(String name, int size, int retention) {
        super("\n");
        logger = new com.privivio.commons.windowseventlog.WindowsEventLogger(name, size, retention);
    }

    @Override
    protected void sendLog(String msg, Level logLevel){
        msg = EventLoggerBase.getInstanceString() + ": " + msg;
        // A message shorter in bytes than the size comes back as the only piece; longer ones
        // become numbered Split Record pieces sharing one random ID.
        String[] strings = AuditLogSplitter.splitMessage(msg, getSize());
        for(String s : strings) {
            logger.auditLog(s, mapLogLevel(logLevel), SOURCE);
        }
    }

    private java.util.logging.Level mapLogLevel(Level logLevel) {

        switch (logLevel){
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
                return java.util.logging.Level.WARNING;
        }
    }

    public int getSize() {
        return logger.getEventlogSize();
    }
}
