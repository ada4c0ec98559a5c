/*
 * Converts a Line to and from XML as a single Points element handled by ArrayOfPointsMapper.
 * FreehandMapper uses it for each stroke, so changing the element name here also changes the
 * content of every Strokes element.
 */
package com.privivio.sitaware.mobile.common.framework.plan.internal.mapper.location;

import com.privivio.sitaware.framework.utility.xml.XmlElementReader;
import com.privivio.sitaware.framework.utility.xml.XmlException;
import com.privivio.sitaware.framework.utility.xml.XmlMapper;
import com.privivio.sitaware.framework.utility.xml.XmlReader;
import com.privivio.sitaware.framework.utility.xml.XmlWriter;
import com.privivio.sitaware.mobile.common.framework.plan.internal.mapper.type.ArrayOfPointsMapper;
import com.privivio.sitaware.tactical.comms.service.layerandsymbolmodel.dom.Line;

/**
 * XML mapper for line symbol location entities.
 */
public class LineMapper implements XmlMapper<Line> {
    @Override
    public Line fromXml(XmlReader reader) throws XmlException {
        XmlElementReader<Line> elementReader = XmlElementReader.create(reader, new Line());
        // Points is the only registered tag, and it is the same name that toXml writes.
        elementReader.onTag("Points", (r, l) -> l.setPoints(r.read(new ArrayOfPointsMapper())));
        return elementReader.read();
    }

    @Override
    public void toXml(XmlWriter writer, Line line) throws XmlException {
        writer.write("Points", new ArrayOfPointsMapper(), line.getPoints());
    }
}
