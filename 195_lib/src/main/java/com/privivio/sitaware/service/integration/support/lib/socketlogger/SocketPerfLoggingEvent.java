/*
 * Builds one performance log line and hands it to an SLF4J logger at debug level. The static log
 * method stamps the event with one time from SystemTimeProvider, and getMessage assembles the file
 * arguments, a UTC date-time, the raw milliseconds and a JSON-like object with source, type and
 * value. The finished text sits in a short-lived instance whose toString returns it. The shared
 * date formatter is the only mutable state across calls.
 */
package com.privivio.sitaware.service.integration.support.lib.socketlogger;

import com.privivio.sitaware.framework.time.SystemTimeProvider;
import com.privivio.sitaware.framework.utility.DontObfuscate;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.TimeZone;

import org.slf4j.Logger;

/**
 *
 * Represents a single log event. After the event is logged
 * the instance is no longer needed and can be discarded.
 *
 */
@DontObfuscate
public class SocketPerfLoggingEvent {

    private static final String SEP = ", ";
    private static final String NL = System.getProperty("line.separator");
    
    /**
     * This is the one and only message in the event.
     */
    private final String message;
    private static final DateFormat UTC_DATETIME_FORMAT;

    static {
        // The quoted ", " in the pattern puts the same separator between date and time as SEP puts
        // between the other fields.
        UTC_DATETIME_FORMAT = new SimpleDateFormat("dd-MM-yyyy', 'HH:mm:ss", Locale.ENGLISH);
        
        // UTC makes the printed time independent of the host's default time zone.
        UTC_DATETIME_FORMAT.setTimeZone(TimeZone.getTimeZone("UTC"));
    }
    
    /**
     * Constructor is private since instances are only created by the
     * static log method in this class.
     *
     * @param message the message for this event.
     */
    private SocketPerfLoggingEvent(String message) {
        this.message = message;
    }

    @Override
    public String toString() {
        return this.message;
    }
    
    private static String getMessage(List<String> fileArgs, Logger logger, String event, long time, Object[] args) {
        final StringBuilder sb = new StringBuilder();
        
        // SimpleDateFormat keeps mutable state while formatting, so concurrent log calls take
        // turns on the shared formatter.
        synchronized (UTC_DATETIME_FORMAT) {
            sb.append(UTC_DATETIME_FORMAT.format(new Date(time)));
        }
        sb.append(SEP);
        sb.append(time);
        sb.append(SEP);
        
        // For event "CSMA_BACKOFF" with args 5 and "a", val becomes "5,a".
        sb.append(String.format("{\"src\":\"%s\",\"type\":\"%s\",\"val\":\"%s\"}", getLoggerName(logger), event, getArgsAsString(args)));
        
        String s = sb.toString();
        s += NL;
        String fileArgsStr = getArgsForMultiFileHandler(fileArgs);
        
        // File arguments come first, each followed by SEP, so ["x;y"] gives the prefix "x;y, ".
        return fileArgsStr + s;
    }
    
    private static String getArgsAsString(final Object[] args) {
        final StringBuilder sb = new StringBuilder();
        
        String prefix = "";
        // An empty args array yields an empty val string.
        for(Object arg : args) {
            sb.append(prefix);
            sb.append(arg);
            prefix = ",";
        }
        
        return sb.toString();
    }
    
    private static void unfoldArgs(final Object[] args, final StringBuilder sb) {
        if(args == null || args.length <=0) {
            return;
        }
        for(Object arg : args) {
            if(arg instanceof Object[]) {
                unfoldArgs((Object[])arg, sb);
            } else {
                sb.append(SEP);
                sb.append(arg);
            }
        }
    }
    
    private static String getLoggerName(Logger logger) {
        String loggerName = logger.getName();
        if(loggerName == null) {
            return "X";
        }
        // lastIndexOf gives -1 when there is no dot, so the whole name is kept; "a.b.C" becomes
        // "C".
        return loggerName.substring(loggerName.lastIndexOf(".") + 1);
    }
    
    private static String getArgsForMultiFileHandler(List<String> fileArgs) {
        StringBuilder stringBuilder = new StringBuilder();
        for (String arg : fileArgs) {
            stringBuilder.append(arg);
            stringBuilder.append(SEP);
        }
        return stringBuilder.toString();
    }
    
    static void log(List<String> fileArgs, Logger logger, String event, Object ... args) {
        // Passing the event object through "{}" means its toString supplies the text; the single
        // time value feeds both the date field and the milliseconds field.
        logger.debug("{}", new SocketPerfLoggingEvent(getMessage(fileArgs, logger, event, SystemTimeProvider.getTime(), args)));
    }
    
}
