/*
 * Converts a Corridor location to and from XML as a Points list, handled by ArrayOfPointsMapper,
 * plus a Width read and written as a double. Both methods work only on child elements; the
 * enclosing tag belongs to the caller.
 */
package com.privivio.sitaware.mobile.common.framework.plan.internal.mapper.location;

import com.privivio.sitaware.framework.utility.xml.XmlElementReader;
import com.privivio.sitaware.framework.utility.xml.XmlException;
import com.privivio.sitaware.framework.utility.xml.XmlMapper;
import com.privivio.sitaware.framework.utility.xml.XmlReader;
import com.privivio.sitaware.framework.utility.xml.XmlWriter;
import com.privivio.sitaware.mobile.common.framework.plan.internal.mapper.type.ArrayOfPointsMapper;
import com.privivio.sitaware.tactical.comms.service.layerandsymbolmodel.dom.Corridor;

/**
 * XML mapper for corridor symbol location entities.
 */
public class CorridorMapper implements XmlMapper<Corridor> {
    @Override
    public Corridor fromXml(XmlReader reader) throws XmlException {
        XmlElementReader<Corridor> elementReader = XmlElementReader.create(reader, new Corridor());
        elementReader.onTag("Points", (r, c) -> c.setPoints(r.read(new ArrayOfPointsMapper())));
        // Width is read with readDouble rather than through a mapper, because it is a single
        // number.
        elementReader.onTag("Width", (r, c) -> c.setWidth(r.readDouble()));
        return elementReader.read();
    }

    @Override
    public void toXml(XmlWriter writer, Corridor object) throws XmlException {
        writer.write("Points", new ArrayOfPointsMapper(), object.getPoints());
        // Width is passed to write as a plain value, unlike the points, which need
        // ArrayOfPointsMapper.
        writer.write("Width", object.getWidth());
    }
}
