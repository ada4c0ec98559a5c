package com.privivio.sitaware.mobile.common.framework.plan.internal.util;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.Locale;
import java.util.TimeZone;

import javax.xml.bind.DatatypeConverter;
import javax.xml.datatype.DatatypeConfigurationException;
import javax.xml.datatype.DatatypeFactory;
import javax.xml.datatype.XMLGregorianCalendar;

/**
 * Class for auxiliary utilities.
 */
public class DateUtils {

    /**
     * UTC TimeZone.
     */
    public static final TimeZone UTC_TIME_ZONE = TimeZone.getTimeZone("UTC");

    private DateUtils() {
    }

    /***
     * Creates a new XMLGregorianCalendar from the provided UTC long value
     * @param time The epoch timestamp (provided in UTC) to convert to a XMLGregorianCalendar
     * @return XMLGregorianCalendar representation of the provided UTC timestamp
     */
    public static XMLGregorianCalendar fromLong(long time) {
        // Pinning the calendar to UTC gives the result a zero offset whatever the JVM default time
        // zone is.
        try {
            //Get a Calendar for the UTC timezone
            GregorianCalendar cal = new GregorianCalendar(UTC_TIME_ZONE);

            //Set the time on the Calendar to the provided time
            cal.setTime(new Date(time));

            //Create the DatatypeFactory with this class's class loader as context class loader
            ClassLoader originalClassLoader = Thread.currentThread().getContextClassLoader();
            // DatatypeFactory.newInstance finds its implementation through the context class
            // loader. Switching to this class's loader makes an implementation visible to this
            // class findable, and the original loader is put back right after.
            Thread.currentThread().setContextClassLoader(DateUtils.class.getClassLoader());
            DatatypeFactory datatypeFactory = DatatypeFactory.newInstance();
            Thread.currentThread().setContextClassLoader(originalClassLoader);
            return datatypeFactory.newXMLGregorianCalendar(cal);

        } catch (DatatypeConfigurationException e) {
            // A missing DatatypeFactory implementation is a setup error, so it is rethrown
            // unchecked.
            throw new IllegalStateException(e);
        }
    }

    /**
     * Get Date object from a sting formatted with user defined format.
     *
     * @param date   String with date
     * @param format User defined date format
     * @return The Date
     * @throws java.text.ParseException If pattern is not in the expected format
     */
    private static Date getDateFromFormat(String date, String format) throws ParseException {
        // Strings containing '+' go to the XML Schema parser. All others, including ones ending in
        // Z, are parsed with the given pattern.
        if (isISO8601(date)) {
            Calendar calendar = DatatypeConverter.parseTime(date);
            return calendar.getTime();
        } else {
            // A new formatter is made per call because SimpleDateFormat holds mutable state.
            // English locale keeps month names independent of the default locale, and UTC makes a
            // literal 'Z' in the pattern mean UTC.
            SimpleDateFormat simpleDateFormat = new SimpleDateFormat(format, Locale.ENGLISH);
            TimeZone utc = TimeZone.getTimeZone("UTC");
            simpleDateFormat.setTimeZone(utc);
            return simpleDateFormat.parse(date);
        }
    }

    private static boolean isISO8601(String date) {
        return date.contains("+");
    }

    /**
     * Get Date object from a default xml gregorian calendar formatted sting.
     *
     * @param xmlGregorianCalendarTime String with date to parse
     * @return The Date
     * @throws java.text.ParseException If pattern is not "yyyy-MM-dd'T'kk:mm:ss.SSS'Z'"
     */
    public static Date getDateFromXmlGregorianCalendar(String xmlGregorianCalendarTime) throws ParseException {
        // This type uses one pattern for both date and time, so its time format is the full
        // timestamp pattern.
        return getDateFromFormat(xmlGregorianCalendarTime,
                DateFormatType.XML_GREGORIAN_CALENDAR_FORMAT.getTimeFormat());
    }
}
