package com.privivio.sitaware.framework.utility.util;

import com.privivio.sitaware.framework.utility.UtilResourceManager;
import com.privivio.sitaware.framework.utility.internal.ModuleBuildInfo;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.List;
import java.util.Locale;
import java.util.TimeZone;
import java.util.regex.Pattern;

/**
 * This class provides methods for converting Date objects to local or Zulu time zone and vice versa.
 *
 */
public class DateUtil {

    private static final String USE_UTC_ZERO_PROFILE_TAG = "TIME_FORMAT_AS_UTC_ZERO";
    private static final String USE_UTC_ZERO_PROFILE_VAR = "USE_UTC_ZERO";
    /**
     * Enabled only when the environment variable holds exactly this value. It is read once at
     * class load and can later be changed through setUseUtcZero.
     */
    public static boolean USE_UTC_ZERO =
            (System.getenv(USE_UTC_ZERO_PROFILE_TAG) != null
                    && System.getenv(USE_UTC_ZERO_PROFILE_TAG).equals(USE_UTC_ZERO_PROFILE_VAR)) ? true : false;

    private final static UtilResourceManager rm = UtilResourceManager.getRM();

    private final static String TIMEFORMAT_ZULU = rm.getString("TimeFormat.ZULU");
    private final static String TIMEFORMAT_UTC_ZERO = rm.getString("TimeFormat.UTCZero");
    private final static String TIMEFORMAT_LOCAL = rm.getString("TimeFormat.LOCAL");
    private final static String TIMEFORMAT_ZULU_SHORT = rm.getString("TimeFormat.short.ZULU");
    private final static String TIMEFORMAT_UTC_ZERO_SHORT = rm.getString("TimeFormat.short.UTCZero");
    private final static String TIMEFORMAT_LOCAL_SHORT = rm.getString("TimeFormat.short.LOCAL");
    private final static String DATEFORMAT_ZULU = rm.getString("DateFormat.ZULU");
    private final static String DATEFORMAT_UTC_ZERO = rm.getString("DateFormat.UTCZero");
    private final static String DATEFORMAT_LOCAL = rm.getString("DateFormat.LOCAL");
    private final static String DATEFORMAT_J_LOCAL = rm.getString("DateFormat.LOCAL.J");

    private static final String dtgFormat = "dd HH:mm 'Z' MMM yyyy";
    private static final String dtgToUTCZeroFormat = "dd HH:mm '+0' MMM yyyy";
    private static final String planFileFormat = "ddMMMyyyy HHmm";
    private static final String shortDTGFormat = "ddHHmm'Z'MMMyy";
    private static final String shortDTGToUTCZeroFormat = "ddHHmm'+0'MMMyy";

    /**
     * ISO 8601 reference for extended formats of date.
     */
    public static final String ISO8601_EXTENDED_FORMAT = "yyyy-MM-dd'T'HH:mm:ssZ";

    /**
     * Replacement for format ISO8601_EXTENDED_FORMAT if formatter is String.format.
     */
    public static final String ISO8601_EXTENDED_STRING_FORMATTER = "%tFT%tTZ";

    private static final String ZULU = "Zulu";

    private static final String DEFAULT_LOCAL_TIME_REG_EX_PATTERN = "\\d{6}[j|J]?\\w{3}\\d{2}";
    /**
     * Compiled once and shared by getLocalDateFormatter.
     */
    private static final Pattern DEFAULT_LOCAL_TIME_PATTERN = Pattern.compile(DEFAULT_LOCAL_TIME_REG_EX_PATTERN);
    /**
     * A matching string of 11 characters has no J and uses LOCAL. One of 12 characters has the J
     * and uses LOCAL_WITH_J. For example, "061430JAN24" is 11 characters and "061430JJAN24" is 12.
     */
    private static final int DEFAULT_LOCAL_TIME_PATTERN_LENGTH = 11;
    public static final long SANITY_MIN_TIME = 1502363661127L;
    public static final long SANITY_MAX_TIME = 4655963661127L;

    /**
     * Sanity check for a captured time that should be relative the current real time.
     *
     * @param time The captured time.
     * @return Returns <code>true</code> if the time is not before <code>SANITY_MIN_TIME</code> and if the time is
     * not after <code>SANITY_MAX_TIME</code>, otherwise returns <code>false</code>.
     */
    public static final boolean sanityCheckTime(long time) {
        // Both bounds are inclusive.
        return (time >= SANITY_MIN_TIME && time <= SANITY_MAX_TIME);
    }

    /**
     * Date format patters used for parsing and checking validity of formatted local dates.
     */
    public enum DefaultLocalDateFormatParsers {
        LOCAL("ddHHmmMMMyy", Locale.ENGLISH), LOCAL_WITH_J("ddHHmm'J'MMMyy", Locale.ENGLISH);
        final SimpleDateFormat dateFormatter;

        DefaultLocalDateFormatParsers(String pattern, Locale locale) {
            this.dateFormatter = new SimpleDateFormat(pattern, locale);
            this.dateFormatter.setLenient(false);
            // The zone is fixed when the enum is initialised, as with the local formatters below.
            this.dateFormatter.setTimeZone(TimeZone.getDefault());
        }

        /**
         * Checks if the input string corresponds to any local date format and returns a SimpleDateFormat according to that.
         *
         * @param timeInput the input string to match
         * @return a corresponding SimpleDateFormat if the input string is a valid date, null if nothing matches
         */
        public static SimpleDateFormat getLocalDateFormatter(String timeInput) {
            // The whole string must match the pattern. Otherwise null is returned and callers
            // treat the input as Zulu.
            return DEFAULT_LOCAL_TIME_PATTERN.matcher(timeInput).matches() ?
                    timeInput.length() == DEFAULT_LOCAL_TIME_PATTERN_LENGTH ? LOCAL.dateFormatter : LOCAL_WITH_J.dateFormatter : null;
        }
    }

    public final static int CURRENT_CENTURY = 2000;

    /**
     * GPS week rollover cycle - the GPS service is using 10-bit filed to transmit GPS week time
     * stamps, which occurs every 1024 weeks. A week rollover occurs when transmitted weeks causes problems by assuming
     * the most recent week rollover was the reference date in the 1980's.
     */
    public static final int GPS_WEEK_ROLLOVER_LIMIT = 1024;

    /**
     * This epoch timestamp corresponds to 1980-01-06, which is the reference date of GPS week cycles.
     */
    public static final long GPS_REFERENCE_TIME = new GregorianCalendar(1980, 0, 6).getTime().getTime();

    /**
     * Spaces are removed from the resource pattern so that it matches the space-stripped input in
     * getDateFromLocal.
     */
    private final static SimpleDateFormat dateFormat = new SimpleDateFormat(DATEFORMAT_LOCAL.replace(" ", ""),
            Locale.ENGLISH);
    private final static SimpleDateFormat dateFormatWithJ = new SimpleDateFormat(
            DATEFORMAT_J_LOCAL.replace(" ", ""), Locale.ENGLISH);

    private static final int RANGE_OF_2_DIGIT_YEAR = 50;
    private static final Calendar knownPastReferenceTime = getKnownPastReferenceTime();
    /**
     * Two-digit years are read into the 100-year window that starts 50 years before the class-load
     * date. Loaded in 2024, "75" parses as 1975 and "73" as 2073.
     */
    private final static Date START_DATE_OF_2_DIGIT_YEAR = new GregorianCalendar(
            Calendar.getInstance().get(Calendar.YEAR) - RANGE_OF_2_DIGIT_YEAR,
            Calendar.getInstance().get(Calendar.MONTH), Calendar.getInstance().get(Calendar.DAY_OF_MONTH)).getTime();

    static {
        TimeZone gmt = TimeZone.getDefault();
        dateFormat.setTimeZone(gmt);
        dateFormat.setLenient(false);
        dateFormatWithJ.setTimeZone(gmt);
        dateFormatWithJ.setLenient(false);
    }

    public static String showDateInZulu(Date date) {
        // Upper-casing turns month abbreviations such as "Jan" into "JAN".
        return USE_UTC_ZERO ? showDateUTCZero(date, DATEFORMAT_UTC_ZERO).toUpperCase() : showDateUTC(date, DATEFORMAT_ZULU).toUpperCase();
    }

    public static String showDateInDTG(Date date) {
        return USE_UTC_ZERO ? showDateUTCZero(date, dtgToUTCZeroFormat).toUpperCase() : showDateUTC(date, dtgFormat).toUpperCase();
    }

    public static String showDateInshortDTG(Date date) {
        return USE_UTC_ZERO ? showDateUTCZero(date, shortDTGToUTCZeroFormat).toUpperCase() : showDateUTC(date, shortDTGFormat).toUpperCase();
    }

    public static String showDateInUTCZero(Date date) {
        return showDateUTCZero(date, DATEFORMAT_UTC_ZERO).toUpperCase();
    }

    public static String showDateInLocal(Date date) {
        return showDateLocal(date, DATEFORMAT_LOCAL).toUpperCase();
    }

    public static String showTimeInZulu(Date date) {
        return (USE_UTC_ZERO ? showDateUTCZero(date, TIMEFORMAT_UTC_ZERO) : showDateUTC(date, TIMEFORMAT_ZULU)).toUpperCase();
    }

    public static String showTimeInLocal(Date date) {
        return showDateLocal(date, TIMEFORMAT_LOCAL).toUpperCase();
    }

    public static String showShortTimeInZulu(Date date) {
        return USE_UTC_ZERO ? showDateUTCZero(date, TIMEFORMAT_UTC_ZERO_SHORT).toUpperCase() : showDateUTC(date, TIMEFORMAT_ZULU_SHORT).toUpperCase();
    }

    public static String showShortTimeInLocal(Date date) {
        // Unlike the other show methods, this result is not upper-cased.
        return showDateLocal(date, TIMEFORMAT_LOCAL_SHORT);
    }

    private static String showDateLocal(Date date, String formatInLocal) {
        // A null date gives an empty string rather than an exception.
        if (date == null) {
            return ("");
        } else {
            SimpleDateFormat simpleDateFormat = new SimpleDateFormat(formatInLocal, Locale.ENGLISH);
            TimeZone gmt = TimeZone.getDefault();
            simpleDateFormat.setTimeZone(gmt);
            return simpleDateFormat.format(date);
        }
    }

    /**
     * Get a date in local time zone from a local time zone String.
     *
     * @param localTime The String representation of the local time to convert
     * @return A Date object in local time zone
     * @throws ParseException If passed String is of wrong format to be able to be parsed
     */
    public static Date getDateFromLocal(String localTime) throws ParseException {
        // Spaces are stripped because the formatter patterns also had their spaces removed. Input
        // with or without spaces therefore parses the same.
        String time = localTime.replace(" ", "");
        Date date = null;
        synchronized (dateFormat) {
            try {
                // The static formatters are shared, and every call sets the same start date.
                dateFormat.set2DigitYearStart(START_DATE_OF_2_DIGIT_YEAR);
                date = dateFormat.parse(time);
            } catch (ParseException e) {
                // If not able to parse, try again with format with J
            }
            // A failure of the first parse is dropped. A failure of this second parse propagates to
            // the caller as the ParseException.
            if (date == null) {
                dateFormatWithJ.set2DigitYearStart(START_DATE_OF_2_DIGIT_YEAR);

                date = dateFormatWithJ.parse(time);
            }
        }
        return date;
    }

    /**
     * Get a date in local time zone from a Zulu time zone String.
     *
     * @param zuluTime The String representation of the Zulu time to convert
     * @return A Date object in local time zone
     * @throws ParseException If passed String is of wrong format to be able to be parsed
     */
    public static Date getDateFromZulu(String zuluTime) throws ParseException {
        SimpleDateFormat simpleDateFormat;
        if (USE_UTC_ZERO) {
            // The pattern depends on USE_UTC_ZERO, so a string in the other notation fails to
            // parse.
            simpleDateFormat = new SimpleDateFormat(DATEFORMAT_UTC_ZERO.replace(" ", ""), Locale.ENGLISH);
        } else {
            simpleDateFormat = new SimpleDateFormat(DATEFORMAT_ZULU.replace(" ", ""), Locale.ENGLISH);
        }
        simpleDateFormat.set2DigitYearStart(START_DATE_OF_2_DIGIT_YEAR);
        simpleDateFormat.setLenient(false);

        // The text is read as UTC, so the same string gives the same instant whatever the JVM zone
        // is.
        TimeZone gmt = TimeZone.getTimeZone("UTC");
        simpleDateFormat.setTimeZone(gmt);

        return simpleDateFormat.parse(zuluTime.replace(" ", ""));
    }

    /**
     * Get a date in local time zone from a Zulu time zone String.
     *
     * @param zuluTime The String representation of the Zulu time to convert
     * @return A Date object in local time zone
     * @throws ParseException If passed String is of wrong format to be able to be parsed
     */
    public static Date getDateFromZuluFormat(String zuluTime) throws ParseException {
        // Unlike getDateFromZulu, this sets no time zone, leniency or two-digit-year start. The
        // formatter's defaults for the default locale zone apply.
        SimpleDateFormat simpleDateFormat;
        if (USE_UTC_ZERO) {
            simpleDateFormat = new SimpleDateFormat(DATEFORMAT_UTC_ZERO.replace(" ", ""), Locale.ENGLISH);
        } else {
            simpleDateFormat = new SimpleDateFormat(DATEFORMAT_ZULU.replace(" ", ""), Locale.ENGLISH);
        }

        return simpleDateFormat.parse(zuluTime.replace(" ", ""));
    }

    public static Date getDateFromShortDTG(String time) throws ParseException {
        // Always parses the literal 'Z' form, whatever USE_UTC_ZERO is set to.
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat(shortDTGFormat, Locale.ENGLISH);
        // The start keeps today's month, day and time but with year 2000. Years "00" to "99"
        // therefore land in the century beginning there.
        Date twoDigitYearStart = new Date();
        // Year is an integer with the number of years from 1900 which means that 100 = 2000.
        twoDigitYearStart.setYear(100);
        simpleDateFormat.set2DigitYearStart(twoDigitYearStart);

        simpleDateFormat.setLenient(false);

        TimeZone gmt = TimeZone.getTimeZone("UTC");
        simpleDateFormat.setTimeZone(gmt);

        return simpleDateFormat.parse(time.replace(" ", ""));
    }

    /**
     * Parses an input date string in various (but specific) formats to a Date object, formatting in UTC time if it is
     * Zulu time in the input.
     *
     * @param time String to parse to a date
     * @return date object corresponding to the input string
     * @throws ParseException
     */
    public static Date getDateFromShortLocalOrZuluDTG(String time) throws ParseException {
        SimpleDateFormat formatter = DefaultLocalDateFormatParsers.getLocalDateFormatter(time);

        // Only whether the input matches matters here. The returned formatter is not used, because
        // getDateFromLocal parses with its own formats.
        if (formatter != null) {
            return DateUtil.getDateFromLocal(time);
        }

        return DateUtil.getDateFromZulu(time);
    }

    /**
     * Only the local pattern match decides the zone; the string itself is not parsed.
     */
    public static TimeZone getTimeZone(String time) {
        SimpleDateFormat formatter = DefaultLocalDateFormatParsers.getLocalDateFormatter(time);

        if (formatter != null) {
            return TimeZone.getDefault();
        }

        // If input is not local, UTC is used by default
        return TimeZone.getTimeZone("UTC");
    }

    private static String showDateUTC(Date date, String format) {
        if (date == null) {
            return "";
        } else {
            SimpleDateFormat simpleDateFormat = new SimpleDateFormat(format, Locale.ENGLISH);
            TimeZone gmt = TimeZone.getTimeZone("UTC");
            simpleDateFormat.setTimeZone(gmt);
            return simpleDateFormat.format(date);
        }
    }

    private static String showDateUTCZero(Date date, String format) {
        if (date == null) {
            return "";
        } else {
            SimpleDateFormat simpleDateFormat = new SimpleDateFormat(format, Locale.ENGLISH);
            // GMT has the same zero offset as UTC. The "+0" in the UTC-zero patterns is literal
            // text, not the zone.
            TimeZone gmt = TimeZone.getTimeZone("GMT");
            simpleDateFormat.setTimeZone(gmt);
            return simpleDateFormat.format(date);
        }
    }

    public static String showDateInPlanFile(Date date) {
        return showDateUTC(date, planFileFormat);
    }

    public static String getAgingInfo(long ageInMillis) {
        StringBuilder ageText = new StringBuilder("");

        // A negative age gives the localised unknown text instead of a number.
        if (ageInMillis < 0) {
            return rm.getString("Time.Unknown");
        }

        // calculate in second
        ageInMillis /= 1000;
        // Buckets are under 60 s, under 3600 s, under 86400 s, and otherwise whole days. For
        // example, 90061000 ms gives 1 day.
        if (ageInMillis < 60) {
            ageText.append(ageInMillis).append(" ").append(rm.getString("Time.Short.Second"));
        } else if (ageInMillis < 60 * 60) { // less than one hour
            long min = ageInMillis / 60;
            ageText.append(min).append(" ").append(rm.getString("Time.Short.Minute"));
        } else if (ageInMillis < 60 * 60 * 24) {
            long hours = ageInMillis / 60 / 60;
            // The singular resource key is used only for exactly 1.
            ageText.append(hours).append(" ").append(rm.getString(hours == 1 ? "Time.Hour" : "Time.Hours"));
        } else {
            long days = ageInMillis / 60 / 60 / 24;
            ageText.append(days).append(" ").append(rm.getString(days == 1 ? "Time.Day" : "Time.Days"));
        }

        return ageText.toString();
    }

    public static String getAgingInfoToBeDisplayed(long ageInMillis, Locale locale) {
        StringBuilder ageText = new StringBuilder("");

        if (ageInMillis < 0) {
            return rm.getString("Time.Unknown", locale);
        }

        // calculate in second
        ageInMillis /= 1000;
        if (ageInMillis < 60) {
            ageText.append(ageInMillis).append(" " + rm.getString("Time.Short.Second", locale));
        } else if (ageInMillis < 60 * 60) { // less than one hour
            long min = ageInMillis / 60;
            ageText.append(min).append(" " + rm.getString("Time.Short.Minute", locale));
        } else if (ageInMillis < 60 * 60 * 24) {
            long hours = ageInMillis / 60 / 60;
            ageText.append(hours).append(hours == 1 ? " " + rm.getString("Time.Hour", locale)
                    : " " + rm.getString("Time.Hours", locale));
        } else {
            long days = ageInMillis / 60 / 60 / 24;
            ageText.append(days).append(days == 1 ? " " + rm.getString("Time.Day", locale)
                    : " " + rm.getString("Time.Days", locale));
        }

        return ageText.toString();
    }

    /**
     * Format the given time to minute and seconds, wrt. hours and days when necessary
     *
     * @param ageInMillis Time in milliseconds
     * @return A String representing the time into minutes and seconds
     */
    public static String timeToDetailedString(long ageInMillis) {
        StringBuilder ageText = new StringBuilder("");

        // The parts are truncated seconds split by place. For example, 90061000 ms is 90061 s,
        // which gives 1 day 1 hour 1 min 1 sec.
        final long ageInSec = ageInMillis / 1000;

        // Split the age into days, hours, minutes and seconds.
        final long min = ((ageInSec / 60) % 60);
        final long hours = ((ageInSec / 60) / 60) % 24;
        final long days = (ageInSec / 3600) / 24;

        final long secs = ageInSec % 60;

        // Negative input is rejected with an exception before any text is built.
        if (ageInMillis < 0) {
            throw new IllegalArgumentException("The age is negative: " + ageInMillis);
        }

        if (ageInSec < 60) {
            ageText.append(secs).append(" sec");
        } else if (ageInSec < 60 * 60) { // less than one hour
            ageText.append(min % 60).append(" min ").append(secs).append(" sec");
        } else if (ageInSec < 60 * 60 * 24) {
            ageText.append(hours).append(hours == 1 ? " hour " : " hours ")
                    .append(min)
                    .append(" min ")
                    .append(secs)
                    .append(" sec");
        } else {
            // Hours, minutes and seconds are always shown after days, even when they are zero.
            ageText.append(days).append(days == 1 ? " day " : " days ")
                    .append(hours)
                    .append(hours == 1 ? " hour " : " hours ")
                    .append(min)
                    .append(" min ")
                    .append(secs)
                    .append(" sec");
        }

        return ageText.toString();
    }

    /**
     * Gets the closest date to the given date. The closest date could either be in the past or in the future.
     *
     * @param toDate The date to get the closest date to
     * @param dates  List of dates to find the closest date in
     * @return The closest date to the given date
     */
    public static Date getClosestDate(final Date toDate, List<Date> dates) {
        // Collections.min throws NoSuchElementException for an empty list. A null element or a
        // null toDate throws NullPointerException.
        return Collections.min(dates, new Comparator<Date>() {
            @Override
            public int compare(Date d1, Date d2) {
                long diff1 = Math.abs(d1.getTime() - toDate.getTime());
                long diff2 = Math.abs(d2.getTime() - toDate.getTime());

                return diff1 < diff2 ? -1 : 1;
            }
        });
    }

    /**
     * The change applies to every later call that reads USE_UTC_ZERO, across all callers.
     */
    static void setUseUtcZero(boolean useUtcZero) {
        USE_UTC_ZERO = useUtcZero;
    }

    public static String convertSymbolTime(String time, String timeZone) throws ParseException {
        // The comparison is exact and case-sensitive. Any other zone value is parsed as Zulu and
        // returned as Date.toString, which renders in the JVM default zone.
        if (ZULU.equals(timeZone)) {
            return time;
        } else {
            // The parse uses the same Zulu rules as getDateFromZulu, including USE_UTC_ZERO.
            return getDateFromZulu(time).toString();
        }
    }

    /**
     * Fixed a known date used as reference time in the past, used to adjust for week rollovers.
     * Should only be used if module build time cannot be used as reference.
     *
     * @return the fixed reference date.
     */
    private static Calendar getFixedPastReferenceTime() {
        // The instance is in the default zone. Every field is set, so only the zone affects the
        // resulting instant.
        Calendar fixedPastTime = Calendar.getInstance();
        fixedPastTime.set(Calendar.YEAR, 2019);
        fixedPastTime.set(Calendar.MONTH, Calendar.APRIL);
        fixedPastTime.set(Calendar.DAY_OF_MONTH, 29);
        fixedPastTime.set(Calendar.HOUR_OF_DAY, 0);
        fixedPastTime.set(Calendar.MINUTE, 0);
        fixedPastTime.set(Calendar.SECOND, 0);
        fixedPastTime.set(Calendar.MILLISECOND, 0);

        return fixedPastTime;
    }

    /**
     * Use the utility module build time as the reference time in the past to adjust for week rollovers.
     * In case module build time cannot be accessed, use the (fixed date) defined above.
     *
     * @return the module build time, or the fixed date.
     */
    private static Calendar getKnownPastReferenceTime() {
        Calendar knownPastReference = ModuleBuildInfo.getModuleBuildTime();
        // Null means the build time is not available.
        if (knownPastReference == null) {
            knownPastReference = getFixedPastReferenceTime();
        }
        return knownPastReference;
    }

    /**
     * Adjusts a given time for the 1024 GPS week rollover limit, to be compared with a reference time in the past that
     * is known to correctly reflect the current week year.
     *
     * @param timeToAdjust         time to be adjusted for week rollover, if needed.
     * @param knownPastReferenceTime optional past reference time, use if you want to compare the time with another
     *                             reference time than the module build time. If not supplied, null should be passed in
     *                             to default to the module build time.
     */
    public static void adjustForWeekRollover(GregorianCalendar timeToAdjust, final Calendar knownPastReferenceTime) {
        // Passing null selects the reference captured once at class load: the module build time,
        // or the fixed fallback.
        final Calendar referenceTime = knownPastReferenceTime == null ? DateUtil.knownPastReferenceTime
                : knownPastReferenceTime;
        // Only a time strictly after the reference is left unchanged. A time equal to the
        // reference still gets moved forward one cycle.
        if (timeToAdjust.after(referenceTime)) {
            return;
        }

        // Always adds at least one 1024-week cycle, then keeps adding until the time is no longer
        // before the reference. A time exactly one cycle behind the reference ends equal to it
        // after a single addition.
        do {
            timeToAdjust.add(Calendar.WEEK_OF_YEAR, GPS_WEEK_ROLLOVER_LIMIT);
        } while (timeToAdjust.before(referenceTime));
    }

}
