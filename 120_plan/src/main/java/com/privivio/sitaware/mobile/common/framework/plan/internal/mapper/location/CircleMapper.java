/*
 * Converts a Circle location to and from XML as two point elements, CenterPoint and
 * PerimeterPoint, each handled by PointMapper. No radius value is written or read; the circle is
 * carried only as these two points, under the same tag names in both directions.
 */
package com.privivio.sitaware.mobile.common.framework.plan.internal.mapper.location;

import com.privivio.sitaware.framework.utility.xml.XmlElementReader;
import com.privivio.sitaware.framework.utility.xml.XmlException;
import com.privivio.sitaware.framework.utility.xml.XmlMapper;
import com.privivio.sitaware.framework.utility.xml.XmlReader;
import com.privivio.sitaware.framework.utility.xml.XmlWriter;
import com.privivio.sitaware.tactical.comms.service.layerandsymbolmodel.dom.Circle;
import com.privivio.sitaware.tactical.comms.service.layerandsymbolmodel.dom.Point;

/**
 * XML mapper for circle symbol location entities.
 */
public class CircleMapper implements XmlMapper<Circle> {
    @Override
    public Circle fromXml(XmlReader reader) throws XmlException {
        XmlElementReader<Circle> elementReader = XmlElementReader.create(reader, new Circle());
        // The center handler reads the point into a local before setting it, which has the same
        // effect as the one-line handler used for PerimeterPoint.
        elementReader.onTag("CenterPoint", (r, c) -> {
            Point point = r.read(new PointMapper());
            c.setCenterPoint(point);
        });
        elementReader.onTag("PerimeterPoint", (r, c) -> c.setPerimeterPoint(r.read(new PointMapper())));
        return elementReader.read();
    }

    @Override
    public void toXml(XmlWriter writer, Circle object) throws XmlException {
        // The element names here must stay equal to the handler tags in fromXml, or a written
        // circle would not be read back into the same fields.
        writer.write("CenterPoint", new PointMapper(), object.getCenterPoint());
        writer.write("PerimeterPoint", new PointMapper(), object.getPerimeterPoint());
    }
}
