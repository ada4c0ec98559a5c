package com.privivio.sitaware.tactical.comms.middleware.stc.internal;

import com.privivio.sitaware.framework.time.SystemTimeProvider;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.GregorianCalendar;
import java.util.TimeZone;

import org.slf4j.Logger;

/**
 * Common formatting philosophy for all log entry formatters
 * 
 * 
 */
public class LogEntryFormatter {

    /** Separate values in message */
    protected static final String SEPARATOR = ", ";

    /** The format for the timestamp header */
    private static final DateFormat TIMESTAMP_FORMAT = new SimpleDateFormat("dd-MM-yyyy', 'HH:mm:ss', '");
    
    /** The separator to use in all messages */
    protected final String lineSeparator = System.getProperty("line.separator");
    /** The file separator to use in paths */
    protected final String fileSeparator = System.getProperty("file.separator");

    /** Id of the connection that the message corresponds to */
    protected final int channelId;

    protected final String name;

    /** Logger to log to */
    protected final Logger logger;

    public LogEntryFormatter(Logger logger, int channelId, String name) {

        this.logger = logger;
        this.channelId = channelId;
        this.name = name;
    }
    
    /**
     * Create a UTC calendar for all messages in a batch. Notice that the timestamp and milliseconds are two separate entities.
     * @return UTC calendar with current time calendar. 
     */
    protected GregorianCalendar createUtcCalendar() {

        // Time comes from SystemTimeProvider, not the system clock directly, and is held in UTC so
        // one batch shares a single timestamp.
        GregorianCalendar utcCalendar = new GregorianCalendar(TimeZone.getTimeZone("UTC"));
        utcCalendar.setTimeInMillis(SystemTimeProvider.getTime());
        return utcCalendar;
    }

    /**
     * Appends the various fields separated by the separator {@link #appendSeparator(StringBuilder)}:<br>
     * timestamp<br>
     * {@link #name}<br>
     * eventTypeName <br>
     * {@link #channelId}<br><br>
     * 
     * @param calendar - A calendar as it was at start of logging batch.
     * @param raw The StringBuilder to append to
     * @param eventTypeName - Description of event type.
     */
    protected void appendEntryPrefix(Calendar calendar, StringBuilder raw, String eventTypeName) {

        // The prefix reads: date and time, each followed by ", ", then the raw epoch milliseconds,
        // name, event type and channel id, with no trailing separator. Callers append a separator
        // before adding further fields.
        synchronized (TIMESTAMP_FORMAT) {
            TIMESTAMP_FORMAT.setTimeZone(calendar.getTimeZone());
            raw.append(TIMESTAMP_FORMAT.format(calendar.getTime()));
        }
        raw.append(calendar.getTimeInMillis());
        appendSeparator(raw);

        raw.append(name);
        appendSeparator(raw);

        raw.append(eventTypeName);
        appendSeparator(raw);

        raw.append(Integer.toString(channelId));
    }

    /**
     * Appends the {@link #SEPARATOR} to the provided StringBuilder
     *
     * @param raw The StringBuilder to append to
     */
    protected void appendSeparator(StringBuilder raw) {

        raw.append(SEPARATOR);
    }

    /**
     * Logs the contents of the StringBuilder
     *
     * @param raw The StringBuilder containing the message to log
     */
    protected void logEntry(StringBuilder raw) {

        // Entries are written at debug level only, so they appear only when debug is enabled for
        // this logger.
        logger.debug(raw.toString());
    }

    /**
     * Appends the {@link #lineSeparator} to the provided StringBuilder
     * @param raw The StringBuilder to append to
     */
    protected void appendNewLine(StringBuilder raw) {

        // Uses the platform line separator read when the formatter was built.
        raw.append(lineSeparator);
    }
}
