/*
 * Extends the library calculator so that when no official sunrise or sunset Calendar exists for
 * the date, the fixed text "No sunrise" or "No sunset" is returned instead of the parent's string.
 */
package com.privivio.sitaware.tactical.comms.service.position.internal.systemstatus.calculator;

import com.luckycatlabs.sunrisesunset.SunriseSunsetCalculator;
import com.luckycatlabs.sunrisesunset.dto.Location;

import java.util.Calendar;

public class SunriseSunsetCustomCalculator extends SunriseSunsetCalculator {

    public SunriseSunsetCustomCalculator(Location location, String timeZoneIdentifier) {
        super(location, timeZoneIdentifier);
    }

    @Override
    public String getOfficialSunriseForDate(Calendar date) {
        // The Calendar is only tested for null; the parent method computes the time again to build
        // its string.
        Calendar sunrise = getOfficialSunriseCalendarForDate(date);
        if (sunrise == null) {
            return "No sunrise";
        }

        return super.getOfficialSunriseForDate(date);
    }

    @Override
    public String getOfficialSunsetForDate(Calendar date) {
        Calendar sunset = getOfficialSunsetCalendarForDate(date);
        if (sunset == null) {
            return "No sunset";
        }

        return super.getOfficialSunsetForDate(date);
    }
}
