package com.privivio.sitaware.tactical.comms.service.layerandsymbolmodel.util.serialization.converters.misc;

import com.privivio.sitaware.tactical.comms.middleware.stc.util.ValueConverter;
import com.privivio.sitaware.tactical.comms.middleware.stc.util.serialization.DeSerializer;
import com.privivio.sitaware.tactical.comms.middleware.stc.util.serialization.Serializer;

import java.util.GregorianCalendar;
import java.util.TimeZone;

import javax.xml.datatype.DatatypeConfigurationException;
import javax.xml.datatype.DatatypeFactory;
import javax.xml.datatype.XMLGregorianCalendar;

/**
 * Converter for {@link XMLGregorianCalendar} values. The instant is written as a nullable long of
 * milliseconds since the epoch, and read back as a calendar in UTC. A null calendar is written as
 * a missing value and read back as null.
 */
public class XMLGregorianCalendarConverter implements ValueConverter {

    private static final TimeZone UTC = TimeZone.getTimeZone("UTC");
    private static final DatatypeFactory datatypeFactory;

    static {
        try {
            datatypeFactory = DatatypeFactory.newInstance();
        } catch (DatatypeConfigurationException e) {
            throw new IllegalStateException("Cannot create DatatypeFactory", e);
        }
    }

    @Override
    public void serializeValue(Serializer serializer, Object value) {
        XMLGregorianCalendar calendar = (XMLGregorianCalendar) value;
        serializer.appendNullableLong(calendar == null ? null : calendar.toGregorianCalendar().getTimeInMillis());
    }

    @Override
    public Object deSerializeValue(DeSerializer deSerializer) {
        Long millis = deSerializer.readNullableLong();
        if (millis == null) {
            return null;
        }
        GregorianCalendar calendar = new GregorianCalendar(UTC);
        calendar.setTimeInMillis(millis);
        return datatypeFactory.newXMLGregorianCalendar(calendar);
    }
}
