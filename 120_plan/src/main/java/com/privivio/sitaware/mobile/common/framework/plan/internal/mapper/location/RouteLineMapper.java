/*
 * Maps a route line as a Points wrapper holding repeated Point elements. RoutePointMapper reads
 * and writes each one, so plain route points and waypoints can sit in the same list.
 */
package com.privivio.sitaware.mobile.common.framework.plan.internal.mapper.location;

import com.privivio.sitaware.framework.utility.xml.XmlElementReader;
import com.privivio.sitaware.framework.utility.xml.XmlException;
import com.privivio.sitaware.framework.utility.xml.XmlMapper;
import com.privivio.sitaware.framework.utility.xml.XmlReader;
import com.privivio.sitaware.framework.utility.xml.XmlWriter;
import com.privivio.sitaware.tactical.comms.service.layerandsymbolmodel.dom.ArrayOfRoutePoint;
import com.privivio.sitaware.tactical.comms.service.layerandsymbolmodel.dom.RouteLine;
import com.privivio.sitaware.tactical.comms.service.layerandsymbolmodel.dom.RoutePoint;

public class RouteLineMapper implements XmlMapper<RouteLine> {

    @Override
    public RouteLine fromXml(XmlReader xmlReader) throws XmlException {
        XmlElementReader<RouteLine> reader = XmlElementReader.create(xmlReader, new RouteLine());

        // Meeting the Points tag creates the empty list that the Point handler appends to, so each
        // Point is expected inside a Points element that opened before it.
        reader.onTag("Points", (tagReader, routeLine) -> routeLine.setPoints(new ArrayOfRoutePoint()));
        reader.onTag("Point", (tagReader, routeLine) -> routeLine.getPoints().getPoint().add(tagReader.read(new RoutePointMapper())));

        return reader.read();
    }

    @Override
    public void toXml(XmlWriter xmlWriter, RouteLine routeLine) throws XmlException {

        // Opens the wrapper by hand because the points are written one at a time; an empty list
        // still produces an empty Points element.
        xmlWriter.startTag("Points");
        for (RoutePoint routePoint : routeLine.getPoints().getPoint()) {
            xmlWriter.write("Point", new RoutePointMapper(), routePoint);
        }
        xmlWriter.endTag("Points");
    }
}
