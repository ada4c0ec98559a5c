package com.privivio.sitaware.commons.uilibrary.javafx.helpers;

import com.privivio.sitaware.framework.utility.util.DateUtil;

import java.text.ParseException;
import java.util.GregorianCalendar;

/**
 * Checks DTG strings and day-of-month values.
 */
public class DtgValidator {

    /**
     * @param dtgString a DTG string, local or Zulu
     * @return true if DateUtil parses the string
     */
    public static boolean isValidDtgStringValid(String dtgString) {
        if (dtgString == null || dtgString.trim().isEmpty()) {
            return false;
        }
        try {
            DateUtil.getDateFromShortLocalOrZuluDTG(dtgString);
            return true;
        } catch (ParseException | RuntimeException e) {
            return false;
        }
    }

    /**
     * @param day the day of month, 1-based
     * @param month the month, 0-based
     * @param year the year
     * @return true if the day exists in the month of the year
     */
    public static boolean isDayValid(Integer day, int month, Integer year) {
        return day != null && year != null && day >= 1
                && day <= new GregorianCalendar(year, month, 1).getActualMaximum(GregorianCalendar.DAY_OF_MONTH);
    }
}
