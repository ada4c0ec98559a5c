/*
 * Reads and writes a sector described by a centre point, a start and an end bearing, and an inner
 * and an outer radius, with the centre nested through PointMapper.
 */
package com.privivio.sitaware.mobile.common.framework.plan.internal.mapper.location;

import com.privivio.sitaware.framework.utility.xml.XmlElementReader;
import com.privivio.sitaware.framework.utility.xml.XmlException;
import com.privivio.sitaware.framework.utility.xml.XmlMapper;
import com.privivio.sitaware.framework.utility.xml.XmlReader;
import com.privivio.sitaware.framework.utility.xml.XmlWriter;
import com.privivio.sitaware.tactical.comms.service.layerandsymbolmodel.dom.Sector;

public class SectorMapper implements XmlMapper<Sector> {

    @Override
    public Sector fromXml(XmlReader xmlReader) throws XmlException {
        XmlElementReader<Sector> reader = XmlElementReader.create(xmlReader, new Sector());

        // Each child tag sets one field of the new Sector. These five tag names must match the
        // ones toXml writes for a round trip to restore every field.
        reader.onTag("Center", (tagReader, sector) -> sector.setCenter(tagReader.read(new PointMapper())));
        reader.onTag("StartBearing", (tagReader, sector) -> sector.setStartBearing(tagReader.readDouble()));
        reader.onTag("EndBearing", (tagReader, sector) -> sector.setEndBearing(tagReader.readDouble()));
        reader.onTag("InnerRadius", (tagReader, sector) -> sector.setInnerRadius(tagReader.readDouble()));
        reader.onTag("OuterRadius", (tagReader, sector) -> sector.setOuterRadius(tagReader.readDouble()));

        return reader.read();
    }

    @Override
    public void toXml(XmlWriter xmlWriter, Sector sector) throws XmlException {
        xmlWriter.write("Center", new PointMapper(), sector.getCenter());

        // Values are written as they stand: no range is enforced on the bearings, and no order is
        // enforced between the bearings or between the two radii.
        xmlWriter.write("StartBearing", sector.getStartBearing());
        xmlWriter.write("EndBearing", sector.getEndBearing());

        xmlWriter.write("InnerRadius", sector.getInnerRadius());
        xmlWriter.write("OuterRadius", sector.getOuterRadius());
    }
}
