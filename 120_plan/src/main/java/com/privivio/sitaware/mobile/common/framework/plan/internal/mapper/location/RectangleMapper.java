/*
 * Reads and writes a rectangle given by a start point, an end point and a width, with both points
 * nested through PointMapper.
 */
package com.privivio.sitaware.mobile.common.framework.plan.internal.mapper.location;

import com.privivio.sitaware.framework.utility.xml.XmlElementReader;
import com.privivio.sitaware.framework.utility.xml.XmlException;
import com.privivio.sitaware.framework.utility.xml.XmlMapper;
import com.privivio.sitaware.framework.utility.xml.XmlReader;
import com.privivio.sitaware.framework.utility.xml.XmlWriter;
import com.privivio.sitaware.tactical.comms.service.layerandsymbolmodel.dom.Rectangle;

/**
 * Maps rectangle location to comm service model
 */
class RectangleMapper implements XmlMapper<Rectangle> {

    @Override
    public Rectangle fromXml(XmlReader xmlReader) throws XmlException {
        XmlElementReader<Rectangle> reader = XmlElementReader.create(xmlReader, new Rectangle());

        // Tag names are case-sensitive: the end point element is Endpoint with a lower-case p,
        // while StartPoint capitalises Point. toXml must use the same spellings.
        reader.onTag("Endpoint", (tagReader, rect) -> rect.setEndpoint(tagReader.read(new PointMapper())));
        reader.onTag("StartPoint", (tagReader, rect) -> rect.setStartPoint(tagReader.read(new PointMapper())));
        reader.onTag("Width", (tagReader, rect) -> rect.setWidth(tagReader.readDouble()));

        return reader.read();
    }

    @Override
    public void toXml(XmlWriter xmlWriter, Rectangle rect) throws XmlException {
        // Endpoint is written before StartPoint; fromXml matches by tag name, so this order only
        // affects the output layout.
        xmlWriter.write("Endpoint", new PointMapper(), rect.getEndpoint());
        xmlWriter.write("StartPoint", new PointMapper(), rect.getStartPoint());
        xmlWriter.write("Width", rect.getWidth());
    }
}
