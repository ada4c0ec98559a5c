/*
 * Writes a SymbolExtensionPoint2 as two calendar values from the shared calendar converter, then
 * the issuing authority string, then an altitude made of a type enum and a double when one is
 * present. Reading takes the same items in the same order and always builds an altitude. Both
 * helper converters are static and shared by every instance.
 */
package com.privivio.sitaware.tactical.comms.service.layerandsymbolmodel.util.serialization.converters.misc;

import com.privivio.sitaware.tactical.comms.middleware.stc.util.ValueConverter;
import com.privivio.sitaware.tactical.comms.middleware.stc.util.serialization.DeSerializer;
import com.privivio.sitaware.tactical.comms.middleware.stc.util.serialization.Serializer;
import com.privivio.sitaware.tactical.comms.service.layerandsymbolmodel.dom.Altitude;
import com.privivio.sitaware.tactical.comms.service.layerandsymbolmodel.dom.AltitudeType;
import com.privivio.sitaware.tactical.comms.service.layerandsymbolmodel.dom.SymbolExtensionPoint2;
import com.privivio.sitaware.tactical.comms.service.layerandsymbolmodel.util.serialization.converters.enums.AltitudeTypeConverter;

import javax.xml.datatype.XMLGregorianCalendar;

public class SymbolExtensionsPoint2Converter implements ValueConverter {

    private static AltitudeTypeConverter altitudeTypeConverter = new AltitudeTypeConverter();
    private static XMLGregorianCalendarConverter xmlGregorianCalendarConverter = new XMLGregorianCalendarConverter();

    @Override
    public void serializeValue(Serializer os, Object val) {
        // A null value writes nothing at all to the stream.
        SymbolExtensionPoint2 sym = (SymbolExtensionPoint2) val;
        if (sym != null) {
            XMLGregorianCalendar effectiveFrom = sym.getEffectiveFrom();
            xmlGregorianCalendarConverter.serializeValue(os, effectiveFrom);

            XMLGregorianCalendar effectiveTo = sym.getEffectiveTo();
            xmlGregorianCalendarConverter.serializeValue(os, effectiveTo);

            os.appendString(sym.getIssuingAuthority());

            Altitude altitude = sym.getAltitude();
            // Without an altitude, the output ends after the issuing authority string.
            if (altitude != null) {
                writeAltitude(os, altitude);
            }

        }
    }

    @Override
    public Object deSerializeValue(DeSerializer is) {

        // Java evaluates constructor arguments left to right, so the two calendars are read as
        // from then to, matching the write order; the last two constructor arguments are always
        // null.
        return new SymbolExtensionPoint2(
                (XMLGregorianCalendar) xmlGregorianCalendarConverter.deSerializeValue(is),
                (XMLGregorianCalendar) xmlGregorianCalendarConverter.deSerializeValue(is),
                is.readString(),
                readAltitude(is),
                null, null);
    }

    private void writeAltitude(Serializer os, Altitude altitude) {
        altitudeTypeConverter.serializeValue(os, altitude.getType());
        os.appendDouble(altitude.getValue());
    }

    /**
     * Builds the altitude field by field, reading the type through the enum converter and then the
     * value as a double, in the same order writeAltitude uses.
     */
    private Altitude readAltitude(DeSerializer is) {
        Altitude altitude = new Altitude();
        altitude.setType((AltitudeType) altitudeTypeConverter.deSerializeValue(is));
        altitude.setValue(is.readDouble());
        return altitude;
    }

}
