/*
 * Turns an epoch-millisecond timestamp into display text, using the unit formatter for recent
 * dates and a localized resource string otherwise.
 */
package com.privivio.sitaware.bm.unitstatusclient.internal.util;

import com.privivio.sitaware.bm.unitclientapi.utility.UnitFormattingUtil;
import com.privivio.sitaware.framework.utilityjse.util.ResourceManager;

import java.util.Date;
import java.util.GregorianCalendar;

/**
 * Handles date conversion.
 */
public class DateConverter {

    private static ResourceManager RM = new ResourceManager(DateConverter.class);

    public static String convertLongToDate(Long date) {
        Date lastUsedDate = new Date(date);
        // Timestamps at or before the fixed cutoff get the resource text instead, because after()
        // is strict.
        if (lastUsedDate.after(new GregorianCalendar(2010, 1, 2).getTime())) {
            return UnitFormattingUtil.formatUnitDate(lastUsedDate);
        } else {
            return RM.getString("Status.Date.Never");
        }
    }
}
