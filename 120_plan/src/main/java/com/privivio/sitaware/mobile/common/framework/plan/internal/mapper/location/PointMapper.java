/*
 * Reads and writes a single geographic point as Altitude, Latitude and Longitude child elements,
 * with altitude delegated to AltitudeMapper.
 */
package com.privivio.sitaware.mobile.common.framework.plan.internal.mapper.location;

import com.privivio.sitaware.framework.utility.xml.XmlElementReader;
import com.privivio.sitaware.framework.utility.xml.XmlException;
import com.privivio.sitaware.framework.utility.xml.XmlMapper;
import com.privivio.sitaware.framework.utility.xml.XmlReader;
import com.privivio.sitaware.framework.utility.xml.XmlWriter;
import com.privivio.sitaware.mobile.common.framework.plan.internal.mapper.extension.LocationExtensionPoint1Mapper;
import com.privivio.sitaware.mobile.common.framework.plan.internal.mapper.type.AltitudeMapper;
import com.privivio.sitaware.tactical.comms.service.layerandsymbolmodel.dom.Point;

public class PointMapper implements XmlMapper<Point> {

    public PointMapper() {
    }

    @Override
    public Point fromXml(final XmlReader xmlReader) throws XmlException {
        // Handlers are registered first and then run by reader.read(), which fills the new Point
        // as each matching child tag is met.
        XmlElementReader<Point> reader = XmlElementReader.create(xmlReader, new Point());
        reader.onTag("Altitude", (tagReader, object) -> object.setAltitude(xmlReader.read(new AltitudeMapper())));
        reader.onTag("Latitude", (tagReader, object) -> object.setLatitude(xmlReader.readDouble()));
        reader.onTag("Longitude", (tagReader, object) -> object.setLongitude(xmlReader.readDouble()));
        // Extension is only read here; toXml writes Altitude, Latitude and Longitude alone.
        reader.onTag("Extension", (tagReader, object) -> object.setExtension(xmlReader.read(new LocationExtensionPoint1Mapper())));

        return reader.read();
    }

    @Override
    public void toXml(final XmlWriter xmlWriter, final Point point) throws XmlException {
        // Elements are written in the order Altitude, Latitude, Longitude; this is also the layout
        // a nested point gets inside Rectangle endpoints and a Sector centre.
        xmlWriter.write("Altitude", new AltitudeMapper(), point.getAltitude());
        xmlWriter.write("Latitude", point.getLatitude());
        xmlWriter.write("Longitude", point.getLongitude());
    }
}
