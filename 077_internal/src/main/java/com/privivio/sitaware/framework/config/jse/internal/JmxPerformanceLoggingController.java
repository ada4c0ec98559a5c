package com.privivio.sitaware.framework.config.jse.internal;

import com.privivio.sitaware.framework.configuration.internalapi.PerformanceLoggingController;

import java.util.List;

/**
 * Performance logging JMX class.
 * <p>
 * Allows performance loggers to be controlled through JMX.
 * </p>
 */
public class JmxPerformanceLoggingController implements JmxPerformanceLoggingControllerMBean {

    /**
     * All operations forward to this controller; nothing is cached here.
     */
    private final PerformanceLoggingController performanceLoggingController;

    /**
     * Constructor
     *
     * @param performanceLoggingController The injected perf log controller implementation.
     */
    public JmxPerformanceLoggingController(PerformanceLoggingController performanceLoggingController) {
        this.performanceLoggingController = performanceLoggingController;
    }

    /**
     * Get all of the registered performance loggers.
     *
     * @return List of performance loggers names or an empty list if none exists.
     */
    @Override
    public List<String> getPerformanceLoggers() {
        // The controller's list is returned as is, without a copy.
        return performanceLoggingController.getPerformanceLoggers();
    }

    /**
     * Enable the specified performance logger.
     *
     * @param performanceLoggerName Name of the logger to enable.
     * @return True if the logger was found and enabled or false otherwise.
     */
    @Override
    public boolean enablePerformanceLogging(String performanceLoggerName) {
        // The controller's boolean result is passed straight to the JMX client, with no exception
        // added here.
        return performanceLoggingController.enablePerformanceLogging(performanceLoggerName);
    }

    /**
     * Disable the specified performance logger.
     *
     * @param performanceLoggerName Name of the logger to disable.
     * @return True if the logger was found and disabled or false otherwise.
     */
    @Override
    public boolean disablePerformanceLogging(String performanceLoggerName) {
        return performanceLoggingController.disablePerformanceLogging(performanceLoggerName);
    }

    /**
     * Gets whether or not perf log is enabled for a specified logger.
     *
     * @param performanceLoggerName Name of the perf log to check.
     * @return True if the perf log is enabled.
     */
    @Override
    public boolean isEnabled(String performanceLoggerName) {
        // Because it takes a parameter, JMX exposes this as an operation rather than an Enabled
        // attribute.
        return performanceLoggingController.isEnabled(performanceLoggerName);
    }
}
