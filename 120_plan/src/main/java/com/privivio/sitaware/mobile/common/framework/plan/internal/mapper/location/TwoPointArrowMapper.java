/*
 * Converts a TwoPointArrow to and from XML made of three child elements, Arrowhead, Endpoint and
 * StartPoint, each a point handled by PointMapper. Reading fills a fresh TwoPointArrow through
 * per-tag handlers, and writing emits the three points in that same order.
 */
package com.privivio.sitaware.mobile.common.framework.plan.internal.mapper.location;

import com.privivio.sitaware.framework.utility.xml.XmlElementReader;
import com.privivio.sitaware.framework.utility.xml.XmlException;
import com.privivio.sitaware.framework.utility.xml.XmlMapper;
import com.privivio.sitaware.framework.utility.xml.XmlReader;
import com.privivio.sitaware.framework.utility.xml.XmlWriter;
import com.privivio.sitaware.tactical.comms.service.layerandsymbolmodel.dom.TwoPointArrow;

class TwoPointArrowMapper implements XmlMapper<TwoPointArrow> {

    @Override
    public TwoPointArrow fromXml(XmlReader reader) throws XmlException {
        // The new TwoPointArrow is the object each registered handler receives and fills, and
        // read() returns it.
        XmlElementReader<TwoPointArrow> elementReader = XmlElementReader.create(reader, new TwoPointArrow());

        elementReader.onTag("Arrowhead", (r, object) -> object.setArrowhead(r.read(new PointMapper())));

        elementReader.onTag("Endpoint", (r, object) -> object.setEndpoint(r.read(new PointMapper())));

        elementReader.onTag("StartPoint", (r, object) -> object.setStartPoint(r.read(new PointMapper())));

        return elementReader.read();
    }

    @Override
    public void toXml(XmlWriter writer, TwoPointArrow object) throws XmlException {
        // These tag names match the ones registered in fromXml, including the lowercase p in
        // Endpoint, so a written arrow can be read back.
        writer.write("Arrowhead", new PointMapper(), object.getArrowhead());
        writer.write("Endpoint", new PointMapper(), object.getEndpoint());
        writer.write("StartPoint", new PointMapper(), object.getStartPoint());
    }
}
