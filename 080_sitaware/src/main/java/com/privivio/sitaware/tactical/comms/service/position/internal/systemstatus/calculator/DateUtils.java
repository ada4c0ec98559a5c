/*
 * Converts calendar dates to day counts relative to the JAN_1_5_2000 epoch, and derives local
 * sidereal time and time-zone offsets from them. Only the year, month and day fields of a Calendar
 * are read for the day count, so the time of day never changes it.
 */
package com.privivio.sitaware.tactical.comms.service.position.internal.systemstatus.calculator;

import java.util.Calendar;
import java.util.TimeZone;

/**
 * Provides some date utility methods.
 */
public final class DateUtils {

    private static final int JAN_1_5_2000 = 2451545; // 1.5 January 2000
    private static final int MILLISECONDS_IN_HOUR = 3600 * 1000;
    public static final double DR = Math.PI / 180;

    private DateUtils() {
    }

    public static double convertGregorianToJulian(Calendar date) {

        int month = date.get(Calendar.MONTH) + 1;
        int day = date.get(Calendar.DAY_OF_MONTH);
        int year = date.get(Calendar.YEAR);

        // January and February count as months 13 and 14 of the previous year, so the correction
        // check below sees the decremented year.
        if (month == 1 || month == 2) {
            year -= 1;
            month += 12;
        }

        int gregorianCalendarCorrection = 0;
        if (isGregorianYear(year)) {
            int century = year / 100;
            gregorianCalendarCorrection = (2 - century + (century / 4));
        }

        // Example for 1 January 2000: year 1999, month 13, correction 2 − 19 + 4 = −13,
        // floor(365.25 × 6715) = 2452653, floor(30.6001 × 14) = 428, giving 2452653 + 428 + 1 − 13
        // − 1524.5 − 2451545 = −0.5.
        return Math.floor(365.25 * (year + 4716)) + Math.floor(30.6001 * (month + 1)) + day + gregorianCalendarCorrection - 1524.5 - JAN_1_5_2000;
    }

    private static boolean isGregorianYear(int year) {
        return year >= 1583;
    }

    public static double getLocalSiderealTime(double longitude, Calendar date, TimeZone timeZone) {

        // Offset in hours divided by 24. Zones with a half-hour part keep it.
        double relativeTimeZone = getTimeOffsetInHoursForDate(date, timeZone) / 24.0;
        double julianDate = convertGregorianToJulian(date);

        double localSideRealTime_ie_PM_sideRealTime = 24110.5 + (8640184.813 * julianDate / 36525.0) + (86636.6 * relativeTimeZone) + (86400.0 * longitude / 360.0);

        localSideRealTime_ie_PM_sideRealTime /= 86400.0;

        // Only the fraction of a day is kept, so the returned angle lies in [0, 2π) radians; the
        // longitude term adds 240 seconds per degree.
        localSideRealTime_ie_PM_sideRealTime -= Math.floor(localSideRealTime_ie_PM_sideRealTime);

        return localSideRealTime_ie_PM_sideRealTime * 360 * DR;
    }

    /**
     * The sign is inverted, so zones east of UTC give negative hours. A half-hour part is kept:
     * +05:30 gives -5.5.
     */
    public static double getTimeOffsetInHoursForDate(Calendar date, TimeZone timeZone) {
        return -timeZone.getOffset(date.getTimeInMillis()) / (double) MILLISECONDS_IN_HOUR;
    }
}
