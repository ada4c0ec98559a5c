package com.privivio.sitaware.mobile.common.framework.time;

import java.util.GregorianCalendar;
import java.util.TimeZone;

import javax.xml.datatype.DatatypeConfigurationException;
import javax.xml.datatype.DatatypeFactory;
import javax.xml.datatype.XMLGregorianCalendar;

/**
 * Converts times in milliseconds since the epoch into the XML calendars that the STC services take.
 */
public class TimeConverterUtil {

    private TimeConverterUtil() {
    }

    /**
     * @param timeInMillis milliseconds since the epoch
     * @return the time as a UTC XML calendar
     */
    public static XMLGregorianCalendar getXmlCalendar(long timeInMillis) {
        GregorianCalendar calendar = new GregorianCalendar(TimeZone.getTimeZone("UTC"));
        calendar.setTimeInMillis(timeInMillis);
        try {
            return DatatypeFactory.newInstance().newXMLGregorianCalendar(calendar);
        } catch (DatatypeConfigurationException e) {
            throw new IllegalStateException("No XML datatype factory", e);
        }
    }
}
