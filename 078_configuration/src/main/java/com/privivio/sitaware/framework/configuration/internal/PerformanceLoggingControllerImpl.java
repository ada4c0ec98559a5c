package com.privivio.sitaware.framework.configuration.internal;

import com.privivio.sitaware.framework.configuration.internalapi.DebugMode;
import com.privivio.sitaware.framework.configuration.internalapi.PerformanceLoggerDefaults;
import com.privivio.sitaware.framework.configuration.internalapi.PerformanceLoggingController;
import com.privivio.sitaware.framework.logging.MessageFilter;
import com.privivio.sitaware.framework.logging.MultiFileHandler;
import com.privivio.sitaware.framework.utility.concurrent.ExecutorServiceFactory;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;
import java.util.logging.ConsoleHandler;
import java.util.logging.Formatter;
import java.util.logging.Handler;
import java.util.logging.Level;
import java.util.logging.LogManager;
import java.util.regex.Pattern;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Controls if the systems' performance logging is enabled. For enabling and disabling the Debug feature must be enabled
 * by {@link DebugMode#enable()} as well for any enable or disable actions to occur.
 */
public class PerformanceLoggingControllerImpl implements PerformanceLoggingController {

    private static final Logger logger = LoggerFactory.getLogger(PerformanceLoggingControllerImpl.class);

    /**
     * One handler is shared by all performance loggers. Each registered logger adds its own filter
     * to it.
     */
    private final MultiFileHandler multiFileHandler = new MultiFileHandler(false, false, true);
    private final DebugMode debugMode;
    /**
     * Keyed by type name. Not synchronized.
     */
    private final Map<String, PerformanceLogger> performanceLoggers = new HashMap<>();

    public PerformanceLoggingControllerImpl(DebugMode debugMode) {
        this.debugMode = debugMode;
        // Enabling debug mode takes control of every registered logger, and disabling releases
        // them.
        debugMode.addStateListener(this::setAllRuntimeLogLevels);
    }

    // Setup and removal of listener, loggers and filters

    /**
     * Adds performance logger instance. Creates appropriate runtime handling depending on the debug mode's state.
     * @param performanceLogger the instance of performance logger
     */
    private void addPerformanceLogger(PerformanceLogger performanceLogger) {
        performanceLoggers.put(performanceLogger.getTypeName(), performanceLogger);

        // LISTENER
        DebugMode.PropertyChangeListener propertyChangeListener = (key, oldValue, newValue) -> setupLogger(performanceLogger, debugMode.isEnabled());
        debugMode.addDebugPropertyChangeListener(getDebugLogPropertyKey(performanceLogger), propertyChangeListener);
        performanceLogger.setPropertyChangeListener(propertyChangeListener);

        // FILTER
        MessageFilter messageFilter = createMessageFilter(performanceLogger);
        // The filter is added before setupLogger so the handler can route the first record after
        // control is taken.
        multiFileHandler.addFilter(messageFilter);
        performanceLogger.setMessageFilter(messageFilter);

        // LOGGER
        setupLogger(performanceLogger, debugMode.isEnabled());
    }

    /**
     * Removes performance logger instance. Also removes all links to it.
     * @param performanceLogger the instance of performance logger
     */
    private void removePerformanceLogger(PerformanceLogger performanceLogger) {
        // Removed from the map first so later debug state changes skip this logger.
        performanceLoggers.remove(performanceLogger.getTypeName());

        // LISTENER
        debugMode.removeDebugPropertyChangeListener(getDebugLogPropertyKey(performanceLogger), performanceLogger.getPropertyChangeListener());

        // FILTER
        multiFileHandler.removeFilter(performanceLogger.getMessageFilter());

        // LOGGER
        setupLogger(performanceLogger, false);
    }

    /**
     * Adjusts all handled performance loggers setup based on the debug mode state.
     * @param hasControlOfLogger if the logging level should be set in the performance logger
     */
    private void setAllRuntimeLogLevels(boolean hasControlOfLogger) {
        for (PerformanceLogger performanceLogger : performanceLoggers.values()) {
            setupLogger(performanceLogger, hasControlOfLogger);
        }
        if (!hasControlOfLogger) {
            // File handlers are released only after every logger has been handed back.
            multiFileHandler.releaseAllFileHandlers();
        }
    }

    /**
     * Adjusts the performance logger setup based on the debug mode state.
     * @param hasControlOfLogger if the logging level should be set in the performance logger
     */
    private void setupLogger(PerformanceLogger performanceLogger, boolean hasControlOfLogger) {
        if (hasControlOfLogger) {
            takeControlOfLogger(performanceLogger);
        } else {
            releaseControlOfLogger(performanceLogger);
        }
    }

    /**
     * Sets up the performance logger instance when debug mode is enabled.
     * @param performanceLogger the instance of performance logger
     */
    private void takeControlOfLogger(PerformanceLogger performanceLogger) {
        java.util.logging.Logger fwLogger = LogManager.getLogManager().getLogger(performanceLogger.getLoggerName());

        //Check if the logger is already configured. If not, then set up a retry in 1 second.
        if (fwLogger == null) {
            logger.warn("Tried to take control of performance logger '{}', but logger wasn't found in LogManager. Retrying in 1 second.", performanceLogger.getLoggerName());

            // Retries every second until the logger appears in LogManager, while the logger stays
            // registered and debug mode stays enabled.
            ExecutorServiceFactory.getMainScheduledExecutorService().schedule(() -> {
                if (performanceLoggers.get(performanceLogger.getTypeName()) == performanceLogger && debugMode.isEnabled()) {
                    takeControlOfLogger(performanceLogger);
                }
            }, 1, TimeUnit.SECONDS);
            return;
        }

        // Turning off parent handlers sends records only through the multi-file handler, not also
        // through the parent's handlers.
        fwLogger.setUseParentHandlers(false);
        addMultiFileHandler(fwLogger);
        setLoggingLevel(performanceLogger, fwLogger);
    }

    /**
     * Removes control of the performance logger instance when debug mode is disabled.
     * @param performanceLogger the instance of performance logger
     */
    private void releaseControlOfLogger(PerformanceLogger performanceLogger) {
        java.util.logging.Logger fwLogger = LogManager.getLogManager().getLogger(performanceLogger.getLoggerName());
        if (fwLogger == null) {
            logger.warn("Tried to give back control of performance logger '{}', but logger wasn't found in LogManager.", performanceLogger.getLoggerName());
            return;
        }

        // Reverses the order of takeControlOfLogger: level first, then handler, then parent
        // handlers back on.
        revertLoggingLevel(performanceLogger, fwLogger);
        removeMultiFileHandler(fwLogger);
        fwLogger.setUseParentHandlers(true);
    }

    /**
     * Enables/Disables the performance logging for the performance logger instance depending on the debug configuration.
     * @param performanceLogger the instance of performance logger
     * @param fwLogger the internal logger whose logging level will be changed
     */
    private void setLoggingLevel(PerformanceLogger performanceLogger, java.util.logging.Logger fwLogger) {
        // Level ALL needs both the per-logger property and debug mode to be enabled.
        if (isLoggerEnabled(performanceLogger) && debugMode.isEnabled()) {
            if (fwLogger.getLevel() != Level.ALL) {
                fwLogger.setLevel(Level.ALL);
                logger.info("Performance logging enabled for {}.", performanceLogger.getTypeName());
            }
        } else if (fwLogger.getLevel() != null && fwLogger.getLevel() != Level.WARNING) {
            fwLogger.setLevel(Level.WARNING);
        }
    }

    /**
     * Resets logging level to the system loggers:
     * First sees if the performance logger has configured log level in the logging properties and uses it if found. Otherwise uses the system default.
     * @param performanceLogger the instance of performance logger
     * @param logger the internal logger which logging level will be changed
     */
    private void revertLoggingLevel(PerformanceLogger performanceLogger, java.util.logging.Logger logger) {
        // Lookup order is "<loggerName>.level", then the root ".level", then ALL. Level.parse
        // throws IllegalArgumentException for an unknown level name.
        String levelStr = LogManager.getLogManager().getProperty(getLoggingPropertiesLogLevelPropertyName(performanceLogger));
        if (levelStr == null) {
            levelStr = LogManager.getLogManager().getProperty(".level");
        }

        Level level;
        if (levelStr != null) {
            level = Level.parse(levelStr);
        } else {
            level = Level.ALL;
        }

        logger.setLevel(level);
    }

    /** Returns the performance logger log level name defined in the logging properties */
    private String getLoggingPropertiesLogLevelPropertyName(PerformanceLogger performanceLogger) {
        // Example: logger name "a.b" gives "a.b.level".
        return String.format("%s.level", performanceLogger.getLoggerName());
    }

    /**
     * Adds the internal multi file handler. The handler filters all registered performance loggers.
     * @param fwLogger the internal logger which holds the handler
     */
    private void addMultiFileHandler(java.util.logging.Logger fwLogger) {
        Handler[] handlers = fwLogger.getHandlers();
        boolean containsPerformanceMultiFileHandler = false;
        if (handlers != null) {

            for (Handler handler : handlers) {
                // Identity check so the handler is added only once per logger.
                if (handler == multiFileHandler) {
                    containsPerformanceMultiFileHandler = true;
                    break;
                }

                if (handler.getClass().isAssignableFrom(MultiFileHandler.class)) { //If class matches, but the handler isn't the global one we expect.
                    logger.warn("Another class loader instance of MultiFileHandler is configured on logger.");
                }
            }

        }

        if (!containsPerformanceMultiFileHandler) {
            fwLogger.addHandler(multiFileHandler);
        }

        //Add parent handler to the MultiFileHandler
        java.util.logging.Logger parentLogger = fwLogger.getParent();

        // The parent handler is replaced only while it is still a ConsoleHandler, and only with
        // the parent logger's first handler.
        if (parentLogger != null && multiFileHandler.getParentHandler() instanceof ConsoleHandler) {
            Handler[] parentHandlers = parentLogger.getHandlers();
            if (parentHandlers != null && parentHandlers.length > 0) {
                multiFileHandler.setParentHandler(parentHandlers[0]);
            }
        }
    }

    /** Removes the internal multi file handler filtering all registered performance loggers. */
    private void removeMultiFileHandler(java.util.logging.Logger fwLogger) {
        fwLogger.removeHandler(multiFileHandler);
    }

    /**
     * Creates the internal message filter. The filter filters all the registered performance loggers.
     * @param performanceLogger the instance of performance logger
     */
    private MessageFilter createMessageFilter(PerformanceLogger performanceLogger) {
        Formatter formatter = multiFileHandler.getFormatter(performanceLogger.getFormatterType());
        // Matches records only from this one logger name, written to this logger's file with its
        // rotation count and limit.
        return new MessageFilter(performanceLogger.getPattern(), performanceLogger.getFileName(), Collections.singletonList(performanceLogger.getLoggerName()),
                formatter, performanceLogger.getCount(), performanceLogger.getLimit(), false);
    }

    // Helpers

    /** Returns the performance logger property key from the registered logger name */
    private String getDebugLogPropertyKey(PerformanceLogger performanceLogger) {
        // Example: type name "db" gives "performance.log.db".
        return String.format("performance.log.%s", performanceLogger.getTypeName());
    }

    // Performance Controller

    /** Determines if the performance logging is enabled for the specified performance logger based on its enablement property */
    private boolean isLoggerEnabled(PerformanceLogger performanceLogger) {
        String propertyKey = getDebugLogPropertyKey(performanceLogger);
        String enableProperty = debugMode.getDebugProperty(propertyKey);

        // Storing the default means a later change to enableDefault has no effect once the
        // property exists.
        if (enableProperty == null) { //the property is missing, so store and use the default
            boolean shouldEnable = performanceLogger.enableDefault();
            debugMode.setDebugProperty(propertyKey, Boolean.toString(shouldEnable));
            return shouldEnable;
        } else {
            //enabled only if the value is "true" (ignoring case)
            return Boolean.parseBoolean(enableProperty);
        }
    }

    @Override
    public List<String> getPerformanceLoggers() {
        // A copy, so callers cannot change the registered set.
        return new ArrayList<>(performanceLoggers.keySet());
    }

    @Override
    public boolean enablePerformanceLogging(String logger) {
        PerformanceLogger performanceLogger = performanceLoggers.get(logger);

        if (performanceLogger == null) {
            return false;
        }

        // Set before enable() so the state listener already sees this logger as enabled.
        debugMode.setDebugProperty(getDebugLogPropertyKey(performanceLogger), Boolean.toString(true));

        // Enabling debug mode notifies the state listener, which takes control over the performance loggers
        debugMode.enable();
        return true;
    }

    @Override
    public boolean disablePerformanceLogging(String logger) {
        PerformanceLogger performanceLogger = performanceLoggers.get(logger);

        if (performanceLogger == null) {
            return false;
        }

        // switch for taking control over performance loggers is invoked automatically when registering this change
        debugMode.setDebugProperty(getDebugLogPropertyKey(performanceLogger), Boolean.toString(false));
        // Debug mode stays on; only this logger drops to WARNING.
        return true;
    }

    @Override
    public boolean isEnabled(String logger) {
        PerformanceLogger performanceLogger = performanceLoggers.get(logger);

        if (performanceLogger == null) {
            // Unknown names report false, the same as disabled.
            return false;
        }

        return isLoggerEnabled(performanceLogger);
    }

    @Override
    public void registerPerformanceLogger(String typeName, String loggerName, String fileName) {
        // Defaults are 100 rotated files, a limit of 100000000, and enabled by default.
        addPerformanceLogger(new PerformanceLogger(typeName, loggerName, PerformanceLoggerDefaults.DEFAULT_PATTERN, fileName, PerformanceLoggerDefaults.DEFAULT_COUNT, PerformanceLoggerDefaults.DEFAULT_LIMIT, true, PerformanceLoggerDefaults.DEFAULT_FORMATTER));
    }

    @Override
    public void registerPerformanceLogger(String typeName, String loggerName, String fileName, Class<? extends Formatter> formatterType) {
        registerPerformanceLogger(typeName, loggerName, fileName, formatterType, PerformanceLoggerDefaults.DEFAULT_PATTERN, true, PerformanceLoggerDefaults.DEFAULT_COUNT, PerformanceLoggerDefaults.DEFAULT_LIMIT);
    }

    @Override
    public void registerPerformanceLogger(String typeName, String loggerName, String fileName, Class<? extends Formatter> formatterType, Pattern pattern, boolean isDefaultEnabled) {
        registerPerformanceLogger(typeName, loggerName, fileName, formatterType, pattern, isDefaultEnabled, PerformanceLoggerDefaults.DEFAULT_COUNT, PerformanceLoggerDefaults.DEFAULT_LIMIT);
    }

    @Override
    public void registerPerformanceLogger(String typeName, String loggerName, String fileName, Class<? extends Formatter> formatterType, Pattern pattern, boolean isDefaultEnabled, int rotationCount, int rotationSizeLimit) {
        addPerformanceLogger(new PerformanceLogger(typeName, loggerName, pattern, fileName, rotationCount, rotationSizeLimit, isDefaultEnabled, formatterType));
    }

    @Override
    public boolean unregisterPerformanceLogger(String typeName) {
        PerformanceLogger performanceLogger = performanceLoggers.get(typeName);
        if (performanceLogger == null) {
            // Unknown type names return false and change nothing.
            return false;
        }

        removePerformanceLogger(performanceLogger);
        return true;
    }
}
