package com.privivio.sitaware.framework.logging;

import java.io.PrintWriter;
import java.io.StringWriter;
import java.util.Date;
import java.util.logging.Formatter;
import java.util.logging.LogRecord;

/**
 * Formats a log record as one line: time, level, logger name and message, followed by the stack trace of a thrown
 * exception if there is one.
 */
public class SimpleFormatter extends Formatter {

    private static final String FORMAT = "%1$tF %1$tT.%1$tL %2$s %3$s: %4$s%n";

    @Override
    public String format(LogRecord record) {
        StringBuilder sb = new StringBuilder(String.format(FORMAT, new Date(record.getMillis()),
                record.getLevel().getName(), record.getLoggerName(), formatMessage(record)));
        if (record.getThrown() != null) {
            StringWriter stackTrace = new StringWriter();
            record.getThrown().printStackTrace(new PrintWriter(stackTrace));
            sb.append(stackTrace);
        }
        return sb.toString();
    }
}
