package com.privivio.sitaware.framework.logging;

import java.util.logging.Formatter;
import java.util.logging.LogRecord;

/**
 * Formats a performance log record as one comma separated line: the time in milliseconds followed by the message.
 */
public class PerfFormatter extends Formatter {

    @Override
    public String format(LogRecord record) {
        return record.getMillis() + ", " + formatMessage(record) + System.lineSeparator();
    }
}
