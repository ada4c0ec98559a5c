/*
 * Converts an Arrow location to and from XML as an Arrowhead point handled by PointMapper and a
 * Points list handled by ArrayOfPointsMapper. fromXml registers one handler per tag on a new Arrow
 * and returns what read() gives. toXml writes the same two element names inside whatever element
 * the caller has opened.
 */
package com.privivio.sitaware.mobile.common.framework.plan.internal.mapper.location;

import com.privivio.sitaware.framework.utility.xml.XmlElementReader;
import com.privivio.sitaware.framework.utility.xml.XmlException;
import com.privivio.sitaware.framework.utility.xml.XmlMapper;
import com.privivio.sitaware.framework.utility.xml.XmlReader;
import com.privivio.sitaware.framework.utility.xml.XmlWriter;
import com.privivio.sitaware.mobile.common.framework.plan.internal.mapper.type.ArrayOfPointsMapper;
import com.privivio.sitaware.tactical.comms.service.layerandsymbolmodel.dom.Arrow;

/**
 * XML mapper for arrow symbol location entities.
 */
public class ArrowMapper implements XmlMapper<Arrow> {
    @Override
    public Arrow fromXml(XmlReader reader) throws XmlException {
        XmlElementReader<Arrow> elementReader = XmlElementReader.create(reader, new Arrow());
        elementReader.onTag("Arrowhead", (r, p) -> p.setArrowhead(r.read(new PointMapper())));
        elementReader.onTag("Points", (r, p) -> p.setPoints(r.read(new ArrayOfPointsMapper())));
        return elementReader.read();
    }

    @Override
    public void toXml(XmlWriter writer, Arrow object) throws XmlException {
        // Arrowhead is written before Points, the same order in which fromXml registers their
        // handlers.
        writer.write("Arrowhead", new PointMapper(), object.getArrowhead());
        writer.write("Points", new ArrayOfPointsMapper(), object.getPoints());
    }
}
