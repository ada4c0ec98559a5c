package com.privivio.sitaware.framework.logging;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.logging.Level;
import java.util.logging.Logger;

/**
 * Output stream that writes each flushed record to a logger.
 */
public class LoggingOutputStream extends ByteArrayOutputStream {
    
    /** Line separator. */
    private final String lineSeparator;
    
    /**
     * Log level used for writing to logger.
     */
    private final Level level;
    /**
     * Instance of java.util.logging logger.
     */
    private final Logger logger;
    
    /**
     * Filter that delimit write lines.
     */
    private final LogFilter filter;


    /**
     * True if the previous record was rejected by the filter, or was a stack trace line following such a record.
     */
    private boolean previousRecordWasFiltered = false;

    
    /**
     * Creates a new logging output stream.
     * 
     * @param logger Logger to be used for writes.
     * @param level Level that will be used for writing.
     * @param filter Filter for delimiting what will be written or not.
     */
    public LoggingOutputStream(Logger logger, Level level, LogFilter filter) {
        this.logger = logger;
        this.level = level;
        this.filter = filter;

        // Read once, so a later change to the property is not seen.
        lineSeparator = System.getProperty("line.separator");
    }
    
    /**
     * Creates a new logging output stream. All writes will be written to the log.
     * 
     * @param logger Logger to be used.
     * @param level Level that will be used for writing.
     */
    public LoggingOutputStream(Logger logger, Level level) {
        // This filter accepts everything, so previousRecordWasFiltered never becomes true and
        // stack trace lines are always logged.
        this(logger, level,
            new LogFilter() {
            @Override
            public boolean accept(String message) {
                return true;
            }
        });
    }

    @Override
    public void flush() throws IOException {
        // Reading and clearing the buffer happen under one lock, so no write lands between them
        // and gets lost.
        synchronized (this) {
            super.flush();
            String record = this.toString();
            super.reset();

            // Empty flushes and a lone separator are dropped without touching the filter state.
            // For example, println may flush its text and the separator separately.
            if (record.length() != 0 && !record.equals( lineSeparator )) {

                if(!filter.accept(record)) {
                    // Remember that we ignored this line
                    previousRecordWasFiltered = true;
                    return;
                }

                // A filtered record's state persists across its stack trace lines, so every frame
                // of that trace is skipped. The first line that is not a stack trace line resets
                // the state.
                if(previousRecordWasFiltered && StackTraceStrings.isPartOfStackTrace(record)) {
                    // Don't write this line because it is part of a stack trace
                    // belonging to a filtered record
                    return;
                }
                // Remember that we accepted this record
                previousRecordWasFiltered = false;
                // The logger name is passed as the source class with an empty method, so the
                // caller is not inferred.
                logger.logp(level, logger.getName(), "", record);
            }
        }
    }
}
