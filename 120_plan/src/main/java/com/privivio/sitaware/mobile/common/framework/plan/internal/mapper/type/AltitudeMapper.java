/*
 * Converts an Altitude to and from XML as two child elements, Type and Value. Reading registers
 * one handler per tag on an XmlElementReader that fills a fresh Altitude, and writing emits the
 * same two tags in the same order.
 */
package com.privivio.sitaware.mobile.common.framework.plan.internal.mapper.type;

import com.privivio.sitaware.framework.utility.xml.XmlElementReader;
import com.privivio.sitaware.framework.utility.xml.XmlException;
import com.privivio.sitaware.framework.utility.xml.XmlMapper;
import com.privivio.sitaware.framework.utility.xml.XmlReader;
import com.privivio.sitaware.framework.utility.xml.XmlWriter;
import com.privivio.sitaware.tactical.comms.service.layerandsymbolmodel.dom.Altitude;
import com.privivio.sitaware.tactical.comms.service.layerandsymbolmodel.dom.AltitudeType;

/**
 * Mapper for altitude object
 */
public class AltitudeMapper implements XmlMapper<Altitude> {

    @Override
    public Altitude fromXml(XmlReader reader) throws XmlException {
        // Each call builds a new Altitude, so the handlers below write into an instance that only
        // this call returns.
        XmlElementReader<Altitude> elementReader = XmlElementReader.create(reader, new Altitude());
        // The text becomes the enum through AltitudeType.fromValue, the counterpart of the value()
        // string that toXml writes.
        elementReader.onTag("Type", (r, altitude) -> altitude.setType(AltitudeType.fromValue(r.readText())));
        elementReader.onTag("Value", (r, altitude) -> altitude.setValue(r.readDouble()));
        return elementReader.read();
    }

    @Override
    public void toXml(XmlWriter writer, Altitude object) throws XmlException {
        writer.write("Type", object.getType().value());
        writer.write("Value", object.getValue());
    }

}
