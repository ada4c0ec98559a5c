/*
 * Converts an XMLGregorianCalendar to a nullable long of UTC epoch milliseconds and back. One
 * DatatypeFactory and one UTC TimeZone are built in the static initializer and shared by every
 * instance. A value that is not an XMLGregorianCalendar, null included, is written as a null long
 * and reads back as null.
 */
package com.privivio.sitaware.tactical.comms.service.messaging.internal.serialization;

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
 * Convenience class for serializing time in the form of XMLGregorianCalendar. The calendar time is serialized
 * in the form of nullable longs holding UTC milliseconds.
 * 
 */
public class XmlTimeConverter implements ValueConverter {
    private final static DatatypeFactory datatypeFactory;
    private static final TimeZone utc;

    static {
        DatatypeFactory tempDatatypeFactory;
        try {
            tempDatatypeFactory = DatatypeFactory.newInstance();
        } catch (DatatypeConfigurationException e) {
            // A failure here aborts class initialization, so the converter cannot be used at all
            // rather than failing on each call.
            throw new RuntimeException("Cannot create DataTypeFactory", e);
        }
        datatypeFactory = tempDatatypeFactory;
        utc = TimeZone.getTimeZone("UTC");
    }

    @Override
    public void serializeValue(Serializer serializer, Object time) {
        Long timeInMillisUTC = null;
        if (time instanceof XMLGregorianCalendar) {
            XMLGregorianCalendar calendar = (XMLGregorianCalendar) time;
            // A calendar with no timezone is taken as UTC. Otherwise null keeps its own offset, so
            // 10:00 at +02:00 yields the millis of 08:00 UTC.
            GregorianCalendar cal = calendar.toGregorianCalendar(
                    calendar.getTimezone() == DatatypeConstants.FIELD_UNDEFINED ? utc : null, null, null);
            timeInMillisUTC = cal.getTimeInMillis();
        }

        serializer.appendNullableLong(timeInMillisUTC);
    }

    @Override
    public Object deSerializeValue(DeSerializer deSerializer) {
        Long timeInMillisUTC = deSerializer.readNullableLong();

        if (timeInMillisUTC != null) {
            // The rebuilt calendar is always in UTC, so the instant survives but the original
            // offset does not. In the example above, 10:00+02:00 reads back as 08:00Z.
            GregorianCalendar cal = new GregorianCalendar(utc);
            cal.setTimeInMillis(timeInMillisUTC);
            return datatypeFactory.newXMLGregorianCalendar(cal);
        }

        return null;
    }
}
