/*
 * Puts the hour and minute of an "HH:mm" string onto the given date in the configured zone and
 * formats the result as "HH:mm (UTC±hhmm)". Text that does not parse, such as "No sunrise", is
 * returned unchanged.
 */
package com.privivio.sitaware.tactical.comms.service.position.internal.systemstatus.calculator;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

public class TimeFormatter {

    private final static DateFormat TIME_FORMAT = new SimpleDateFormat("HH:mm '(UTC'Z')'", Locale.getDefault());
    private final TimeZone timeZone;

    public TimeFormatter(final TimeZone timeZone) {
        this.timeZone = timeZone;
    }

    public String formatTimeStringForDate(final String timeString, final Calendar date) {

        final Calendar parsedTime = parseTime(timeString);
        if (parsedTime == null) {
            return timeString;
        }

        final Calendar resultTime = Calendar.getInstance(timeZone);
        resultTime.setTime(date.getTime());

        // Seconds and milliseconds from the date stay but are not shown. Example: "06:42" in a
        // +01:00 zone gives "06:42 (UTC+0100)".
        resultTime.set(Calendar.HOUR_OF_DAY, parsedTime.get(Calendar.HOUR_OF_DAY));
        resultTime.set(Calendar.MINUTE, parsedTime.get(Calendar.MINUTE));

        // Cloned so that setting the zone does not change the shared static instance.
        final DateFormat timeFormat = (DateFormat) TIME_FORMAT.clone();
        timeFormat.setTimeZone(timeZone);
        return timeFormat.format(resultTime.getTime());
    }

    private Calendar parseTime(final String time) {
        final DateFormat dateParseFormat = new SimpleDateFormat("HH:mm", Locale.getDefault());
        try {
            final Date parsedTime = dateParseFormat.parse(time);
            // Parsing and this Calendar both use the default zone, so the hour and minute read
            // back match the text.
            final Calendar resultTime = Calendar.getInstance();
            resultTime.setTime(parsedTime);
            return resultTime;
        } catch (ParseException ignored) {
        }

        return null;
    }
}
