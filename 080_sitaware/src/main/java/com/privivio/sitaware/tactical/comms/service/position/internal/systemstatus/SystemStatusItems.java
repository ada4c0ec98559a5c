package com.privivio.sitaware.tactical.comms.service.position.internal.systemstatus;

import com.luckycatlabs.sunrisesunset.SunriseSunsetCalculator;
import com.luckycatlabs.sunrisesunset.dto.Location;
import com.privivio.sitaware.tactical.comms.service.position.Position;
import com.privivio.sitaware.tactical.comms.service.position.internal.systemstatus.calculator.MoonriseMoonsetCalculator;
import com.privivio.sitaware.tactical.comms.service.position.internal.systemstatus.calculator.SunriseSunsetCustomCalculator;
import com.privivio.sitaware.tactical.comms.service.position.internal.systemstatus.calculator.TimeFormatter;

import java.util.Calendar;
import java.util.Locale;
import java.util.TimeZone;

/**
 * Gives access to sun and moon rise/set times for a position.
 */
class SystemStatusItems {

    private final SunriseSunsetCalculator sunCalculator;
    private final MoonriseMoonsetCalculator moonCalculator;
    private final TimeFormatter timeFormatter;

    /**
     *
     * @param position for which to calculate the data
     */
    public SystemStatusItems(Position position) {
        // Falls back to the JVM default locale when no locale is given.
        this(position, Locale.getDefault());
    }

    /**
     *
     * @param position for which to calculate sunrise / sunset, moonrise /
     * moonset.
     * @param language the language passed to the moon calculator
     */
    public SystemStatusItems(Position position, Locale language) {
        // Both calculators and the formatter use the JVM default time zone, so the times shown are
        // local to the host rather than to the position.
        TimeZone timeZone = TimeZone.getDefault();
        timeFormatter = new TimeFormatter(timeZone);
        sunCalculator = createSunCalculator(position, timeZone);
        moonCalculator = createMoonCalculator(position, timeZone, language);
    }

    private SunriseSunsetCalculator createSunCalculator(Position position, TimeZone timeZone) {
        // The position must be non-null here because latitude and longitude are read from it
        // directly.
        Location location = new Location(position.getLatitude(), position.getLongitude());
        return new SunriseSunsetCustomCalculator(location, timeZone.getID());
    }

    private MoonriseMoonsetCalculator createMoonCalculator(Position position, TimeZone timeZone, Locale language) {
        // The moon calculator receives the whole position, the time zone ID and the locale.
        return new MoonriseMoonsetCalculator(position, timeZone.getID(), language);
    }

    /**
     * Returns the formatted official sunrise.
     *
     * @param date for which we want sunrise
     * @return formatted official sunrise time for the provided date
     */
    public String getSunriseForDate(Calendar date) {
        String time = sunCalculator.getOfficialSunriseForDate(date);
        // The raw time string from the calculator is formatted together with the same date that
        // was used to compute it.
        return timeFormatter.formatTimeStringForDate(time, date);
    }

    /**
     * Returns the formatted official sunset.
     *
     * @param date for which we want sunset
     * @return formatted official sunset time for the provided date
     */
    public String getSunsetForDate(Calendar date) {
        String time = sunCalculator.getOfficialSunsetForDate(date);
        return timeFormatter.formatTimeStringForDate(time, date);
    }

    /**
     * Returns the formatted moonrise.
     *
     * @param date for which we want moonrise
     * @return formatted moonrise time for the provided date
     */
    public String getMoonriseForDate(Calendar date) {
        String time = moonCalculator.getMoonriseForDate(date);
        return timeFormatter.formatTimeStringForDate(time, date);
    }

    /**
     * Returns the formatted moonset.
     *
     * @param date for which we want moonset
     * @return formatted moonset time for the provided date
     */
    public String getMoonsetForDate(Calendar date) {
        String time = moonCalculator.getMoonsetForDate(date);
        return timeFormatter.formatTimeStringForDate(time, date);
    }

}
