package com.privivio.sitaware.tactical.comms.rest.lib;

import java.util.Date;
import java.util.GregorianCalendar;
import java.util.TimeZone;

import javax.xml.datatype.DatatypeConfigurationException;
import javax.xml.datatype.DatatypeFactory;
import javax.xml.datatype.XMLGregorianCalendar;

public class XmlDateConverter {
    /**
     * Converts java.util.Date to XMLGregorianCalendar using the UTC TimeZone
     *
     * @param date the date to convert, may be null
     * @return XMLGregorianCalendar equivalent of input Date, or null if the date is null
     */
    public static XMLGregorianCalendar convertDate(Date date) {
        return convertDate(date, TimeZone.getTimeZone("UTC"));
    }

    /**
     * Converts java.util.Date to XMLGregorianCalendar using the default TimeZone
     *
     * @param date the date to convert, may be null
     * @return XMLGregorianCalendar equivalent of input Date, or null if the date is null
     */
    public static XMLGregorianCalendar convertDateNoTimeZone(Date date) {
        return convertDate(date, null);
    }

    /**
     * Null maps to 0, the epoch, so a missing date and 1970-01-01T00:00Z give the same result.
     */
    public static long convertXMLGregorianCalendarToLong(XMLGregorianCalendar xmlGregorianCalendar) {
        if (xmlGregorianCalendar == null) {
            return 0;
        }
        return xmlGregorianCalendar.toGregorianCalendar().getTimeInMillis();
    }

    public static Date convertXMLGregorianCalendarToDate(XMLGregorianCalendar xmlGregorianCalendar) {
        if (xmlGregorianCalendar == null) {
            return null;
        }
        return xmlGregorianCalendar.toGregorianCalendar().getTime();
    }

    /**
     * Always uses UTC. For example, 0 becomes 1970-01-01T00:00:00.000Z, and converting back gives
     * 0 again.
     */
    public static XMLGregorianCalendar convertLongToXMLGregorianCalendar(long dateLong) {
        return convertDate(new Date(dateLong));
    }

    private static XMLGregorianCalendar convertDate(Date date, TimeZone timeZone) {
        if (date == null) {
            return null;
        }
                
        // The time zone changes only the field values and offset, never the instant.
        GregorianCalendar cal = timeZone == null ? new GregorianCalendar() : new GregorianCalendar(timeZone);
        cal.setTime(date);
        XMLGregorianCalendar xmlGregorianCalendar;
        try {
            // Each call gets a new factory. A configuration failure is rethrown unchecked, so
            // callers need no catch.
            xmlGregorianCalendar = DatatypeFactory.newInstance().newXMLGregorianCalendar(cal);
        } catch (DatatypeConfigurationException e) {
            throw new IllegalStateException("Failed to create XML date: ", e);
        }
        return xmlGregorianCalendar;
    }

}
