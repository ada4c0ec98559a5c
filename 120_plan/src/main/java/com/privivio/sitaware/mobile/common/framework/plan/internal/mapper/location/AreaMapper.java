/*
 * Converts an Area location to and from XML as a single Points element, whose content is handled
 * by ArrayOfPointsMapper. Neither method opens or closes an enclosing element, so both work on the
 * children of a tag that the caller manages.
 */
package com.privivio.sitaware.mobile.common.framework.plan.internal.mapper.location;

import com.privivio.sitaware.framework.utility.xml.XmlElementReader;
import com.privivio.sitaware.framework.utility.xml.XmlException;
import com.privivio.sitaware.framework.utility.xml.XmlMapper;
import com.privivio.sitaware.framework.utility.xml.XmlReader;
import com.privivio.sitaware.framework.utility.xml.XmlWriter;
import com.privivio.sitaware.mobile.common.framework.plan.internal.mapper.type.ArrayOfPointsMapper;
import com.privivio.sitaware.tactical.comms.service.layerandsymbolmodel.dom.Area;

/**
 * XML mapper for area symbol location entities.
 */
public class AreaMapper implements XmlMapper<Area> {
    @Override
    public Area fromXml(XmlReader reader) throws XmlException {
        XmlElementReader<Area> elementReader = XmlElementReader.create(reader, new Area());
        // Points is the only tag given a handler here, matching the single element that toXml
        // writes.
        elementReader.onTag("Points", (r, a) -> a.setPoints(r.read(new ArrayOfPointsMapper())));
        return elementReader.read();
    }

    @Override
    public void toXml(XmlWriter writer, Area object) throws XmlException {
        writer.write("Points", new ArrayOfPointsMapper(), object.getPoints());
    }
}
