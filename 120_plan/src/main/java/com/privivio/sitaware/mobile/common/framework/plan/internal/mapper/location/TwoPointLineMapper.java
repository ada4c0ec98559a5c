/*
 * Converts a TwoPointLine to and from XML holding a start point and an end point, both delegated
 * to PointMapper. The reader accepts the end point under either spelling, EndPoint or Endpoint,
 * but the writer emits only Endpoint.
 */
package com.privivio.sitaware.mobile.common.framework.plan.internal.mapper.location;

import com.privivio.sitaware.framework.utility.xml.XmlElementReader;
import com.privivio.sitaware.framework.utility.xml.XmlException;
import com.privivio.sitaware.framework.utility.xml.XmlMapper;
import com.privivio.sitaware.framework.utility.xml.XmlReader;
import com.privivio.sitaware.framework.utility.xml.XmlWriter;
import com.privivio.sitaware.tactical.comms.service.layerandsymbolmodel.dom.TwoPointLine;

class TwoPointLineMapper implements XmlMapper<TwoPointLine> {

    @Override
    public TwoPointLine fromXml(XmlReader reader) throws XmlException {
        XmlElementReader<TwoPointLine> elementReader = XmlElementReader.create(reader, new TwoPointLine());

        elementReader.onTag("StartPoint",(r, object) -> object.setStartPoint(r.read(new PointMapper())));

        // Both EndPoint and Endpoint feed setEndpoint, so if an element carries both, the one
        // handled last overwrites the other.
        elementReader.onTag("EndPoint",(r, object) -> object.setEndpoint(r.read(new PointMapper())));

        elementReader.onTag("Endpoint",(r, object) -> object.setEndpoint(r.read(new PointMapper())));

        return elementReader.read();
    }

    /**
     * Output uses only the Endpoint spelling, which fromXml accepts through its second end-point
     * handler.
     */
    @Override
    public void toXml(XmlWriter writer, TwoPointLine object) throws XmlException {
        //Required
        writer.writeRequired("Endpoint", new PointMapper(), object.getEndpoint());

        //Required
        writer.writeRequired("StartPoint", new PointMapper(), object.getStartPoint());
    }
}
