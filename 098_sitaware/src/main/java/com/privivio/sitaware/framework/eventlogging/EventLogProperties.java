package com.privivio.sitaware.framework.eventlogging;

/**
 * Internal eventlogging support constants.
 */
public interface EventLogProperties {

    /**
     * Seconds to keep (365*24*60*60).
     */
    public static final int RETENTION_TIME = 525600 * 60;

    /**
     * Max log entry size (in bytes).
     */
    public static final int WINDOWS_MAX_LOG_ENTRY_SIZE_IN_BYTES = 31_839;

    /**
     * The name of the Windows log in the event log.
     */
    public static final String STC_LOG_NAME = "SitaWare Tactical Communication";

    /**
     *  The default source name for registering audit log.
     */
    public static final String DEFAULT_AUDIT_LOG_SOURCE_NAME = "Audit";
}
