package com.privivio.sitaware.tactical.comms.drivers.itar.position.lib.parser;

import com.privivio.sitaware.framework.time.SystemTimeProvider;
import com.privivio.sitaware.framework.utility.io.BitIterator;

import java.io.IOException;
import java.util.Calendar;
import java.util.GregorianCalendar;
import java.util.TimeZone;

/**
 * Reads the date and time package, which holds no year: month (4 bits), day (5 bits), hour
 * (5 bits), minute (6 bits) and second (6 bits), in UTC. The year is the current one, or the one
 * before when that date would lie more than a day ahead.
 */
public class DateYearParser {

    private static final int BITS = 26;

    private DateYearParser() {
    }

    /**
     * @return the time in milliseconds since the epoch
     */
    public static Long parseDateTimeField(BitIterator bitIterator) throws IOException {
        if (!bitIterator.hasNext(BITS)) {
            throw new IOException("Date and time package too short");
        }
        int month = bitIterator.next(4).toInt(false);
        int day = bitIterator.next(5).toInt(false);
        int hour = bitIterator.next(5).toInt(false);
        int minute = bitIterator.next(6).toInt(false);
        int second = bitIterator.next(6).toInt(false);
        if (month < 1 || month > 12 || day < 1 || hour > 23 || minute > 59 || second > 59) {
            throw new IOException("Invalid date and time " + month + "-" + day + " " + hour + ":" + minute + ":" + second);
        }
        long now = SystemTimeProvider.getTime();
        GregorianCalendar calendar = new GregorianCalendar(TimeZone.getTimeZone("UTC"));
        calendar.setLenient(false);
        calendar.setTimeInMillis(now);
        calendar.set(calendar.get(Calendar.YEAR), month - 1, day, hour, minute, second);
        calendar.set(Calendar.MILLISECOND, 0);
        try {
            if (calendar.getTimeInMillis() - now > 24L * 3600 * 1000) {
                calendar.add(Calendar.YEAR, -1);
            }
            return calendar.getTimeInMillis();
        } catch (IllegalArgumentException e) {
            throw new IOException("Invalid date " + month + "-" + day, e);
        }
    }
}
