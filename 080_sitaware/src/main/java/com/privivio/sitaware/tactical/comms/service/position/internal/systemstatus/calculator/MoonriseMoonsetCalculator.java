/*
 * Finds moonrise and moonset strings for one position and time zone. It samples a Moon for the
 * date, builds hour-angle and parallax helpers from local sidereal time, and steps through the 24
 * hours of the day. For each hour a quadratic is fitted to three parallax samples, and its root in
 * [0, 1] marks a crossing inside that hour. A negative sign records a rise and a positive sign
 * records a set. Each getter runs the whole calculation again.
 */
package com.privivio.sitaware.tactical.comms.service.position.internal.systemstatus.calculator;

import com.privivio.sitaware.tactical.comms.service.position.Position;
import com.privivio.sitaware.tactical.comms.service.position.internal.systemstatus.calculator.moon.DayTime;
import com.privivio.sitaware.tactical.comms.service.position.internal.systemstatus.calculator.moon.Moon;
import com.privivio.sitaware.tactical.comms.service.position.internal.systemstatus.calculator.moon.parameters.Declination;
import com.privivio.sitaware.tactical.comms.service.position.internal.systemstatus.calculator.moon.parameters.HourAngle;
import com.privivio.sitaware.tactical.comms.service.position.internal.systemstatus.calculator.moon.parameters.Parallax;
import com.privivio.sitaware.tactical.comms.service.position.internal.systemstatus.calculator.moon.parameters.RightAscension;
import com.privivio.sitaware.tactical.comms.service.position.internal.systemstatus.calculator.moon.time.MoonTime;
import com.privivio.sitaware.tactical.comms.service.position.internal.systemstatus.calculator.moon.time.NoMoonTime;
import com.privivio.sitaware.tactical.comms.service.position.internal.systemstatus.calculator.moon.time.RealMoonTime;
import com.privivio.sitaware.tactical.comms.service.position.internal.systemstatus.calculator.moon.time.WholeDayMoonTime;

import java.util.Calendar;
import java.util.Locale;
import java.util.TimeZone;

/**
 * Calculates the moon rise and moon set time for a given position and date.
 */
public class MoonriseMoonsetCalculator {

    private final Position position;
    private final Locale locale;
    private final TimeZone timeZone;

    public MoonriseMoonsetCalculator(final Position position, final String timeZone, final Locale locale) {
        this.position = position;
        // TimeZone.getTimeZone falls back to GMT for an unknown ID instead of failing.
        this.timeZone = TimeZone.getTimeZone(timeZone);
        this.locale = locale;
    }

    public String getMoonriseForDate(final Calendar date) {
        final MoonTime riseTime = calculate(date).riseTime;

        return riseTime.getTimeString();
    }

    public String getMoonsetForDate(final Calendar date) {
        final MoonTime setTime = calculate(date).setTime;

        return setTime.getTimeString();
    }

    private RiseSetTime calculate(final Calendar date) {
        final Moon moon = new Moon(date, timeZone);

        final double localSiderealTime = DateUtils.getLocalSiderealTime(position.getLongitude(), date, timeZone);
        final RightAscension rightAscension = new RightAscension(moon.getRightAscensionValues());
        final Declination declination = new Declination(moon.getDeclinationValues());
        final HourAngle hourAngle = new HourAngle(rightAscension, localSiderealTime);
        final Parallax parallax = new Parallax(declination, hourAngle, position.getLatitude(), moon.getParallaxValues().get(DayTime.MIDDAY));
        final RiseSetTime riseSetTime = new RiseSetTime();

        // The three calls run in this order for every hour. A crossing found in a later hour
        // replaces one from an earlier hour, so the last rise and the last set of the day are
        // kept.
        for (int hour = 0; hour < 24; hour++) {
            parallax.calculateForHour(hour);
            approximateRiseSetTimeForHour(riseSetTime, hour, parallax);
            parallax.reassignStartValue();
        }

        // Runs once after the loop, so a time is filled in here only when no hour produced one.
        processRiseSetTimeNullValues(parallax, riseSetTime);

        return riseSetTime;
    }

    private void processRiseSetTimeNullValues(final Parallax parallax, final RiseSetTime riseSetTime) {
        // With no crossing at all, one shared WholeDayMoonTime fills both fields, with its flag
        // taken from the sign of the ENDDAY parallax left after the last hour. With only one
        // missing, NoMoonTime fills it, using true for rise and false for set.
        if (riseSetTime.riseTime == null && riseSetTime.setTime == null) {
            riseSetTime.riseTime = riseSetTime.setTime = new WholeDayMoonTime(parallax.of(DayTime.ENDDAY) < 0);
        } else if (riseSetTime.riseTime == null) {
            riseSetTime.riseTime = new NoMoonTime(true, locale);
        } else if (riseSetTime.setTime == null) {
            riseSetTime.setTime = new NoMoonTime(false, locale);
        }
    }

    private void approximateRiseSetTimeForHour(final RiseSetTime riseSetTime, int hour, final Parallax parallax) {
        if (parallax.signum() == 0) {
            return;
        }

        final Double timeForParallax = getTimeForParallax(parallax);
        if (timeForParallax == null) {
            return; // we missed it (rise or set)
        }

        // 0.5 / 60 hours is 30 seconds. Example: hour 14 with a root of 0.25 gives 14.25 + 0.00833
        // = 14.2583 hours.
        final double time = hour + timeForParallax + 0.5 / 60D; // add fixed moon parallax
        if (parallax.signum() < 0) {
            riseSetTime.riseTime = new RealMoonTime(time);
        }
        if (parallax.signum() > 0) {
            riseSetTime.setTime = new RealMoonTime(time);
        }
    }

    private Double getTimeForParallax(final Parallax parallax) {
        // a, b and c make a·x² + b·x + c pass through the STARTDAY, MIDDAY and ENDDAY samples at x
        // = 0, 0.5 and 1: c gives the start, a + b + c gives the end, and a/4 + b/2 + c gives the
        // mid value.
        final double a = 2 * parallax.of(DayTime.ENDDAY) - 4 * parallax.of(DayTime.MIDDAY) + 2 * parallax.of(DayTime.STARTDAY);
        final double b = 4 * parallax.of(DayTime.MIDDAY) - 3 * parallax.of(DayTime.STARTDAY) - parallax.of(DayTime.ENDDAY);
        final double c = parallax.of(DayTime.STARTDAY);
        final MathUtils.EquationResult result = MathUtils.solveQuadraticEquation(a, b, c);

        if (result == null) {
            return null;
        }

        // X1 is used when it lies in [0, 1]; otherwise X2 is returned without a range check.
        return !(result.getX1() > 1) && !(result.getX1() < 0) ? result.getX1() : result.getX2();
    }

    /**
     * Mutable holder filled by the hourly loop; a null field means no crossing of that kind was
     * found.
     */
    private class RiseSetTime {
        private MoonTime riseTime;
        private MoonTime setTime;
    }
}
