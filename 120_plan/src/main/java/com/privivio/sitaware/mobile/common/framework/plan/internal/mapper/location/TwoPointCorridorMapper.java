/*
 * Converts a TwoPointCorridor to and from XML. It holds two points, Endpoint and StartPoint,
 * delegated to PointMapper, plus a numeric Width. Each read handler sets one field on a fresh
 * corridor, and toXml writes the same three tags.
 */
package com.privivio.sitaware.mobile.common.framework.plan.internal.mapper.location;

import com.privivio.sitaware.framework.utility.xml.XmlElementReader;
import com.privivio.sitaware.framework.utility.xml.XmlException;
import com.privivio.sitaware.framework.utility.xml.XmlMapper;
import com.privivio.sitaware.framework.utility.xml.XmlReader;
import com.privivio.sitaware.framework.utility.xml.XmlWriter;
import com.privivio.sitaware.tactical.comms.service.layerandsymbolmodel.dom.TwoPointCorridor;

class TwoPointCorridorMapper implements XmlMapper<TwoPointCorridor> {

    @Override
    public TwoPointCorridor fromXml(XmlReader reader) throws XmlException {
        XmlElementReader<TwoPointCorridor> elementReader = XmlElementReader.create(reader, new TwoPointCorridor());

        elementReader.onTag("Endpoint", (r, object) -> object.setEndpoint(r.read(new PointMapper())));

        elementReader.onTag("StartPoint", (r, object) -> object.setStartPoint(r.read(new PointMapper())));

        // Width is parsed as a double, so a value such as 12.5 keeps its fraction.
        elementReader.onTag("Width", (r, object) -> object.setWidth(r.readDouble()));

        return elementReader.read();
    }

    /**
     * The tag names written here are the ones fromXml handles, so a written corridor reads back
     * into the same three fields; all three go through write rather than writeRequired.
     */
    @Override
    public void toXml(XmlWriter writer, TwoPointCorridor object) throws XmlException {
        //Optional
        writer.write("Endpoint", new PointMapper(), object.getEndpoint());

        //Optional
        writer.write("StartPoint", new PointMapper(), object.getStartPoint());

        //Optional
        writer.write("Width", object.getWidth());
    }
}
