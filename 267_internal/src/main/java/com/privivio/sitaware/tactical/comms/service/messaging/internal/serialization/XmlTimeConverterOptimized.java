/*
 * Serializes an XMLGregorianCalendar in a more compact 4-byte form than XmlTimeConverter. The time
 * is first resolved to UTC epoch milliseconds, the same way XmlTimeConverter does it. The shared
 * DataManipulation instance then turns those milliseconds into a count of time fragments, which is
 * written as a nullable integer. Reading reverses these steps and builds a UTC calendar.
 * Non-calendar input, null included, is written as null and reads back as null.
 */
package com.privivio.sitaware.tactical.comms.service.messaging.internal.serialization;

import com.privivio.sitaware.framework.utility.io.DataManipulation;
import com.privivio.sitaware.tactical.comms.middleware.stc.util.UnknownValueException;
import com.privivio.sitaware.tactical.comms.middleware.stc.util.ValueConverter;
import com.privivio.sitaware.tactical.comms.middleware.stc.util.serialization.DeSerializer;
import com.privivio.sitaware.tactical.comms.middleware.stc.util.serialization.Serializer;

import java.util.GregorianCalendar;
import java.util.TimeZone;

import javax.xml.datatype.DatatypeConfigurationException;
import javax.xml.datatype.DatatypeConstants;
import javax.xml.datatype.DatatypeFactory;
import javax.xml.datatype.XMLGregorianCalendar;

/**
 * Convenience class for serializing time in the form of XMLGregorianCalendar.
 *
 * This optimized TimeZoneConverter only uses 4 bytes to store the time fragment as opposed to 8 bytes needed by
 * XmlTimeConverter.
 *
 */
public class XmlTimeConverterOptimized implements ValueConverter {

    private final static DatatypeFactory datatypeFactory;
    private static final TimeZone utc;
    
    /**
     * This one public static instance is used by both serializeValue and deSerializeValue. Its
     * constructor arguments therefore set how every value maps to and from the integer on the
     * wire.
     */
    public static final DataManipulation DM;

    static {
        DatatypeFactory tempDatatypeFactory;
        try {
            tempDatatypeFactory = DatatypeFactory.newInstance();
        } catch (DatatypeConfigurationException e) {
            throw new RuntimeException("Cannot create DataTypeFactory", e);
        }
        datatypeFactory = tempDatatypeFactory;
        utc = TimeZone.getTimeZone("UTC");
        DM = new DataManipulation(1.0, 1000);
    }

    @Override
    public void serializeValue(Serializer serializer, Object time) {
        Integer timeFragments = null;
        if (time instanceof XMLGregorianCalendar) {
            XMLGregorianCalendar calendar = (XMLGregorianCalendar) time;
            // An undefined timezone is treated as UTC. A defined one keeps its own offset, so only
            // the instant is carried.
            GregorianCalendar cal = calendar.toGregorianCalendar(
                    calendar.getTimezone() == DatatypeConstants.FIELD_UNDEFINED ? utc : null, null, null);
            long millis = cal.getTimeInMillis();
            // The long result is narrowed to int so it fits the nullable integer appended below.
            timeFragments = (int) DM.getTimeFragmentsFromTime(millis);
        }

        serializer.appendNullableInteger(timeFragments);
    }

    @Override
    public Object deSerializeValue(DeSerializer deSerializer) throws UnknownValueException {
        Integer timeFragments = deSerializer.readNullableInteger();
        if (timeFragments != null) {
            // The fragment count is turned back into epoch milliseconds through the same DM
            // instance that produced it.
            long millis = DM.getTimeFromTimeFragments(timeFragments);

            // As in XmlTimeConverter, the result is always expressed in UTC whatever offset the
            // sender's calendar had.
            GregorianCalendar cal = new GregorianCalendar(utc);
            cal.setTimeInMillis(millis);
            return datatypeFactory.newXMLGregorianCalendar(cal);
        }

        return null;
    }

}
