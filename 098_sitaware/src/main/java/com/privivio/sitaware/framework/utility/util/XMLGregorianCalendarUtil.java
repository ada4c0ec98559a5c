package com.privivio.sitaware.framework.utility.util;

import com.privivio.sitaware.framework.utility.validation.ArgumentValidation;

import java.util.Date;
import java.util.GregorianCalendar;
import java.util.Locale;
import java.util.TimeZone;

import javax.xml.datatype.DatatypeConfigurationException;
import javax.xml.datatype.DatatypeFactory;
import javax.xml.datatype.XMLGregorianCalendar;

/**
 * This class provides common methods for transforming objects
 * from XML java data types to primitive java types
 * and vice versa.
 */
public class XMLGregorianCalendarUtil {

    /**
     * Method xmlGregorianCalendarToMiliseconds 
     * transform XML time to miliseconds since epoch time
     * 
     * @param calendar Reference to instance of XMLGregorianCalendar class.
     * @param zone Reference to instance of TimeZone class.
     * @param locale Reference to instance of Locale class.
     * @param defaults Reference to instance of XMLGregorianCalendar .
     * 
     * @return miliseconds since epoch time     
     */
    public static long xmlGregorianCalendarToMiliseconds(XMLGregorianCalendar calendar, TimeZone zone, Locale locale, XMLGregorianCalendar defaults) {
        ArgumentValidation.assertNotNull("Calendar", calendar);
        // toGregorianCalendar accepts null zone, locale and defaults. Fields undefined in calendar
        // are taken from defaults.
        return calendar.toGregorianCalendar(zone, locale, defaults).getTimeInMillis();
    }

    /**
     * Method xmlGregorianCalendarToMiliseconds 
     * transform XML time to miliseconds since epoch time
     * 
     * @param calendar Reference to instance of XMLGregorianCalendar class.
     * @param zone Reference to instance of TimeZone class.
     * 
     * @return miliseconds since epoch time     
     */ 
    public static long xmlGregorianCalendarToMiliseconds(XMLGregorianCalendar calendar, TimeZone zone) {
        // With null defaults, fields undefined in calendar are not filled from another calendar.
        return xmlGregorianCalendarToMiliseconds(calendar, zone, Locale.getDefault(), null);
    }

    /**
     * Method milisecondsToXMLGregorianCalendar 
     * transform from miliseconds since epoch time to XMLGregorianCalendar
     * 
     * @param miliseconds miliseconds since epoch time.
     * @param zone Reference to instance of TimeZone class.
     * 
     * @return Reference to instance of XMLGregorianCalendar class.
     * @throws javax.xml.datatype.DatatypeConfigurationException
     */
    public static XMLGregorianCalendar milisecondsToXMLGregorianCalendar(long miliseconds, TimeZone zone) throws DatatypeConfigurationException {

        GregorianCalendar calendar = new GregorianCalendar();
        calendar.setTimeInMillis(miliseconds);
        // Setting the zone after the instant keeps the instant and changes only the field view.
        // For example, 0 ms with UTC+1 is 1970-01-01T01:00:00+01:00.
        calendar.setTimeZone(zone);
        
        // A new factory is looked up on every call.
        DatatypeFactory dataTypeFactory = DatatypeFactory.newInstance();
        return dataTypeFactory.newXMLGregorianCalendar(calendar);
    }

    /**
     * Method dateToXMLGregorianCalendar 
     * transform from Date to XMLGregorianCalendar
     * 
     * @param date Reference to instance of Date class.
     * @param zone Reference to instance of TimeZone class.
     * 
     * @return Reference to instance of XMLGregorianCalendar class.
     * @throws javax.xml.datatype.DatatypeConfigurationException
     */
    public static XMLGregorianCalendar dateToXMLGregorianCalendar (Date date, TimeZone zone) throws DatatypeConfigurationException { 
        ArgumentValidation.assertNotNull("date", date);

        GregorianCalendar calendar = new GregorianCalendar(); 
        calendar.setTime(date); 
        calendar.setTimeZone(zone);

        DatatypeFactory dataTypeFactory = DatatypeFactory.newInstance(); 
        return dataTypeFactory.newXMLGregorianCalendar(calendar); 
    } 

    /**
     * Method gregorianCalendarToXMLOrNull 
     * transform from GregorianCalendar to XMLGregorianCalendar and
     * always return date or null.     
     * 
     * @param calendar Reference to instance of GregorianCalendar class.
     * 
     * @return Reference to instance of XMLGregorianCalendar class.
     */
    public static XMLGregorianCalendar gregorianCalendarToXMLOrNull(GregorianCalendar calendar) {
        try {
            // A factory configuration failure becomes null instead of an exception.
            return DatatypeFactory.newInstance().newXMLGregorianCalendar(calendar);
        } catch (DatatypeConfigurationException ex) {
            return null;
        }
    }

    /**
     * Method currentTimeUTCOrNull
     * return current UTC date
     * 
     * @return Reference to instance of XMLGregorianCalendar class or null.
     */
    public static XMLGregorianCalendar currentTimeUTCOrNull() {
        GregorianCalendar calendar = new GregorianCalendar();
        // The instant is captured at construction. Switching to UTC only changes how it is
        // expressed.
        calendar.setTimeZone(TimeZone.getTimeZone("UTC"));

        return gregorianCalendarToXMLOrNull(calendar);
    }
    
    /**
     * Method startOfYearToMiliseconds 
     * transform from startOfYear to Miliseconds since epoch time.
     * 
     * @param year int with an year.
     * @param timeZone Reference to instance of TimeZone class.
     * 
     * @return Long with miliseconds since epoch time.
     */
    public static long startOfYearToMiliseconds(int year, TimeZone timeZone){
        // Month 0 is January. The fields turn into an instant only at getTimeInMillis, after the
        // zone is set, giving midnight in timeZone; for example, 2000 in UTC is 946684800000.
        GregorianCalendar calendar = new GregorianCalendar(year, 0, 1, 0, 0, 0);
        calendar.setTimeZone(timeZone);

        return calendar.getTimeInMillis();
    }
}
