/*
 * Turns a date into a day count from the epoch, shifted to the start of the local day. It keeps a
 * MoonPosition for 0, 12 and 24 hours after that start. Each getter returns a new EnumMap with one
 * value per DayTime, and every call evaluates the position series again.
 */
package com.privivio.sitaware.tactical.comms.service.position.internal.systemstatus.calculator.moon;

import com.privivio.sitaware.tactical.comms.service.position.internal.systemstatus.calculator.DateUtils;

import java.util.Calendar;
import java.util.EnumMap;
import java.util.Map;
import java.util.TimeZone;

public class Moon {

    private final double julianDate;

    private final Map<DayTime, MoonPosition> dayTimePositionMap = new EnumMap<>(DayTime.class);

    public Moon(final Calendar date, final TimeZone timeZone) {

        this.julianDate = calculateJulianDate(date, timeZone);

        initializeDayTimePositions();
    }

    private double calculateJulianDate(final Calendar date, final TimeZone timeZone) {

        final double julianDateWithoutTimeZone = DateUtils.convertGregorianToJulian(date);

        // The offset is negative east of UTC, so adding it moves local midnight to universal time:
        // 1 January 2000 in a +02:00 zone gives −0.5 − 2/24 ≈ −0.5833 days.
        final double relativeTimeZone = DateUtils.getTimeOffsetInHoursForDate(date, timeZone) / 24.0;

        return julianDateWithoutTimeZone + relativeTimeZone;
    }

    private void initializeDayTimePositions() {
        for (final DayTime dayTime : DayTime.values()) {
            // Hours become a fraction of a day, so −0.5833 gives samples at −0.5833, −0.0833 and
            // 0.4167.
            dayTimePositionMap.put(dayTime, new MoonPosition(julianDate + dayTime.getHoursSinceMidnight() / 24.0));
        }
    }

    public Map<DayTime, Double> getRightAscensionValues() {
        final Map<DayTime, Double> dayTimeRightAscension = new EnumMap<>(DayTime.class);

        for (DayTime dayTime : DayTime.values()) {
            dayTimeRightAscension.put(dayTime, getPosition(dayTime).getRightAscension());
        }

        return dayTimeRightAscension;
    }

    public Map<DayTime, Double> getDeclinationValues() {
        final Map<DayTime, Double> dayTimeDeclination = new EnumMap<>(DayTime.class);

        for (DayTime dayTime : DayTime.values()) {
            dayTimeDeclination.put(dayTime, getPosition(dayTime).getDeclination());
        }

        return dayTimeDeclination;
    }

    public Map<DayTime, Double> getParallaxValues() {
        final Map<DayTime, Double> dayTimeParallax = new EnumMap<>(DayTime.class);

        for (DayTime dayTime : DayTime.values()) {
            dayTimeParallax.put(dayTime, getPosition(dayTime).getParallax());
        }

        return dayTimeParallax;
    }

    private MoonPosition getPosition(final DayTime dayTime) {
        return dayTimePositionMap.get(dayTime);
    }
}
