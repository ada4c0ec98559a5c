/*
 * Converts a LocationExtensionPoint1 to and from XML as three numeric child elements: Width,
 * Length and Attitude. On reading, one handler per tag fills a fresh object held by an element
 * reader. On writing, the getters emit the same three tags. For a round trip, the tag names in
 * both methods must stay in step.
 */
package com.privivio.sitaware.mobile.common.framework.plan.internal.mapper.extension;

import com.privivio.sitaware.framework.utility.xml.XmlElementReader;
import com.privivio.sitaware.framework.utility.xml.XmlException;
import com.privivio.sitaware.framework.utility.xml.XmlMapper;
import com.privivio.sitaware.framework.utility.xml.XmlReader;
import com.privivio.sitaware.framework.utility.xml.XmlWriter;
import com.privivio.sitaware.tactical.comms.service.layerandsymbolmodel.dom.LocationExtensionPoint1;

public class LocationExtensionPoint1Mapper implements XmlMapper<LocationExtensionPoint1> {

    @Override
    public LocationExtensionPoint1 fromXml(XmlReader reader) throws XmlException {
        XmlElementReader<LocationExtensionPoint1> elementReader = XmlElementReader.create(reader, new LocationExtensionPoint1());
        // Each tag's text is parsed as a double. A tag that never appears leaves its field
        // untouched, because only its own handler calls the setter.
        elementReader.onTag("Width", (r, object) -> object.setWidth(r.readDouble()));
        elementReader.onTag("Length", (r, object) -> object.setLength(r.readDouble()));
        elementReader.onTag("Attitude", (r, object) -> object.setAttitude(r.readDouble()));
        return elementReader.read();
    }

    @Override
    public void toXml(XmlWriter writer, LocationExtensionPoint1 object) throws XmlException {
        writer.write("Width", object.getWidth());
        writer.write("Length", object.getLength());
        writer.write("Attitude", object.getAttitude());
    }
}
