/*
 * Converts an ArcEllipse location to and from XML as five child elements: three points handled by
 * PointMapper and two bearings read and written as doubles. toXml opens no wrapping element of its
 * own, so the enclosing tag belongs to the caller. The tag names registered in fromXml match the
 * element names that toXml writes.
 */
package com.privivio.sitaware.mobile.common.framework.plan.internal.mapper.location;

import com.privivio.sitaware.framework.utility.xml.XmlElementReader;
import com.privivio.sitaware.framework.utility.xml.XmlException;
import com.privivio.sitaware.framework.utility.xml.XmlMapper;
import com.privivio.sitaware.framework.utility.xml.XmlReader;
import com.privivio.sitaware.framework.utility.xml.XmlWriter;
import com.privivio.sitaware.tactical.comms.service.layerandsymbolmodel.dom.ArcEllipse;

/**
 * XML mapper for arc ellipse symbol location entities.
 */
public class ArcEllipseMapper implements XmlMapper<ArcEllipse> {
    @Override
    public ArcEllipse fromXml(XmlReader reader) throws XmlException {
        // Each of the five handlers fills one field of this new ArcEllipse.
        XmlElementReader<ArcEllipse> elementReader = XmlElementReader.create(reader, new ArcEllipse());
        elementReader.onTag("Center", (r, a) -> a.setCenter(reader.read(new PointMapper())));
        elementReader.onTag("SemiMajor", (r, a) -> a.setSemiMajor(reader.read(new PointMapper())));
        elementReader.onTag("SemiMinor", (r, a) -> a.setSemiMinor(reader.read(new PointMapper())));
        elementReader.onTag("StartBearing", (r, a) -> a.setStartBearing(reader.readDouble()));
        elementReader.onTag("EndBearing", (r, a) -> a.setEndBearing(reader.readDouble()));
        return elementReader.read();
    }

    @Override
    public void toXml(XmlWriter writer, ArcEllipse object) throws XmlException {
        // Center, SemiMajor and SemiMinor are each written as a nested point through a new
        // PointMapper, in the same form the reading handlers expect.
        writer.write("Center", new PointMapper(), object.getCenter());
        writer.write("SemiMajor", new PointMapper(), object.getSemiMajor());
        writer.write("SemiMinor", new PointMapper(), object.getSemiMinor());
        // The bearings are passed as plain values with no mapper.
        writer.write("StartBearing", object.getStartBearing());
        writer.write("EndBearing", object.getEndBearing());
    }
}
