package com.privivio.sitaware.framework.logging;

/**
 * Various constant values used for logging
 */
public class LogConstants {

    /**
     * Logger name for redirected stdout in the bootstrap logging.
     */
    public static final String STDOUT_LOGGER_NAME = "com.privivio.sitaware.bm.stdout";

    /**
     * Logger name for redirected stderr in the bootstrap logging.
     */
    public static final String STDERR_LOGGER_NAME = "com.privivio.sitaware.bm.stderr";

    /**
     * Logger name for log messages issued by third party Apache APIs.
     */
    public static final String APACHE_LOGGER_NAME = "org.apache.level";

    /**
     * The global logger type set by the logging properties file for all ORM java libraries.
     */
    public static final String ORMLITE_LOGGER_TYPE = "com.j256.ormlite.logger.type";

    /**
     * The global log level set by the logging properties file for all ORM java libraries.
     */
    public static final String ORMLITE_LOGGER_LEVEL = "com.j256.ormlite.logger.level";
}
