package com.privivio.sitaware.framework.config.jse.internal;

import java.util.List;

/**
 * Performance logging controller MBean.
 * <p>
 * Allows performance loggers to be controlled through JMX.
 * </p>
 */
public interface JmxPerformanceLoggingControllerMBean {

    /**
     * Get all of the registered performance loggers.
     *
     * @return List of performance loggers names or an empty list if none exists.
     */
    List<String> getPerformanceLoggers();

    /**
     * Enable the specified performance logger.
     *
     * @param performanceLoggerName Name of the logger to enable.
     * @return True if the logger was found and enabled or false otherwise.
     */
    boolean enablePerformanceLogging(String performanceLoggerName);

    /**
     * Disable the specified performance logger.
     *
     * @param performanceLoggerName Name of the logger to disable.
     * @return True if the logger was found and disabled or false otherwise.
     */
    boolean disablePerformanceLogging(String performanceLoggerName);

    /**
     * Gets whether or not perf log is enabled for a specified logger.
     *
     * @param performanceLoggerName Name of the perf log to check.
     * @return True if the perf log is enabled.
     */
    boolean isEnabled(String performanceLoggerName);
}
