/*
 * Maps a SymbolExtensionPoint2 to and from XML. It uses two calendar elements, EffectiveFrom and
 * EffectiveTo, an IssuingAuthority text element, and a nested Altitude element delegated to
 * AltitudeMapper. A nested Extension element is delegated to SymbolExtensionPoint3Mapper. That
 * delegation starts a chain: each extension point mapper hands its own Extension element to the
 * mapper of the next point, passing through points 3, 4 and 5 to reach
 * SymbolExtensionPoint6Mapper.
 */
package com.privivio.sitaware.mobile.common.framework.plan.internal.mapper.extension;

import com.privivio.sitaware.framework.utility.xml.XmlElementReader;
import com.privivio.sitaware.framework.utility.xml.XmlException;
import com.privivio.sitaware.framework.utility.xml.XmlMapper;
import com.privivio.sitaware.framework.utility.xml.XmlReader;
import com.privivio.sitaware.framework.utility.xml.XmlWriter;
import com.privivio.sitaware.mobile.common.framework.plan.internal.mapper.type.AltitudeMapper;
import com.privivio.sitaware.tactical.comms.service.layerandsymbolmodel.dom.Altitude;
import com.privivio.sitaware.tactical.comms.service.layerandsymbolmodel.dom.SymbolExtensionPoint2;
import com.privivio.sitaware.tactical.comms.service.layerandsymbolmodel.dom.SymbolExtensionPoint3;

public class SymbolExtensionPoint2Mapper implements XmlMapper<SymbolExtensionPoint2> {

    @Override
    public SymbolExtensionPoint2 fromXml(XmlReader reader) throws XmlException {
        XmlElementReader<SymbolExtensionPoint2> symbolExtension2Reader = XmlElementReader.create(reader, new SymbolExtensionPoint2());
        symbolExtension2Reader.onTag("EffectiveFrom", (r, object) -> object.setEffectiveFrom(r.readCalendar()));
        symbolExtension2Reader.onTag("EffectiveTo", (r, object) -> object.setEffectiveTo(r.readCalendar()));
        symbolExtension2Reader.onTag("IssuingAuthority", (r, object) -> object.setIssuingAuthority(r.readText()));
        // Nested elements are parsed by handing the reader to a new child mapper; the object it
        // returns is stored with the matching setter.
        symbolExtension2Reader.onTag("Altitude", (r, object) -> object.setAltitude(r.read(new AltitudeMapper())));
        symbolExtension2Reader.onTag("Extension", (r, object) -> object.setExtension(r.read(new SymbolExtensionPoint3Mapper())));

        return symbolExtension2Reader.read();
    }

    @Override
    public void toXml(XmlWriter writer, SymbolExtensionPoint2 symbolExtension2) throws XmlException {
        // Unlike the security classification mappers, these writes pass no namespace argument.
        // They go in the order EffectiveFrom, EffectiveTo, IssuingAuthority, Altitude, Extension.
        writer.write("EffectiveFrom", symbolExtension2.getEffectiveFrom());
        writer.write("EffectiveTo", symbolExtension2.getEffectiveTo());
        writer.write("IssuingAuthority", symbolExtension2.getIssuingAuthority());
        writer.write("Altitude", new AltitudeMapper(), symbolExtension2.getAltitude());
        writer.write("Extension", new SymbolExtensionPoint3Mapper(), symbolExtension2.getExtension());
    }
}
