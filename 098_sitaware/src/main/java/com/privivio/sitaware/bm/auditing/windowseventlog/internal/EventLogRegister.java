/*
 * Writes one info-level audit record to the STC event log, got from EventLoggerFactory, reporting
 * that the log and a source were registered; main does this for the default audit source, then
 * exits.
 */
package com.privivio.sitaware.bm.auditing.windowseventlog.internal;

import static com.privivio.sitaware.framework.eventlogging.EventLogProperties.DEFAULT_AUDIT_LOG_SOURCE_NAME;
import static com.privivio.sitaware.framework.eventlogging.EventLogProperties.STC_LOG_NAME;

import com.privivio.sitaware.framework.eventlogging.EventLogger;
import com.privivio.sitaware.framework.eventlogging.EventLoggerFactory;

/**
 * Main class responsible for registering event log source.
 */
public class EventLogRegister {
    public static void main(String[] args) {
        registerSTCEventLog(DEFAULT_AUDIT_LOG_SOURCE_NAME);
        // Ends the JVM with status 0 even if other threads are still running; skipped if the audit
        // call throws.
        System.exit(0);
    }

    public static void registerSTCEventLog(String source) {
        EventLogger stcEventLogger = getSTCEventLog();
        stcEventLogger.infoAudit(
                "STC Installer", "N/A", "Installer", "Register event log source.", STC_LOG_NAME,
                "Registered event log and source [Log: " + STC_LOG_NAME + "; Source: " + source + "]");
    }

    private static EventLogger getSTCEventLog() {
        return EventLoggerFactory.createLogger(STC_LOG_NAME);
    }
}
