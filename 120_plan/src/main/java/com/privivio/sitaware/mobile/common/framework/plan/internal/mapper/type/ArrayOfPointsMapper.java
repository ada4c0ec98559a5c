/*
 * Reads and writes a sequence of Point elements and hands each point's content to PointMapper.
 * Reading appends one point per tag to the list of a fresh ArrayOfPoint; writing walks that list
 * and emits one Point element per entry.
 */
package com.privivio.sitaware.mobile.common.framework.plan.internal.mapper.type;

import com.privivio.sitaware.framework.utility.xml.XmlElementReader;
import com.privivio.sitaware.framework.utility.xml.XmlException;
import com.privivio.sitaware.framework.utility.xml.XmlMapper;
import com.privivio.sitaware.framework.utility.xml.XmlReader;
import com.privivio.sitaware.framework.utility.xml.XmlWriter;
import com.privivio.sitaware.mobile.common.framework.plan.internal.mapper.location.PointMapper;
import com.privivio.sitaware.tactical.comms.service.layerandsymbolmodel.dom.ArrayOfPoint;
import com.privivio.sitaware.tactical.comms.service.layerandsymbolmodel.dom.Point;

/**
 * Mapper for array of points
 */
public class ArrayOfPointsMapper implements XmlMapper<ArrayOfPoint> {

    @Override
    public ArrayOfPoint fromXml(XmlReader reader) throws XmlException {
        XmlElementReader<ArrayOfPoint> elementReader = XmlElementReader.create(reader, new ArrayOfPoint());
        // Points are appended in the order their tags appear, and toXml keeps that order on
        // output.
        elementReader.onTag("Point", (r, a) -> a.getPoint().add(r.read(new PointMapper())));
        return elementReader.read();
    }

    @Override
    public void toXml(XmlWriter writer, ArrayOfPoint object) throws XmlException {
        // With no points, nothing is written.
        for(Point p : object.getPoint()) {
            writer.write("Point", new PointMapper(), p);
        }
    }
}
