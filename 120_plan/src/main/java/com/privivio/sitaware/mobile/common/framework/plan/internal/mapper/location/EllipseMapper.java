/*
 * Converts an Ellipse location to and from XML as three point elements, Center, SemiMajor and
 * SemiMinor, each through PointMapper. It uses the same tags as the first three fields of
 * ArcEllipseMapper but has no bearings. The class is package-private, so only code in this
 * location package can create it.
 */
package com.privivio.sitaware.mobile.common.framework.plan.internal.mapper.location;

import com.privivio.sitaware.framework.utility.xml.XmlElementReader;
import com.privivio.sitaware.framework.utility.xml.XmlException;
import com.privivio.sitaware.framework.utility.xml.XmlMapper;
import com.privivio.sitaware.framework.utility.xml.XmlReader;
import com.privivio.sitaware.framework.utility.xml.XmlWriter;
import com.privivio.sitaware.tactical.comms.service.layerandsymbolmodel.dom.Ellipse;

/**
 * XML mapper for ellipse symbol location entities.
 */
class EllipseMapper implements XmlMapper<Ellipse> {
    @Override
    public Ellipse fromXml(XmlReader reader) throws XmlException {
        // Each tag maps to one setter on this new Ellipse.
        XmlElementReader<Ellipse> elementReader = XmlElementReader.create(reader, new Ellipse());
        elementReader.onTag("Center", (r, p) -> p.setCenter(r.read(new PointMapper())));
        elementReader.onTag("SemiMajor", (r, p) -> p.setSemiMajor(r.read(new PointMapper())));
        elementReader.onTag("SemiMinor", (r, p) -> p.setSemiMinor(r.read(new PointMapper())));
        return elementReader.read();
    }

    @Override
    public void toXml(XmlWriter writer, Ellipse object) throws XmlException {
        // The points are written in the order that fromXml registers their handlers: Center, then
        // SemiMajor, then SemiMinor.
        writer.write("Center", new PointMapper(), object.getCenter());
        writer.write("SemiMajor", new PointMapper(), object.getSemiMajor());
        writer.write("SemiMinor", new PointMapper(), object.getSemiMinor());
    }
}
