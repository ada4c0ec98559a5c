/*
 * Maps a Route as a generic shape plus a march speed. Reading registers an integer MarchSpeed
 * handler on the base symbol reader, and writing places MarchSpeed after the base content and
 * before the closing call.
 */
package com.privivio.sitaware.mobile.common.framework.plan.internal.mapper.symbol;

import com.privivio.sitaware.framework.utility.xml.XmlElementReader;
import com.privivio.sitaware.framework.utility.xml.XmlException;
import com.privivio.sitaware.framework.utility.xml.XmlReader;
import com.privivio.sitaware.framework.utility.xml.XmlWriter;
import com.privivio.sitaware.tactical.comms.service.layerandsymbolmodel.dom.Route;

/**
 * Mapper for {@link Route}.
 */
public class RouteMapper extends BaseGenericShapeMapper<Route> {
    @Override
    public Route fromXml(XmlReader reader) throws XmlException {
        XmlElementReader<Route> route = super.getSymbolReader(reader, new Route());
        // The handler is registered before read() is called, so the tag is handled while the
        // element is parsed.
        route.onTag("MarchSpeed", (r, s) -> s.setMarchSpeed(r.readInteger()));
        return route.read();
    }

    @Override
    public void toXml(XmlWriter writer, Route route) throws XmlException {
        super.writeSymbolStart(writer, route);
        super.writeSymbolContent(writer, route);
        writer.write("MarchSpeed", route.getMarchSpeed());
        super.writeSymbolEnd(writer);
    }
}
