/*
 * Converts one point of a route, which is either a plain RoutePoint or the WayPoint subtype. On
 * reading, the element's attributes are inspected first to create the right object. The child tags
 * then fill latitude and longitude and, for waypoints, name, arrival time, comment and extension.
 * On writing, the type and WayPointType attributes are emitted so that reading the output picks
 * the same class again.
 */
package com.privivio.sitaware.mobile.common.framework.plan.internal.mapper.location;

import com.privivio.sitaware.framework.utility.xml.AttributeReader;
import com.privivio.sitaware.framework.utility.xml.XmlElementReader;
import com.privivio.sitaware.framework.utility.xml.XmlException;
import com.privivio.sitaware.framework.utility.xml.XmlMapper;
import com.privivio.sitaware.framework.utility.xml.XmlReader;
import com.privivio.sitaware.framework.utility.xml.XmlWriter;
import com.privivio.sitaware.mobile.common.framework.plan.internal.mapper.extension.WayPointExtensionPointMapper;
import com.privivio.sitaware.mobile.common.framework.plan.internal.namespace.W3Namespace;
import com.privivio.sitaware.tactical.comms.service.layerandsymbolmodel.dom.RoutePoint;
import com.privivio.sitaware.tactical.comms.service.layerandsymbolmodel.dom.WayPoint;
import com.privivio.sitaware.tactical.comms.service.layerandsymbolmodel.dom.WayPointExtensionPoint;
import com.privivio.sitaware.tactical.comms.service.layerandsymbolmodel.dom.WayPointType;

import java.util.Objects;

public class RoutePointMapper implements XmlMapper<RoutePoint> {

    @Override
    public RoutePoint fromXml(XmlReader xmlReader) throws XmlException {
        // The object must be built from the attributes before XmlElementReader starts on the
        // children, because the subtype decides which setters the handlers can call.
        RoutePoint routePoint = getRoutePointFromAttributes(xmlReader);

        XmlElementReader<RoutePoint> reader = XmlElementReader.create(xmlReader, routePoint);

        reader.onTag("Latitude", (tagReader, point) -> point.setLatitude(tagReader.readDouble()));
        reader.onTag("Longitude", (tagReader, point) -> point.setLongitude(tagReader.readDouble()));
        // The WayPoint casts hold only when the type attribute produced a WayPoint; these four
        // child tags on a plain route point throw ClassCastException.
        reader.onTag("WayPointName", (tagReader, point) -> ((WayPoint) point).setWayPointName(tagReader.readText()));
        reader.onTag("EstimatedArrivalTime", (tagReader, point) -> ((WayPoint) point).setEstimatedArrivalTime(tagReader.readInteger()));
        reader.onTag("Comment", (tagReader, point) -> ((WayPoint) point).setComment(tagReader.readText()));
        reader.onTag("Extension", (tagReader, point) -> ((WayPoint) point).setExtension(tagReader.read(new WayPointExtensionPointMapper())));

        return reader.read();
    }

    @Override
    public void toXml(XmlWriter xmlWriter, RoutePoint routePoint) throws XmlException {
        if (routePoint instanceof WayPoint) {
            WayPoint wayPoint = (WayPoint) routePoint;

            // Attributes belong to the Point start tag, so they are added before any child element
            // is written. The value WayPoint is the one getRoutePointFromAttributes compares
            // against.
            xmlWriter.addAttribute("type", "WayPoint", W3Namespace.XSI);
            xmlWriter.addAttribute("WayPointType", wayPoint.getWayPointType().value());
        }

        xmlWriter.write("Latitude", routePoint.getLatitude());
        xmlWriter.write("Longitude", routePoint.getLongitude());

        if (routePoint instanceof WayPoint) {
            WayPoint wayPoint = (WayPoint) routePoint;

            xmlWriter.write("WayPointName", wayPoint.getWayPointName());
            xmlWriter.write("EstimatedArrivalTime", wayPoint.getEstimatedArrivalTime());
            xmlWriter.write("Comment", wayPoint.getComment());
            WayPointExtensionPoint extension = wayPoint.getExtension();

            // The extension is left out when it is null or when isEmptyExtension finds nothing in
            // it, so no empty Extension element is written.
            if (extension != null && !isEmptyExtension(extension)) {
                xmlWriter.write("Extension", new WayPointExtensionPointMapper(), extension);
            }
        }
    }

    /**
     * Empty means no extra data, no nested extension, and a data-extension list that is either
     * null or has no entries.
     */
    private boolean isEmptyExtension(WayPointExtensionPoint extension) {
        return extension.getExtraData() == null &&
                extension.getExtension() == null &&
                (extension.getDataExtensions() == null || extension.getDataExtensions().isEmpty());
    }

    private static RoutePoint getRoutePointFromAttributes(XmlReader xmlReader) {
        AttributeReader attributeReader = new AttributeReader();
        attributeReader.readAttributes(xmlReader);

        String type = attributeReader.getString("type");
        String wayPointType = attributeReader.getString("WayPointType");

        // Objects.equals lets a missing type attribute yield a plain RoutePoint. Only the exact
        // value WayPoint yields a WayPoint; for example, type="waypoint" gives a RoutePoint.
        RoutePoint routePoint = Objects.equals(type, "WayPoint") ? new WayPoint() : new RoutePoint();

        // WayPointType is applied only when the attribute is present and the point is a WayPoint,
        // so the attribute is ignored on a plain route point.
        if (wayPointType != null && routePoint instanceof WayPoint) {
            WayPoint wayPoint = (WayPoint) routePoint;
            wayPoint.setWayPointType(WayPointType.fromValue(wayPointType));
        }

        return routePoint;
    }
}
