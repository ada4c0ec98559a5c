package com.privivio.sitaware.framework.logging;

import java.io.File;
import java.io.IOException;
import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Queue;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.ScheduledThreadPoolExecutor;
import java.util.logging.ConsoleHandler;
import java.util.logging.FileHandler;
import java.util.logging.Formatter;
import java.util.logging.Handler;
import java.util.logging.Level;
import java.util.logging.LogRecord;
import java.util.regex.Pattern;

/**
 * This class is an implementation of a {@link Handler} to log {@link LogRecord LogRecords} to different file
 * destinations. The configuration is read from the properties of the {@link java.util.logging.LogManager}.
 * <p>
 * This class will create/open the files configured by the properties of the log manager when a matching record is
 * published. Records that match no filter are passed to the parent handler.
 * <p>
 * To configure this handler use the following properties. Assume the class name is
 * "com.privivio.sitaware.framework.logging.MultiFileHandler".
 * <ul>
 * <li>"com.privivio.sitaware.framework.logging.MultiFileHandler.parent" - The "parent" handler this class uses when
 * no match is found for a message. Default handler is {@link FileHandler} if no parent is defined.</li>
 * <li>"com.privivio.sitaware.framework.logging.MultiFileHandler.filter[<id>].pattern" - The regular expression the
 * log message is matched against to determine logfile destination.</li>
 * <li>"com.privivio.sitaware.framework.logging.MultiFileHandler.filter[<id>].file" - The name of the logfile to
 * write to if the log message matches the pattern regular expression. Tokens in the file name are replaced before the
 * file is opened.</li>
 * <li>"com.privivio.sitaware.framework.logging.MultiFileHandler.filter[<id>].category" - The comma separated
 * categories of the log message determining which file to write for a given filter. The category should be the log
 * name.</li>
 * <li>"com.privivio.sitaware.framework.logging.MultiFileHandler.filter[<id>].limit" - The maximum number of bytes to
 * write to each log file generation. This value defaults to 0 (no limit).</li>
 * <li>"com.privivio.sitaware.framework.logging.MultiFileHandler.filter[<id>].count" - The number of generations to
 * keep - including generation 0. This generation count defaults to 1.</li>
 * <li>"com.privivio.sitaware.framework.logging.MultiFileHandler.filter[<id>].append" - Indicates whether or not to
 * append to the logs or create new logs when a logger starts up. This value defaults to false.</li>
 * <li>"com.privivio.sitaware.framework.logging.MultiFileHandler.filter[<id>].formatter" - The formatter class to use
 * to format the log message for the message that was filtered by this filter. If not defined the formatter given by
 * ".formatter" is used.</li>
 * <li>"com.privivio.sitaware.framework.logging.MultiFileHandler.formatter" - The formatter of this handler, used for
 * the filter files that define no formatter of their own.</li>
 * <li>The compression handling will check "compression.directory", "compression.file.pattern" and "compression". If
 * not defined the logging log directory, the pattern "^node%n.*\\.[1-9]\\.log$" (rotated log files with number
 * suffixes between 1 and 9) and "ZIP" are used.</li>
 * </ul>
 * <p>
 * Example configuration of this class:
 * 
 * <pre>
 * {@code
 * com.privivio.sitaware.framework.logging.MultiFileHandler.parent=com.sit.logging.SystemLogFilehandler
 * 
 * com.privivio.sitaware.framework.logging.MultiFileHandler.filter[0].pattern=.*message\s+to\s+direction.*
 * com.privivio.sitaware.framework.logging.MultiFileHandler.filter[0].file=${LOG_DIR}/sit-message-log.log
 * com.privivio.sitaware.framework.logging.MultiFileHandler.filter[0].limit=10000
 * com.privivio.sitaware.framework.logging.MultiFileHandler.filter[0].category=sit.message
 * com.privivio.sitaware.framework.logging.MultiFileHandler.filter[0].count=5
 * com.privivio.sitaware.framework.logging.MultiFileHandler.filter[0].append=true
 * com.privivio.sitaware.framework.logging.MultiFileHandler.filter[0].formatter=com.sit.logging.MessageLogFormatHandler
 *
 * com.privivio.sitaware.framework.logging.MultiFileHandler.filter[1].pattern=.*message\s+to\s+OTH-GOLD.*
 * com.privivio.sitaware.framework.logging.MultiFileHandler.filter[1].file=${LOG_DIR}/sit-oth-gold-log.log
 * com.privivio.sitaware.framework.logging.MultiFileHandler.filter[1].category=sit.message
 * com.privivio.sitaware.framework.logging.MultiFileHandler.filter[1].count=2
 * com.privivio.sitaware.framework.logging.MultiFileHandler.filter[1].append=false
 * com.privivio.sitaware.framework.logging.MultiFileHandler.filter[1].formatter=com.sit.logging.MessageLogFormatHandler
 * 
 * com.privivio.sitaware.framework.logging.MultiFileHandler.filter[2].pattern=.*
 * com.privivio.sitaware.framework.logging.MultiFileHandler.filter[2].file=${LOG_DIR}/sit-error-log%g.log
 * com.privivio.sitaware.framework.logging.MultiFileHandler.filter[2].category=sit.error
 * com.privivio.sitaware.framework.logging.MultiFileHandler.filter[2].limit=50000
 * com.privivio.sitaware.framework.logging.MultiFileHandler.filter[2].count=5
 * com.privivio.sitaware.framework.logging.MultiFileHandler.filter[2].append=false
 * com.privivio.sitaware.framework.logging.MultiFileHandler.filter[2].formatter=com.sit.logging.ExceptionFormatHandler
 * }
 * </pre>
 */
public class MultiFileHandler extends Handler {

    /** The pattern of files to zip by default. */
    private static final Pattern DEFAULT_ZIP_ROTATION_FILE_PATTERN = Pattern.compile("^node%n.*\\.[1-9]\\.log$");

    /** The message filters to use for all log messages. */
    private final List<MessageFilter> filters = new CopyOnWriteArrayList<>();

    /** The handlers for each file destination. */
    private final Map<String, FileHandler> handlers = new HashMap<>();

    /** The formatters to use when creating a new file handler. */
    private final Map<String, Formatter> formatCache = new HashMap<>();

    /** Internal errors and warnings waiting to be published to the parent handler. */
    private final Queue<LogRecord> pendingLogs = new ArrayDeque<>();

    /** The log file parent handler that defaults to the typical log file. */
    private Handler parentHandler;

    /** Handles the compression of rotated log files. */
    private LogFileCompressor fileCompressor = null;

    /**
     * Sets up default values in case nothing is configured.
     */
    public MultiFileHandler() {
        // Defaults are a FileHandler parent when none is configured, the configured filters, and
        // no compression of rotated logs.
        this(true, true, false);
    }

    /**
     * Configures the class with parent handler, log filters and compression according to the given boolean flags.
     * @param createParentFileAppender If true a default {@code FileHandler} is used as parent when no parent is
     * configured. If false a {@code ConsoleHandler} will be used as parent.
     * @param loadFilters If true the configured log filters are loaded, otherwise none are loaded.
     * @param zipRotatedLogs If true rotated log files will be compressed.
     */
    public MultiFileHandler(boolean createParentFileAppender, boolean loadFilters, boolean zipRotatedLogs) {
        configure(createParentFileAppender, loadFilters, zipRotatedLogs);
    }

    /**
     * Adds the given filter programmatically. The first filter matching a log message will handle the logging.
     * @param messageFilter The given filter to add. If null nothing happens.
     */
    public void addFilter(MessageFilter messageFilter) {
        if (messageFilter == null) return;
        filters.add(messageFilter);
    }

    /**
     * Removes the given filter. If the given filter is null nothing happens.
     * @param messageFilter The filter to remove.
     */
    public void removeFilter(MessageFilter messageFilter) {
        if (messageFilter == null) return;
        filters.remove(messageFilter);
    }

    /**
     * The parent handler for this class.
     * @return The parent handler this message file stream uses when no match is found for a message.
     */
    public Handler getParentHandler() {
        return parentHandler;
    }

    /**
     * Sets the parent handler to the given instance.
     * @param parentHandler The handler used when no filter matches a message.
     */
    public void setParentHandler(Handler parentHandler) {
        this.parentHandler = parentHandler;
    }

    /**
     * Configures this file handler with the log manager properties. This uses the class name of this class as the
     * starting name for all property look ups.
     * @param createParentFileAppender True for parent log handler to be a FileHandler and false for ConsoleHandler.
     * @param shouldLoadFilters Should the configured filters be loaded true or false indicating a NOP.
     * @param zipRotatedLogs True creates a compressor for rotated log files.
     */
    private void configure(boolean createParentFileAppender, boolean shouldLoadFilters, boolean zipRotatedLogs) {
        java.util.logging.LogManager manager = java.util.logging.LogManager.getLogManager();
        String cname = getClass().getName();

        // The parent handler is set up first because every later step can queue errors, and queued
        // records can only be written once a parent exists.
        configureParentHandler(createParentFileAppender, manager, cname);
        // Compression properties have no class-name prefix, unlike the other properties read here.
        configureRotationZip(zipRotatedLogs, manager);

        String formatProp = manager.getProperty(cname + ".formatter");
        if (formatProp != null) {
            // A formatter that fails to load yields null, so the handler keeps its current
            // formatter and the error stays queued.
            Formatter formatter = getFormatter(formatProp);
            if (formatter != null) {
                setFormatter(formatter);
            }
        }

        if (shouldLoadFilters) {
            loadFilters(manager, cname);
        }

        // Each publish call routes one record through the filters and then sends all remaining
        // queued records straight to the parent. So only the first pending record can land in a
        // filter file.
        while (!pendingLogs.isEmpty()) {
            publish(pendingLogs.remove());
        }
    }

    /**
     * Sets up the parent handler either based on configured property or default.
     * @param createParentFileAppender True creates FileHandler for parent and false creates a ConsoleHandler
     * @param manager The log manager.
     * @param cname The "com.privivio.sitaware.framework.logging.MultiFileHandler" class name.
     */
    private void configureParentHandler(boolean createParentFileAppender, java.util.logging.LogManager manager,
            String cname) {
        String parent = manager.getProperty(cname + ".parent");
        if (parent != null && parent.length() > 0) {
            try {
                // A missing or uninstantiable class is queued as an error and the default parent
                // below is used instead.
                parentHandler = (Handler) Class.forName(parent).newInstance();
            } catch (InstantiationException | IllegalAccessException | ClassNotFoundException e) {
                addException(e);
            }
        }
        if (parentHandler == null) {
            if (createParentFileAppender) {
                try {
                    // The no-arg FileHandler takes its settings from the log manager's FileHandler
                    // properties. If it cannot open its file, logging falls back to the console
                    // without any record of why.
                    parentHandler = new FileHandler();
                } catch (IOException ignored) {
                    parentHandler = new ConsoleHandler();
                }
            } else {
                parentHandler = new ConsoleHandler();
            }
        }
    }

    /**
     * Configures the compression of rotated logs.
     * @param zipRotatedLogs True sets up compression of rotated log files, otherwise nothing is done.
     * @param manager The log manager.
     */
    private void configureRotationZip(boolean zipRotatedLogs, java.util.logging.LogManager manager) {
        String compression = manager.getProperty("compression");
        String filesRegex = manager.getProperty("compression.file.pattern");
        String logDirectory = manager.getProperty("compression.directory");

        if (zipRotatedLogs) {
            // Each unset property takes its default on its own, so a configured directory can be
            // combined with the default pattern and format.
            compression = (compression != null) ? compression : "ZIP";
            Pattern filePattern = (filesRegex != null) ? Pattern.compile(filesRegex) : DEFAULT_ZIP_ROTATION_FILE_PATTERN;
            logDirectory = (logDirectory != null) ? logDirectory : LogConfigReader.getLogsDir();
            // The compressor gets this handler so it can report its problems through the pending
            // queue.
            fileCompressor = new LogFileCompressor(compression, filePattern, new File(logDirectory),
                    new ScheduledThreadPoolExecutor(1), this);
        }
    }

    /**
     * Loads all configured message filters according to configuration properties.
     * @param manager The log manager.
     * @param cname The "com.privivio.sitaware.framework.logging.MultiFileHandler" class name.
     */
    private void loadFilters(java.util.logging.LogManager manager, String cname) {
        int index = 0;

        // Indices must run from 0 without gaps, and only ".pattern" decides whether an index
        // exists. With filter[0] and filter[2] configured, only filter[0] is loaded.
        while (manager.getProperty(cname + ".filter[" + index + "].pattern") != null) {
            String base = cname + ".filter[" + index + "]";
            String pattern = manager.getProperty(base + ".pattern");
            String logFile = manager.getProperty(base + ".file");
            String category = manager.getProperty(base + ".category");
            String formatter = manager.getProperty(base + ".formatter");
            // An absent count means a single generation, and an absent limit means no size limit.
            int count = manager.getProperty(base + ".count") == null ? 1
                    : Integer.parseInt(manager.getProperty(base + ".count"));
            int limit = manager.getProperty(base + ".limit") == null ? 0
                    : Integer.parseInt(manager.getProperty(base + ".limit"));
            // Append is true only when the property is present and parses as "true"; any other
            // value means false.
            boolean append = manager.getProperty(base + ".append") != null
                    && Boolean.parseBoolean(manager.getProperty(base + ".append"));

            List<String> categories = new ArrayList<>();
            if (category != null) {
                // "sit.message, sit.error" becomes ["sit.message", "sit.error"]. With no category
                // property the list is empty.
                String[] categoryArr = category.split(",");
                for (String cat : categoryArr) {
                    categories.add(cat.trim());
                }
            }

            MessageFilter messageFilter = new MessageFilter(Pattern.compile(pattern), logFile, categories,
                    getFormatter(formatter), count, limit, append);
            // Configured filters are added after any filters already present, and the first match
            // wins, so their order here is their priority.
            filters.add(messageFilter);
            index++;
        }

        // This drains errors from formatter loading before configure continues.
        while (!pendingLogs.isEmpty()) {
            publish(pendingLogs.remove());
        }
    }

    /**
     * Creates a formatter from a class name given in LogManager properties.
     * @param clazzName The fully qualified class name of the java.util.logging.Formatter.
     * @return The formatter to use for the given file.
     */
    private Formatter getFormatter(String clazzName) {
        if (clazzName == null || clazzName.length() == 0) {
            return null;
        }
        // The cache is only filled by the Class overload, so every filter naming the same class
        // shares one formatter instance.
        if (formatCache.containsKey(clazzName)) {
            return formatCache.get(clazzName);
        }
        try {
            Class<?> clazz = Class.forName(clazzName);
            if (!Formatter.class.isAssignableFrom(clazz)) {
                // This is thrown only to be caught below, so a wrong type is reported like any
                // other load failure and the method returns null.
                throw new IllegalArgumentException(
                        String.format("Type '%s' is not a java.util.logging.Formatter.", clazz.getSimpleName()));
            }
            return getFormatter((Class<Formatter>) clazz);
        } catch (Exception e) {
            addException(e);
        }
        return null;
    }

    /**
     * Creates a formatter of the given type using the no-arg constructor and registers the new formatter in the format
     * cache.
     * @param formatterType The java.util.logging.Formatter type; its class name is used as the key in the map.
     * @return A new java.util.logging.Formatter for the given type or null if the formatter could not be created.
     */
    public Formatter getFormatter(Class<? extends Formatter> formatterType) {
        try {
            // Each call creates a new instance and replaces the cached one. Handlers created
            // earlier keep the instance they were given.
            Formatter formatter = formatterType.newInstance();
            formatCache.put(formatterType.getName(), formatter);
            return formatter;
        } catch (InstantiationException | IllegalAccessException e) {
            addException(e);
        }
        return null;
    }

    /**
     * Creates a new LogRecord of the given exception and pushes the new record to the pending logs. This will be logged
     * with the next published message.
     * @param e The exception to add as a log record.
     */
    void addException(Throwable e) {
        // Queued records are written only when a later record is published. If nothing is
        // published afterwards, they are never written.
        LogRecord rec = createLogRecord(e);
        pendingLogs.add(rec);
    }

    /**
     * Creates a new {@code LogRecord} of the given warning message and pushes the new record to the pending logs. This
     * will be logged with the next published message.
     * @param message The message to log as a warning.
     */
    void addWarningMessage(String message) {
        LogRecord rec = new LogRecord(Level.WARNING, message);
        pendingLogs.add(rec);
    }

    /**
     * Creates a new {@code LogRecord} of the given exception and adds a warning message for the record and pushes the
     * new record to the pending logs. This will be logged with the next published message.
     * @param message The warning message to log.
     * @param e The exception to log as a warning.
     */
    void addWarningMessageWithException(String message, Exception e) {
        LogRecord rec = new LogRecord(Level.WARNING, message);
        rec.setThrown(e);
        pendingLogs.add(rec);
    }

    /**
     * Creates a new {@link LogRecord} of the given exception for {@link Level#SEVERE} message level.
     * @param e The exception to create a record for.
     * @return A new log record with {@link Level#SEVERE} and the {@link Throwable} as cause.
     */
    private LogRecord createLogRecord(Throwable e) {
        // The message is null when the exception carries none; the thrown exception is still
        // attached.
        LogRecord rec = new LogRecord(Level.SEVERE, e.getMessage());
        rec.setThrown(e);
        return rec;
    }

    /**
     * Publishes the given {@code LogRecord} to the corresponding file handler and the pending logs to the parent
     * handler.
     */
    @Override
    public void publish(LogRecord record) {
        // The record is handled first. Queued internal records then go directly to the parent and
        // never through the filters.
        getHandler(record).publish(record);
        while (!pendingLogs.isEmpty()) {
            parentHandler.publish(pendingLogs.remove());
        }
    }

    /**
     * Gets the {@link FileHandler} for the given {@link LogRecord}. The parent handler is returned if no handlers exist
     * that match the given {@code LogRecord}.
     * @param record The record to get the handler for.
     * @return The file handler to use for the given {@code LogRecord}.
     */
    private synchronized Handler getHandler(LogRecord record) {

        FilterMatch filterMatch = findMessageFilterMatch(record);
        // A record that matches no filter goes to the parent unchanged.
        if (filterMatch == null) {
            return parentHandler;
        }

        // Handlers are keyed by the resolved file name before token replacement. Filters resolving
        // to the same name share one handler, created with the settings of whichever filter
        // matched first.
        FileHandler handler = handlers.get(filterMatch.fileName);
        if (handler == null) {
            handler = createHandler(filterMatch);
            if (handler == null) {
                // A failed creation is not cached, so the next matching record tries to open the
                // file again.
                return parentHandler;
            }
        }

        return handler;
    }

    /**
     * Creates a log handler for the {@code Filter} provided.
     * @param filterMatch Combination of filter and resolved file name from the filter that matched a log record.
     * @return FileHandler matching the given filter.
     */
    private FileHandler createHandler(FilterMatch filterMatch) {
        try {
            // Tokens are replaced only for opening the file; the map key stays the unreplaced name
            // so lookups match what the filters return.
            String fileNameWithReplacedTokens = LogConfigReader.replaceFileNameToken(filterMatch.fileName,
                    System.getProperty("platform.short.installation.id"));
            // Create file handler with replaced tokens in file name
            FileHandler handler = new FileHandler(fileNameWithReplacedTokens, filterMatch.filter.getLimit(),
                    filterMatch.filter.getCount(), filterMatch.filter.isAppend());

            // The filter's formatter takes precedence over this handler's. If neither is set, the
            // FileHandler keeps its own default formatter.
            if (filterMatch.filter.getFormatter() != null) {
                handler.setFormatter(filterMatch.filter.getFormatter());
            } else if (getFormatter() != null) {
                handler.setFormatter(getFormatter());
            }

            handlers.put(filterMatch.fileName, handler);
            return handler;
        } catch (IOException e) {
            // This is published directly rather than queued, so the failure is written even though
            // this record falls back to the parent.
            parentHandler.publish(createLogRecord(e));
        }
        return null;
    }

    /**
     * Finds a filter for the given {@code LogRecord}.
     * @param logRecord The log record to find a matching log filter for.
     * @return The first filter that matches the given {@code LogRecord} or {@code null} if no filters were found.
     */
    private FilterMatch findMessageFilterMatch(LogRecord logRecord) {
        // The filters are taken in insertion order and the first non-null file name wins. The
        // copy-on-write list lets filters be added or removed while records are being published.
        for (MessageFilter messageFilter : filters) {
            String fileName = messageFilter.getLogFileName(logRecord);
            if (fileName != null) {
                return new FilterMatch(fileName, messageFilter);
            }
        }
        return null;
    }

    /**
     * Flushes all handlers.
     */
    @Override
    public synchronized void flush() {
        for (Handler handler : handlers.values()) {
            handler.flush();
        }
        // The parent is always flushed, including when no filter handler exists yet.
        parentHandler.flush();
    }

    /**
     * Closes all handlers.
     */
    @Override
    public synchronized void close() throws SecurityException {
        for (Handler handler : handlers.values()) {
            handler.close();
        }

        if (fileCompressor != null) {
            // Filter handlers are closed before the compressor stops, so rotated files are no
            // longer being written when compression shuts down.
            fileCompressor.close();
        }

        // The parent handler is closed together with this one, so it should not be shared with
        // other loggers.
        parentHandler.close();
    }

    /**
     * Closes and removes all {@code FileHandler}s created for the filters. This will release all locks on their log
     * files. All future logs will automatically create new file handlers when publishing is requested.
     */
    public synchronized void releaseAllFileHandlers() {
        for (FileHandler fileHandler : handlers.values()) {
            fileHandler.close();
        }
        // The next matching record reopens its file with the filter's append flag, so a filter
        // with append false does not continue the earlier file.
        handlers.clear();
    }

    /**
     * Inner helper class to keep track of the filter and file name that was resolved for a log record. This information
     * is used for fast creation of {@code FileHandler} for a given log record.
     */
    private static class FilterMatch {
        /**
         * The tokenised file name for the filter
         */
        private final String fileName;
        /**
         * The message filter that matched the log message
         */
        private final MessageFilter filter;

        private FilterMatch(String fileName, MessageFilter filter) {
            this.fileName = fileName;
            this.filter = filter;
        }
    }

}
