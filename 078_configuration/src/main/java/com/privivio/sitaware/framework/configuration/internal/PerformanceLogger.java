package com.privivio.sitaware.framework.configuration.internal;

import com.privivio.sitaware.framework.configuration.internalapi.DebugMode;
import com.privivio.sitaware.framework.logging.MessageFilter;

import java.util.logging.Formatter;
import java.util.regex.Pattern;

/**
 * Data storage helper for performance loggers.
 */
public class PerformanceLogger {
    /** name of the performance logger, also used as identifier */
    private final String typeName;
    /** name of the performance logger as registered in the LogManager */
    private final String loggerName;
    /** pattern used to match only performance logging events */
    private final Pattern linePattern;
    /** name of the performance logger log file */
    private final String fileName;
    /** the desired amount of logs to store */
    protected final int count;
    /** the desired size limit of any log file */
    private final int limit;
    /** informs if the logger is enabled by default */
    private final boolean enableDefault;
    /** the desired formatter for the log */
    private final Class<? extends Formatter> formatterType;
    /** listens for changes to the logger's debug property */
    private DebugMode.PropertyChangeListener propertyChangeListener;
    /** filters only the performance log lines from the stream */
    private MessageFilter messageFilter;

    /**
     * Creates performance logger helper.
     * @param typeName the name of the logger
     * @param loggerName name of the logger as registered in LogManager
     * @param linePattern pattern used to match only performance logging events
     * @param fileName name of the performance logger log file
     * @param count the desired amount of logs to store
     * @param limit the desired size limit of any log file
     * @param enableDefault informs if the logger is enabled by default
     * @param formatterType the desired formatter type for the log
     */
    public PerformanceLogger(String typeName, String loggerName, Pattern linePattern, String fileName, int count, int limit, boolean enableDefault, Class<? extends Formatter> formatterType) {
        // Values are stored as given without checks. The controller uses typeName as its map key
        // and as the suffix of the debug property "performance.log.<typeName>".
        this.typeName = typeName;
        this.loggerName = loggerName;
        this.linePattern = linePattern;
        this.fileName = fileName;
        this.count = count;
        this.limit = limit;
        this.enableDefault = enableDefault;
        this.formatterType = formatterType;
    }

    /** Returns the name of the performance logger, also used as identifier */
    public String getTypeName() {
        return typeName;
    }

    /** Returns the name of the performance logger as registered in the LogManager */
    public String getLoggerName() {
        return loggerName;
    }

    /** Returns the pattern used to match only performance logging events */
    public Pattern getPattern() {
        return linePattern;
    }

    /** Returns the name of the performance logger log file */
    public String getFileName() {
        return fileName;
    }

    /** Returns the desired amount of logs to store */
    public int getCount() {
        // Passed to the MessageFilter as the number of rotated log files.
        return count;
    }

    /** Returns the desired size limit of any log file */
    public int getLimit() {
        // Passed to the MessageFilter as the size limit of each log file.
        return limit;
    }

    /** Returns the default performance logging status */
    public boolean enableDefault() {
        // Used only while no debug property exists for this logger. It is then written to the
        // property, and the stored value wins after that.
        return enableDefault;
    }

    /** Returns the formatter type for the log */
    public Class<? extends Formatter> getFormatterType() {
        return formatterType;
    }

    /** Sets the property change listener. Listener listens for changes to the logger's debug property */
    public void setPropertyChangeListener(DebugMode.PropertyChangeListener propertyChangeListener) {
        // The controller keeps the exact instance here so it can unregister the same listener when
        // the logger is removed.
        this.propertyChangeListener = propertyChangeListener;
    }

    /** Returns the property change listener */
    public DebugMode.PropertyChangeListener getPropertyChangeListener() {
        return propertyChangeListener;
    }

    /** Sets the message filter. Filter only the performance log lines from the stream */
    public void setMessageFilter(MessageFilter messageFilter) {
        // Kept so the same filter instance can be removed from the shared multi-file handler.
        this.messageFilter = messageFilter;
    }

    /** Returns the message filter */
    public MessageFilter getMessageFilter() {
        return messageFilter;
    }
}
