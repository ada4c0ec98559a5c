package com.privivio.sitaware.framework.configuration.internalapi;

import com.privivio.sitaware.framework.logging.SimpleFormatter;

import java.util.logging.Formatter;
import java.util.regex.Pattern;

/**
 * Holder class for default values of the performance logging system
 */
public class PerformanceLoggerDefaults {

    /**
     * Default amount of entries per file before a new file is used
     */
    public static final int DEFAULT_COUNT = 100;

    /**
     * Default amount of files allowed before the oldest file is deleted
     */
    public static final int DEFAULT_LIMIT = 100000000;

    /**
     * Default pattern the threadname of logging threads are compared to before the logger writes to the file
     */
    public static final Pattern DEFAULT_PATTERN = Pattern.compile(".*");

    /**
     * Default formatter used to format the output
     */
    public static final Class<? extends Formatter> DEFAULT_FORMATTER = SimpleFormatter.class;

    private PerformanceLoggerDefaults() {

    }
}
