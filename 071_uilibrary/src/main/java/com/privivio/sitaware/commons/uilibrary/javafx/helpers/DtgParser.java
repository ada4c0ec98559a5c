package com.privivio.sitaware.commons.uilibrary.javafx.helpers;

import com.privivio.sitaware.framework.utility.util.DateUtil;

import java.text.ParseException;
import java.util.GregorianCalendar;

/**
 * Provides the ability to return a GregorianCalnedar
 * out of an Dtg String.
 */
public class DtgParser {

    /**
     * Tries to get a GregorianCalender out of a DTG String.
     *
     * @param dtgString A DTG String
     * @return GregorianCalendar with properly set values and time zone
     * @throws ParseException Invalid DTG
     */
    public static GregorianCalendar parse(String dtgString) throws ParseException {
        // The string is validated first, so DateUtil only parses strings that passed validation.
        // An invalid string throws ParseException with offset 0.
        if (DtgValidator.isValidDtgStringValid(dtgString)) {
            GregorianCalendar calendar = new GregorianCalendar();
            calendar.setTime(DateUtil.getDateFromShortLocalOrZuluDTG(dtgString));
            // Setting the zone after the time keeps the instant and makes the calendar fields read
            // in the zone given by the DTG.
            calendar.setTimeZone(DateUtil.getTimeZone(dtgString));
            return calendar;
        } else {
            throw new ParseException("Invalid DTG" + dtgString, 0);
        }
    }
}
