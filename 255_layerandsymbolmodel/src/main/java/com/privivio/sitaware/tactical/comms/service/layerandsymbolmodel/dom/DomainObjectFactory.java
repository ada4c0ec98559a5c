package com.privivio.sitaware.tactical.comms.service.layerandsymbolmodel.dom;

import com.privivio.sitaware.framework.time.SystemTimeProvider;

import java.util.Calendar;
import java.util.GregorianCalendar;
import java.util.List;
import java.util.UUID;

import javax.xml.datatype.DatatypeConfigurationException;
import javax.xml.datatype.DatatypeFactory;
import javax.xml.datatype.XMLGregorianCalendar;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Utility class for creating domain objects.
 */
public class DomainObjectFactory {

    /**
     * Shared by all of the class's static methods.
     */
    private static Logger logger = LoggerFactory.getLogger(DomainObjectFactory.class);
    private static DatatypeFactory datatypeFactory;

    static {
        try {
            // Created once when the class loads and shared by every calendar conversion below. If
            // creation fails, the error is only logged and class loading carries on.
            datatypeFactory = DatatypeFactory.newInstance();
        } catch (DatatypeConfigurationException e) {
            logger.error("Failed to create an XMLGregorianCalendar", e);
        }
    }

    /**
     * Creates a new {@link XMLGregorianCalendar} based on the result of {@link SystemTimeProvider#getCalendar} method.
     * The time zone was set to UTC when the instance was created.
     *
     * @return a new {@link XMLGregorianCalendar} based on the result of {@link SystemTimeProvider#getCalendar} method.
     */
    public static XMLGregorianCalendar createXmlGregorianCalendar() {
        // Reads the current time from SystemTimeProvider and converts it using the UTC rules of
        // the Calendar overload.
        return createXmlGregorianCalendar(SystemTimeProvider.getCalendar());
    }

    /**
     * Creates a {@link Altitude}.
     *
     * @param type the type of the altitude
     * @param value the altitude value
     * @return the created {@link Altitude}
     */
    public static Altitude createAltitude(final AltitudeType type, final double value) {
        Altitude altitude = new Altitude();
        altitude.setType(type);
        altitude.setValue(value);
        return altitude;
    }

    /**
     * Creates a new {@link XMLGregorianCalendar} based on the given {@link Calendar} instance.
     * The time zone was set to UTC when the instance was created.
     *
     * @param calendar a {@link Calendar} instance
     * @return a new {@link XMLGregorianCalendar}
     */
    public static XMLGregorianCalendar createXmlGregorianCalendar(Calendar calendar) {
        // A fresh UTC calendar is used so the result is always expressed in UTC, whatever zone the
        // caller's calendar carries. setTime takes over only the instant, so 14:00 in a UTC+2
        // calendar becomes 12:00Z.
        GregorianCalendar gregorianCalendar = new GregorianCalendar(java.util.TimeZone.getTimeZone("UTC"));
        gregorianCalendar.setTime(calendar.getTime());
        return datatypeFactory.newXMLGregorianCalendar(gregorianCalendar);
    }

    /**
     * Creates a random ID.
     *
     * @return a random ID
     */
    public static Id createRandomId() {
        // The 128 bits of a random UUID are split into two longs. The high 64 bits go to the first
        // long and the low 64 bits go to the second.
        UUID uuid = UUID.randomUUID();

        Id id = new Id();
        id.setFirstLong(uuid.getMostSignificantBits());
        id.setSecondLong(uuid.getLeastSignificantBits());
        return id;
    }

    /**
     * Creates an {@link Id}.
     *
     * @param uuid an {@link UUID}
     * @return the {@link Id}
     */
    public static Id createId(UUID uuid) {
        // Uses the same layout as createRandomId, so an Id built from a UUID keeps the UUID's
        // bits. A null uuid throws NullPointerException.
        Id id = new Id();
        id.setFirstLong(uuid.getMostSignificantBits());
        id.setSecondLong(uuid.getLeastSignificantBits());
        return id;
    }

    /**
     * Creates a {@link SymbolCode}.
     *
     * @param symbolCode root symbol code
     * @param subtypeSymbolCode sub symbol code
     * @return a {@link SymbolCode}.
     */
    public static SymbolCode createSymbolCode(String symbolCode, String subtypeSymbolCode) {
        SymbolCode sc = new SymbolCode();
        // A null root code means the setter is not called. The subtype below is set even when it
        // is null.
        if (symbolCode != null) {
            sc.setSymbolCodeString(symbolCode);
        }

        sc.setSubtypeSymbolCodeString(subtypeSymbolCode);
        return sc;
    }

    /**
     * Creates a {@link FreehandDrawing}.
     *
     * @param lines list of lines
     * @return the {@link FreehandDrawing}
     */
    public static FreehandDrawing createFreehandDrawing(List<Line> lines) {
        FreehandDrawing f = new FreehandDrawing();
        // Lines are added as given, in list order. A null list throws NullPointerException, unlike
        // the point-list factories, which treat null as empty.
        for (Line l : lines) {
            f.getStrokes().add(l);
        }

        return f;
    }

    /**
     * Creates an {@link Area}.
     *
     * @param points list of point forming the contour
     * @return the {@link Area}
     */
    public static Area createArea(List<Point> points) {
        Area a = new Area();
        ArrayOfPoint arrayOfPoint = new ArrayOfPoint();
        // The array is attached before it is filled. Because it is the same instance, points added
        // afterwards still appear in the area. A null list gives an area with an empty point
        // array, not an area without an array.
        a.setPoints(arrayOfPoint);
        addPointsToArrayOfPoints(points, arrayOfPoint);

        return a;
    }

    /**
     * Creates a {@link Sector}.
     *
     * @param center the center
     * @param start the start bearing
     * @param end the end bearing
     * @param inner the inner radius
     * @param outer the outer radius
     * @return the {@link Sector}
     */
    public static Sector createSector(Point center, double start, double end, double inner, double outer) {
        Sector s = new Sector();
        // A null center means the setter is not called. Bearings and radii are stored as given,
        // with no range check.
        if (center != null) {
            s.setCenter(center);
        }
        s.setStartBearing(start);
        s.setEndBearing(end);
        s.setInnerRadius(inner);
        s.setOuterRadius(outer);
        return s;
    }

    /**
     * Creates an {@link Arrow}.
     *
     * @param head the head point
     * @param points the rest of the points
     * @return the {@link Arrow}
     */
    public static Arrow createArrow(Point head, List<Point> points) {
        Arrow a = new Arrow();
        // A null head means the setter is not called. The remaining points follow the
        // null-as-empty rule of addPointsToArrayOfPoints.
        if (head != null) {
            a.setArrowhead(head);
        }
        ArrayOfPoint arrayOfPoint = new ArrayOfPoint();
        a.setPoints(arrayOfPoint);
        addPointsToArrayOfPoints(points, arrayOfPoint);
        return a;
    }

    /**
     * Creates a {@link PolyPoint}
     *
     * @param points the points
     * @return the {@link PolyPoint}
     */
    public static PolyPoint createPolyPoint(List<Point> points) {
        PolyPoint pp = new PolyPoint();
        ArrayOfPoint arrayOfPoint = new ArrayOfPoint();
        pp.setPoints(arrayOfPoint);
        addPointsToArrayOfPoints(points, arrayOfPoint);
        return pp;
    }

    /**
     * Creates a {@link TwoPointArrow}.
     *
     * @param head the head point
     * @param start the start point
     * @param end the endpoint
     * @return the {@link TwoPointArrow}.
     */
    public static TwoPointArrow createTwoPointArrow(Point head, Point start, Point end) {
        TwoPointArrow tpa = new TwoPointArrow();
        // Each null point skips its own setter, so callers can build a partly filled arrow.
        if (head != null) {
            tpa.setArrowhead(head);
        }
        if (start != null) {
            tpa.setStartPoint(start);
        }
        if (end != null) {
            tpa.setEndpoint(end);
        }
        return tpa;
    }

    /**
     * Creates a {@link Line}.
     *
     * @param points the points
     * @return the {@link Line}
     */
    public static Line createLine(List<Point> points) {
        Line l = new Line();
        ArrayOfPoint arrayOfPoint = new ArrayOfPoint();
        l.setPoints(arrayOfPoint);
        addPointsToArrayOfPoints(points, arrayOfPoint);
        return l;
    }

    /**
     * Creates a {@link FreehandDrawing}.
     *
     * @param strokes list of lines
     * @return the {@link FreehandDrawing}
     */
    public static FreehandDrawing createFreehand(List<List<Point>> strokes) {
        FreehandDrawing fh = new FreehandDrawing();
        List<Line> lines = fh.getStrokes();
        // Each stroke becomes its own Line through createLine. A null stroke yields an empty Line,
        // while a null outer list throws NullPointerException.
        for (List<Point> stroke : strokes) {
            lines.add(createLine(stroke));
        }
        return fh;
    }

    /**
     * Creates a {@link RouteLine}.
     *
     * @param routePoints the points
     * @return the {@link RouteLine}
     */
    public static RouteLine createRouteLine(List<RoutePoint> routePoints) {
        RouteLine routeLine = new RouteLine();
        ArrayOfRoutePoint arrayOfRoutePoint = new ArrayOfRoutePoint();
        routeLine.setPoints(arrayOfRoutePoint);
        // A null route point list gives an empty array, the same as the point-based factories.
        addRoutePointsToArrayOfRoutePoints(routePoints, arrayOfRoutePoint);
        return routeLine;
    }

    /**
     * Creates a {@link TwoPointCorridor}.
     *
     * @param start the start point
     * @param end the endpoint
     * @param width the corridor width
     * @return the {@link TwoPointCorridor}.
     */
    public static TwoPointCorridor createTwoPointCorridor(Point start, Point end, double width) {
        TwoPointCorridor tpc = new TwoPointCorridor();
        if (start != null) {
            tpc.setStartPoint(start);
        }
        if (end != null) {
            tpc.setEndpoint(end);
        }
        tpc.setWidth(width);
        return tpc;
    }

    /**
     * Creates a {@link TextArea}.
     *
     * @param start the start point
     * @param end the endpoint
     * @param width the area width
     * @param text the text
     * @return the {@link TextArea}.
     */
    public static TextArea createTextArea(Point start, Point end, double width, String text) {
        TextArea ta = new TextArea();
        // The location follows createRectangle's rules, so a null start or end point is simply
        // left unset.
        Rectangle rectangle = createRectangle(start, end, width);
        ta.setLocation(rectangle);
        ta.setText(text);
        return ta;
    }

    /**
     * Creates a {@link Rectangle}.
     *
     * @param start the start point
     * @param end the endpoint
     * @param width the width
     * @return the {@link Rectangle}.
     */
    public static Rectangle createRectangle(Point start, Point end, double width) {
        Rectangle r = new Rectangle();
        if (start != null) {
            // Each null point skips its setter. Width is stored as given.
            r.setStartPoint(start);
        }
        if (end != null) {
            r.setEndpoint(end);
        }
        r.setWidth(width);
        return r;
    }

    /**
     * Creates a {@link TwoPointLine}.
     *
     * @param start the start point
     * @param end the endpoint
     * @return the {@link TwoPointLine}
     */
    public static TwoPointLine createTwoPointLine(Point start, Point end) {
        TwoPointLine tpl = new TwoPointLine();
        if (start != null) {
            tpl.setStartPoint(start);
        }
        if (end != null) {
            tpl.setEndpoint(end);
        }
        return tpl;
    }

    /**
     * Creates a {@link Corridor}.
     *
     * @param points the points
     * @param width the corridor width
     * @return the {@link Corridor}
     */
    public static Corridor createCorridor(List<Point> points, double width) {
        Corridor c = new Corridor();
        ArrayOfPoint arrayOfPoint = new ArrayOfPoint();
        c.setPoints(arrayOfPoint);
        addPointsToArrayOfPoints(points, arrayOfPoint);
        c.setWidth(width);
        return c;
    }

    /**
     * Creates a {@link Ellipse}.
     *
     * @param center the center
     * @param semiMajor the semi major
     * @param semiMinor the semi minor
     * @return a {@link Ellipse}
     */
    public static Ellipse createEllipse(Point center, Point semiMajor, Point semiMinor) {
        Ellipse e = new Ellipse();
        // Each null point skips its setter. createArcEllipse below follows the same rule and also
        // stores its bearings unchecked.
        if (center != null) {
            e.setCenter(center);
        }
        if (semiMajor != null) {
            e.setSemiMajor(semiMajor);
        }
        if (semiMinor != null) {
            e.setSemiMinor(semiMinor);
        }

        return e;
    }

    /**
     * Creates a {@link ArcEllipse}.
     *
     * @param center the center
     * @param semiMajor the semi major
     * @param semiMinor the semi minor
     * @param start the start bearing
     * @param end the end bearing
     * @return a {@link ArcEllipse}
     */
    public static ArcEllipse createArcEllipse(Point center, Point semiMajor, Point semiMinor, double start, double end) {
        ArcEllipse ae = new ArcEllipse();
        if (center != null) {
            ae.setCenter(center);
        }
        if (semiMajor != null) {
            ae.setSemiMajor(semiMajor);
        }
        if (semiMinor != null) {
            ae.setSemiMinor(semiMinor);
        }
        ae.setStartBearing(start);
        ae.setEndBearing(end);
        return ae;
    }

    /**
     * Creates a {@link Point}.
     *
     * @param lat the latitude
     * @param lng the longitude
     * @return a {@link Point}
     */
    public static Point createPoint(double lat, double lng) {
        Point p = new Point();
        p.setLatitude(lat);
        p.setLongitude(lng);
        return p;
    }

    /**
     * Creates a {@link RoutePoint}.
     *
     * @param lat the latitude
     * @param lng the longitude
     * @return a {@link RoutePoint}
     */
    public static RoutePoint createRoutePoint(double lat, double lng) {
        RoutePoint p = new RoutePoint();
        p.setLatitude(lat);
        p.setLongitude(lng);
        return p;
    }

    /**
     * Creates a {@link WayPoint}.
     *
     * @param lat the latitude
     * @param lng the longitude
     * @param name the waypoint name
     * @param followRoute if is defined as follow route (or follow suitable road or terrain)
     * @param estimateArrivalTime estimated arrival time
     * @param comment informal comment
     *
     * @return a {@link WayPoint}
     */
    public static WayPoint createWayPoint(double lat, double lng, String name, boolean followRoute, Integer estimateArrivalTime, String comment) {
        // true maps to FOLLOW_ROUTE and false maps to FOLLOW_SUITABLE_ROAD_OR_TERRAIN. This
        // overload cannot select any other type.
        WayPointType type = followRoute ? WayPointType.FOLLOW_ROUTE : WayPointType.FOLLOW_SUITABLE_ROAD_OR_TERRAIN;
        return createWayPoint(lat, lng, name, type, estimateArrivalTime, comment);
    }

    /**
     * Creates a {@link WayPoint}.
     *
     * @param lat the latitude
     * @param lng the longitude
     * @param name the waypoint name
     * @param wayPointType the way point type
     * @param estimateArrivalTime estimated arrival time
     * @param comment informal comment
     *
     * @return a {@link WayPoint}
     */
    public static WayPoint createWayPoint(double lat, double lng, String name, WayPointType wayPointType, Integer estimateArrivalTime, String comment) {
        WayPoint wayPoint = new WayPoint();
        wayPoint.setLatitude(lat);
        wayPoint.setLongitude(lng);
        wayPoint.setWayPointName(name);
        wayPoint.setWayPointType(wayPointType);
        // The boxed arrival time is passed through unchanged, so null stays null.
        wayPoint.setEstimatedArrivalTime(estimateArrivalTime);
        wayPoint.setComment(comment);

        return wayPoint;
    }

    /**
     * Creates a {@link Circle}.
     *
     * @param center the center
     * @param perimeter the perimeter
     * @return a {@link Circle}
     */
    public static Circle createCircle(Point center, Point perimeter) {
        Circle c = new Circle();
        // A null center or perimeter skips its setter. That leaves the circle partly filled rather
        // than failing.
        if (center != null) {
            c.setCenterPoint(center);
        }

        if (perimeter != null) {
            c.setPerimeterPoint(perimeter);
        }

        return c;
    }

    /**
     * Creates a {@link RangeArc}.
     *
     * @param startAzimuth azimuth where the arc starts
     * @param endAzimuth azimuth where the arc ends
     * @param range defines the distance from the origin
     * @return a {@link RangeArc}
     */
    public static RangeArc createRangeArc(double startAzimuth, double endAzimuth, Range range) {
        RangeArc rangeArc = new RangeArc();
        rangeArc.setStartAzimuth(startAzimuth);
        rangeArc.setEndAzimuth(endAzimuth);
        rangeArc.setRange(range);
        return rangeArc;
    }

    /**
     * Creates a {@link Range}.
     *
     * @param distance the distance
     * @return a {@link Range}
     */
    public static Range createRange(double distance) {
        Range range = new Range();
        range.setDistance(distance);
        return range;
    }

    /**
     * A null list is treated as empty. Points are appended in list order after anything the array
     * already holds, and duplicates are kept.
     */
    private static void addPointsToArrayOfPoints(List<Point> toAdd, ArrayOfPoint arrayOfPoint) {
        if (toAdd != null) {
            for (Point p : toAdd) {
                arrayOfPoint.getPoint().add(p);
            }
        }
    }

    /**
     * Uses the same rules as addPointsToArrayOfPoints: null counts as empty, order is kept and
     * duplicates are kept.
     */
    private static void addRoutePointsToArrayOfRoutePoints(List<RoutePoint> toAdd, ArrayOfRoutePoint arrayOfRoutePoint) {
        if (toAdd != null) {
            for (RoutePoint routePoint : toAdd) {
                arrayOfRoutePoint.getPoint().add(routePoint);
            }
        }
    }
}
