package com.privivio.sitaware.framework.configuration.internalapi;

import java.util.List;
import java.util.logging.Formatter;
import java.util.regex.Pattern;

/**
 * Controller API used toggle which performance logs are running, as well as add
 * and remove logs from the system.
 * <p>
 * Registered performance loggers will be available to query using
 * {@link #getPerformanceLoggers()}.
 */
public interface PerformanceLoggingController {
    
    /**
     * Return a list of the active performance loggers of this controller.
     * 
     * @return List of the active performance loggers for this controller.
     */
    List<String> getPerformanceLoggers();

    /**
     * Enable a specific performance logger.
     * <p>
     * Will initiate threads etc. but has no effect if already enabled.
     * @param identifier The name/tag for the performance logger to enable.
     * @return False if the specified performance logging tag was not
     * registered.
     */
    boolean enablePerformanceLogging(String identifier);
    
    /**
     * Disable a specific performance logger.
     * <p>
     * Will terminate threads etc. but has no effect if already disabled.
     * @param identifier The name/tag for the performance logger to disable.
     * @return False if the specified performance logging tag was not
     * registered.
     */
    boolean disablePerformanceLogging(String identifier);
    
    /**
     * Check if the select performance logger is enabled.
     * 
     * @param identifier the name/tag of the sought performance logger.
     * @return True if it is enabled. False if it is disabled OR does not exist.
     */
    boolean isEnabled(String identifier);

    /**
     * @param identifier The name/tag for the performance logger to enable.
     * @param start The log message written to the log for start of a log
     * sequence.
     * @param end The log message written to the log for end of a log sequence.
     * @see #registerPerformanceLogger(java.lang.String, java.lang.String, java.lang.String, java.lang.Class, java.util.regex.Pattern, boolean)
     */
    void registerPerformanceLogger(String identifier, String start, String end);

    /**
     * @param identifier Refer
     * {@link #registerPerformanceLogger(String, String, String, Class, Pattern, boolean, int, int)}
     * @param start Refer
     * {@link #registerPerformanceLogger(String, String, String, Class, Pattern, boolean, int, int)}
     * @param end Refer
     * {@link #registerPerformanceLogger(String, String, String, Class, Pattern, boolean, int, int)}
     * @param formatter Refer
     * {@link #registerPerformanceLogger(String, String, String, Class, Pattern, boolean, int, int)}
     * @see #registerPerformanceLogger(java.lang.String, java.lang.String,
     * java.lang.String, java.lang.Class, java.util.regex.Pattern, boolean)
     */
    void registerPerformanceLogger(String identifier, String start, String end, Class<? extends Formatter> formatter);

    /**
     * @param identifier Refer
     * {@link #registerPerformanceLogger(String, String, String, Class, Pattern, boolean, int, int)}
     * @param start Refer
     * {@link #registerPerformanceLogger(String, String, String, Class, Pattern, boolean, int, int)}
     * @param end Refer
     * {@link #registerPerformanceLogger(String, String, String, Class, Pattern, boolean, int, int)}
     * @param formatter Refer
     * {@link #registerPerformanceLogger(String, String, String, Class, Pattern, boolean, int, int)}
     * @param threadPattern Refer
     * {@link #registerPerformanceLogger(String, String, String, Class, Pattern, boolean, int, int)}
     * @param pruneEntries Refer
     * {@link #registerPerformanceLogger(String, String, String, Class, Pattern, boolean, int, int)}
     * @see #registerPerformanceLogger(java.lang.String, java.lang.String,
     * java.lang.String, java.lang.Class, java.util.regex.Pattern, boolean, int,
     * int)
     */
    void registerPerformanceLogger(String identifier, String start, String end, Class<? extends Formatter> formatter, Pattern threadPattern, boolean pruneEntries);
    
    /**
     * Register a new performance logger. Enabled dependent on the 'enabled'
     * flag.
     * <p>
     * By default, the log sequences from the registered loggers are in separate
     * log files based on the thread calling the log messages. This enables one
     * to filter out noise from other threads, and will unclutter the log files.
     * In order to limit the growth of these files and the amount of files, the
     * archiveCount and archiveLimit should be applied.
     * @param identifier The name/tag for the performance logger to enable.
     * @param start The log message written to the log for start of a log
     * sequence.
     * @param end The log message written to the log for end of a log sequence.
     * @param formatter The formatter used to format the log messages.
     * @param archiveByThreadPattern Will only log sequences written from a
     * named thread matching the regEx expression. Nulls or empty strings will
     * be replaced with a 'always true' pattern.
     * @param isEnabled If true, then the new logger is enabled immediately.
     * @param archiveCount The number of related log files per archiveName. If
     * the amount of entries of the same name is less than this value, then no
     * files will be removed, implying archiveCount defines for how many older
     * sequences of this file has information.
     * @param archiveLimit The maximum amount of files allowed in the log
     * directory at any time. This implies total clean-up of all logs of this
     * format exceeding this limit will take place. 
     */
    void registerPerformanceLogger(String identifier, String start, String end, Class<? extends Formatter> formatter, Pattern archiveByThreadPattern, boolean isEnabled, int archiveCount, int archiveLimit);
    
    /**
     * Removes a specific performance logger from the system.
     * @param identifier the name/tag of the logger to remove.
     * @return True if the logger existed and is now destroyed. False if the
     * operation had no effect.
     */
    boolean unregisterPerformanceLogger(String identifier);

}
