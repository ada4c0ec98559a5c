/*
 * Chooses the XmlMapper for a symbol location, either while reading XML or before writing a domain
 * object. The reading path looks at the reader's current element. Its name must be Location or
 * UpdatedLocation and its type attribute must be non-empty; the type is then matched against
 * XmlTagHelper predicates in a fixed order. The writing path picks the mapper from the object's
 * runtime class. Each call returns a new mapper instance, and both paths throw
 * IllegalArgumentException when no mapper fits.
 */
package com.privivio.sitaware.mobile.common.framework.plan.internal.mapper.location;

import com.privivio.sitaware.framework.utility.xml.XmlMapper;
import com.privivio.sitaware.framework.utility.xml.XmlReader;
import com.privivio.sitaware.framework.utility.xml.XmlUtils;
import com.privivio.sitaware.mobile.common.framework.plan.internal.util.XmlTagHelper;
import com.privivio.sitaware.tactical.comms.service.layerandsymbolmodel.dom.ArcEllipse;
import com.privivio.sitaware.tactical.comms.service.layerandsymbolmodel.dom.Area;
import com.privivio.sitaware.tactical.comms.service.layerandsymbolmodel.dom.Arrow;
import com.privivio.sitaware.tactical.comms.service.layerandsymbolmodel.dom.Circle;
import com.privivio.sitaware.tactical.comms.service.layerandsymbolmodel.dom.Corridor;
import com.privivio.sitaware.tactical.comms.service.layerandsymbolmodel.dom.Ellipse;
import com.privivio.sitaware.tactical.comms.service.layerandsymbolmodel.dom.FreehandDrawing;
import com.privivio.sitaware.tactical.comms.service.layerandsymbolmodel.dom.Line;
import com.privivio.sitaware.tactical.comms.service.layerandsymbolmodel.dom.Location;
import com.privivio.sitaware.tactical.comms.service.layerandsymbolmodel.dom.Point;
import com.privivio.sitaware.tactical.comms.service.layerandsymbolmodel.dom.PolyPoint;
import com.privivio.sitaware.tactical.comms.service.layerandsymbolmodel.dom.Rectangle;
import com.privivio.sitaware.tactical.comms.service.layerandsymbolmodel.dom.RouteLine;
import com.privivio.sitaware.tactical.comms.service.layerandsymbolmodel.dom.Sector;
import com.privivio.sitaware.tactical.comms.service.layerandsymbolmodel.dom.TwoPointArrow;
import com.privivio.sitaware.tactical.comms.service.layerandsymbolmodel.dom.TwoPointCorridor;
import com.privivio.sitaware.tactical.comms.service.layerandsymbolmodel.dom.TwoPointLine;

public class LocationMapperFactory {

    /**
     * Static-only holder; the private constructor keeps the class from being instantiated.
     */
    private LocationMapperFactory() {
    }

    /**
     * Expects the reader to be positioned on the location element, since both the tag name and the
     * type attribute are taken from that current element.
     */
    public static XmlMapper<? extends Location> createLocationMapper(XmlReader xmlReader) {
        String tagName = xmlReader.getName();
        String typeTag = XmlUtils.getFirstAttributeValue(xmlReader, "type");

        // Rejects a missing or empty type, and any element other than Location or UpdatedLocation,
        // before any matching; a null type shows as "null" in the message.
        if (isEmpty(typeTag) || !isSymbolLocation(tagName)) {
            throw new IllegalArgumentException("Empty or invalid location type: " + typeTag);
        }

        // The first predicate that matches wins, so if two predicates could accept the same type
        // string the earlier branch decides; keep this order in mind when adding a type.
        if (XmlTagHelper.isPoint(typeTag)) {
            return new PointMapper();
        } else if (XmlTagHelper.isCircle(typeTag)) {
            return new CircleMapper();
        } else if (XmlTagHelper.isLine(typeTag)) {
            return new LineMapper();
        } else if (XmlTagHelper.isTwoPointLine(typeTag)) {
            return new TwoPointLineMapper();
        } else if (XmlTagHelper.isTwoPointCorridor(typeTag)) {
            return new TwoPointCorridorMapper();
        } else if (XmlTagHelper.isArea(typeTag)) {
            return new AreaMapper();
        } else if (XmlTagHelper.isEllipse(typeTag)) {
            return new EllipseMapper();
        } else if (XmlTagHelper.isArc(typeTag)) {
            return new ArcEllipseMapper();
        } else if (XmlTagHelper.isRectangle(typeTag)) {
            return new RectangleMapper();
        } else if (XmlTagHelper.isFreehand(typeTag)) {
            return new FreehandMapper();
        } else if (XmlTagHelper.isArrow(typeTag)) {
            return new ArrowMapper();
        } else if (XmlTagHelper.isTwoPointArrow(typeTag)) {
            return new TwoPointArrowMapper();
        } else if (XmlTagHelper.isRouteLine(typeTag)) {
            return new RouteLineMapper();
        } else if (XmlTagHelper.isCorridor(typeTag)) {
            return new CorridorMapper();
        } else if (XmlTagHelper.isPolyPoint(typeTag)) {
            return new PolyPointMapper();
        } else if (XmlTagHelper.isSector(typeTag)) {
            return new SectorMapper();
        } else {
            throw new IllegalArgumentException("Unknown location type: " + typeTag);
        }
    }

    /**
     * Matches with instanceof in this order, so an object that is an instance of two listed
     * classes gets the mapper of the earlier branch; a new subtype must be placed before any
     * listed supertype it extends. A null location matches no branch and fails with
     * NullPointerException when toString is called for the message.
     */
    public static XmlMapper<? extends Location> createLocationMapper(Location location) {
        if (location instanceof Point) {
            return new PointMapper();
        } else if (location instanceof Line) {
            return new LineMapper();
        } else if (location instanceof FreehandDrawing) {
            return new FreehandMapper();
        } else if (location instanceof Arrow) {
            return new ArrowMapper();
        } else if (location instanceof Circle) {
            return new CircleMapper();
        } else if (location instanceof Area) {
            return new AreaMapper();
        } else if (location instanceof Rectangle) {
            return new RectangleMapper();
        } else if (location instanceof Corridor) {
            return new CorridorMapper();
        } else if (location instanceof TwoPointLine) {
            return new TwoPointLineMapper();
        } else if (location instanceof TwoPointCorridor) {
            return new TwoPointCorridorMapper();
        } else if (location instanceof Ellipse) {
            return new EllipseMapper();
        } else if (location instanceof ArcEllipse) {
            return new ArcEllipseMapper();
        } else if (location instanceof TwoPointArrow) {
            return new TwoPointArrowMapper();
        } else if (location instanceof RouteLine) {
            return new RouteLineMapper();
        } else if (location instanceof PolyPoint) {
            return new PolyPointMapper();
        } else if (location instanceof Sector) {
            return new SectorMapper();
        } else {
            throw new IllegalArgumentException("Unsupported location type for serializers: " + location.toString());
        }
    }

    /**
     * Exact, case-sensitive match on the two element names that carry a symbol location.
     */
    private static boolean isSymbolLocation(String tagName) {
        return "Location".equals(tagName) || "UpdatedLocation".equals(tagName);
    }

    /**
     * Treats null and the zero-length string as empty; a string of spaces counts as non-empty.
     */
    private static boolean isEmpty(String string) {
        return string == null || string.length() == 0;
    }
}
