/*
 * Converts GIS-side geometry into Tactical Service Location objects, choosing the shape from the
 * location type that SymbolCodeCache holds for the symbol code. createSymbolLocation handles
 * shapes built from a single point list, while freehand drawings and route lines have their own
 * entry points that first check that the code maps to their type. Each path converts GIS points to
 * model points by latitude and longitude before building the shape with DomainObjectFactory.
 * Shapes with a width start at 0.0 and take the WIDTH property only when it is positive.
 */
package com.privivio.sitaware.bm.symbollibrary;

import com.privivio.sitaware.commons.gis.GisPoint;
import com.privivio.sitaware.commons.gis.layer.symbol.GisWayPoint;
import com.privivio.sitaware.commons.gis.layer.symbol.SymbolProperty;
import com.privivio.sitaware.commons.gis.layer.symbol.WayPointProperty;
import com.privivio.sitaware.tactical.comms.service.layerandsymbolmodel.dom.Corridor;
import com.privivio.sitaware.tactical.comms.service.layerandsymbolmodel.dom.DomainObjectFactory;
import com.privivio.sitaware.tactical.comms.service.layerandsymbolmodel.dom.Location;
import com.privivio.sitaware.tactical.comms.service.layerandsymbolmodel.dom.Point;
import com.privivio.sitaware.tactical.comms.service.layerandsymbolmodel.dom.Rectangle;
import com.privivio.sitaware.tactical.comms.service.layerandsymbolmodel.dom.RoutePoint;
import com.privivio.sitaware.tactical.comms.service.layerandsymbolmodel.dom.TwoPointCorridor;
import com.privivio.sitaware.tactical.comms.service.layerandsymbolmodel.symbolcode.LocationTypeEnum;
import com.privivio.sitaware.tactical.comms.service.layerandsymbolmodel.util.symbolcode.SymbolCodeCache;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * Factory for all types of Location in Tactical Service.
 *
 */
public class LocationFactory {

    /**
     * Only static methods are offered, so no instances are created.
     */
    private LocationFactory() {
    }

    /**
     * Creates a Location for the given SymbolCode and SymbolProperties.
     * <p>
     *
     * @param symbolCode the symbol code of the shape.
     * @param gisPoints the list of Points used to create the shape.
     * @param symbolProperties the properties of the shape.
     * @return a Location.
     * @throws IllegalArgumentException if the LocationTypeEnum on the SymbolCodeCache is unsupported.
     */
    public static Location createSymbolLocation(String symbolCode, List<GisPoint> gisPoints, Map<SymbolProperty, Object> symbolProperties) {
        // Looks up the shape kind for the code; a code the cache does not know gives null and is
        // rejected below.
        LocationTypeEnum locationType = SymbolCodeCache.instance().getLocationType(symbolCode);

        if(locationType == null) {
            throw new IllegalArgumentException("SymbolCode is not supported: " + symbolCode);
        }

        // Conversion happens before the switch, so a null point list throws NullPointerException
        // whatever the type.
        List<Point> modelPoints = convertGisPointsToModelPoints(gisPoints);
        Location location;

        // Every case builds from the same converted list. FREEHAND_DRAWING, ROUTE_LINE and any
        // other unlisted type reach default and throw, since they need createFreehandLocation or
        // createRouteLocation instead.
        switch (locationType) {
            case AREA:
                location = createArea(modelPoints);
                break;
            case ARROW:
                location = createArrow(modelPoints);
                break;
            case CIRCLE:
                location = createCircle(modelPoints);
                break;
            case TWO_POINT_LINE:
                location = createTwoPointLine(modelPoints);
                break;
            case LINE:
                location = createLine(modelPoints);
                break;
            case POINT:
                location = createPoint(modelPoints);
                break;
            case RECTANGLE:
                location = createRectangle(modelPoints, symbolProperties);
                break;
            case TWO_POINT_ARROW:
                location = createTwoPointArrow(modelPoints);
                break;
            case CORRIDOR:
                location = createCorridor(modelPoints, symbolProperties);
                break;
            case TWO_POINT_CORRIDOR:
                location = createTwoPointCorridor(modelPoints, symbolProperties);
                break;
            case POLY_POINT:
                location = createPolyPoint(modelPoints);
                break;
            default:
                throw new IllegalArgumentException("Unsupported location type : " + locationType);
        }

        return location;
    }

    private static Location createPolyPoint(List<Point> modelPoints) {
        return DomainObjectFactory.createPolyPoint(modelPoints);
    }

    /**
     * Creates a FreehandDrawing for the given SymbolCode and strokes.
     * <p>
     *
     * @param symbolCode the symbol code of the drawing.
     * @param strokes the list of points for each stroke in the drawing.
     * @return a Location.
     * @throws IllegalArgumentException if the LocationTypeEnum on the SymbolCodeCache is not a freehand drawing.
     */
    public static Location createFreehandLocation(String symbolCode, List<List<GisPoint>> strokes) {
        LocationTypeEnum locationType = SymbolCodeCache.instance().getLocationType(symbolCode);

        // Comparing from the constant side also rejects a null type, meaning an unknown code, with
        // the same exception.
        if (!LocationTypeEnum.FREEHAND_DRAWING.equals(locationType)) {
            throw new IllegalArgumentException("Incorrect location type for freehand symbol code.");
        }

        // Stroke boundaries are kept: each GIS stroke becomes one list of model points, in the
        // same order.
        List<List<Point>> modelStrokes = convertGisStrokesToModelStrokes(strokes);
        return createFreehandDrawing(modelStrokes);
    }

    /**
     * Creates a RouteLine for the given GisWayPoints.
     * <p>
     *
     * @param symbolCode the symbol code of the route line.
     * @param routePoints the list of way points used to create the route line.
     * @return a Location.
     * @throws IllegalArgumentException if the LocationTypeEnum on the SymbolCodeCache is not a route line.
     */
    public static Location createRouteLocation(String symbolCode, List<GisWayPoint> routePoints) {
        LocationTypeEnum locationType = SymbolCodeCache.instance().getLocationType(symbolCode);

        // The same null-tolerant check as for freehand drawings: unknown codes and codes of any
        // other type throw.
        if (!LocationTypeEnum.ROUTE_LINE.equals(locationType)) {
            throw new IllegalArgumentException("Incorrect location type for route line symbol code.");
        }

        List<RoutePoint> modelRoutePoints = convertGisWayPointsToModelRoutePoints(routePoints);

        return createRouteLine(modelRoutePoints);
    }

    private static Location createArea(List<Point> points) {
        return DomainObjectFactory.createArea(points);
    }

    private static Location createArrow(List<Point> points) {
        // The last point is the head and the rest form the shaft, e.g. [p0,p1,p2] gives head p2
        // and shaft [p0,p1]. An empty list gives null for both, and the shaft is a subList view on
        // the converted list.
        Point arrowHead = (points != null && points.size() > 0 ? points.get(points.size() - 1) : null);
        return DomainObjectFactory.createArrow(arrowHead, (points != null && points.size() > 0 ? points.subList(0, points.size() - 1) : null));
    }

    private static Location createCircle(List<Point> points) {
        // The first point is the centre and the second a point on the perimeter; missing points
        // become null and any extra points are ignored.
        Point center = (points != null && points.size() > 0 ? points.get(0) : null);
        Point perimeter = (points != null && points.size() > 1 ? points.get(1) : null);
        return DomainObjectFactory.createCircle(center, perimeter);
    }

    private static Location createTwoPointLine(List<Point> points) {
        // Only the first two points are used; missing ones become null.
        Point start = (points != null && points.size() > 0 ? points.get(0) : null);
        Point end = (points != null && points.size() > 1 ? points.get(1) : null);
        return DomainObjectFactory.createTwoPointLine(start, end);
    }

    private static Location createTwoPointArrow(List<Point> points) {
        // The head is the last point and start and end are the first two, e.g. [a,b,c] gives head
        // c, start a, end b. With just [a,b], the head and the end are both b.
        Point arrowHead = (points != null && points.size() > 0 ? points.get(points.size() - 1) : null);
        Point start = (points != null && points.size() > 0 ? points.get(0) : null);
        Point end = (points != null && points.size() > 1 ? points.get(1) : null);
        return DomainObjectFactory.createTwoPointArrow(arrowHead, start, end);
    }

    private static Location createLine(List<Point> points) {
        return DomainObjectFactory.createLine(points);
    }

    private static Location createPoint(List<Point> points) {
        // A Point is itself the Location, so the first point is returned as is; further points are
        // ignored and an empty list gives a new default Point.
        return (points != null && points.size() > 0 ? points.get(0) : new Point());
    }

    private static Location createRectangle(List<Point> points, Map<SymbolProperty, Object> symbolProperties) {
        Point start = (points != null && points.size() > 0 ? points.get(0) : null);
        Point end = (points != null && points.size() > 1 ? points.get(1) : null);

        // Created with width 0.0, which stays unless a positive WIDTH is set, e.g. WIDTH 250.0
        // gives width 250.0 while 0.0 or -5.0 keeps 0.0. The value is cast to Double, so a
        // property held as another Number type raises ClassCastException.
        Rectangle rectangle = DomainObjectFactory.createRectangle(start, end, 0.0);

        if (symbolProperties != null && !symbolProperties.isEmpty()) {
            Double width = (Double) symbolProperties.get(SymbolProperty.WIDTH);
            if (width != null && width > 0) {
                rectangle.setWidth(width);
            }
        }

        return rectangle;
    }

    private static Location createCorridor(List<Point> points, Map<SymbolProperty, Object> symbolProperties) {
        // All points form the centre line; the width follows the same positive-WIDTH rule as
        // rectangles.
        Corridor corridor = DomainObjectFactory.createCorridor(points, 0.0);

        if (symbolProperties != null && !symbolProperties.isEmpty()) {
            Double width = (Double) symbolProperties.get(SymbolProperty.WIDTH);
            if (width != null && width > 0) {
                corridor.setWidth(width);
            }
        }

        return corridor;
    }

    private static Location createTwoPointCorridor(List<Point> points, Map<SymbolProperty, Object> symbolProperties) {
        Point start = (points != null && points.size() > 0 ? points.get(0) : null);
        Point end = (points != null && points.size() > 1 ? points.get(1) : null);

        // Built like createRectangle: the first two points, then a positive WIDTH if one is
        // present.
        TwoPointCorridor corridor = DomainObjectFactory.createTwoPointCorridor(start, end, 0.0);

        if (symbolProperties != null && !symbolProperties.isEmpty()) {
            Double width = (Double) symbolProperties.get(SymbolProperty.WIDTH);
            if (width != null && width > 0) {
                corridor.setWidth(width);
            }
        }

        return corridor;
    }

    private static Location createFreehandDrawing(List<List<Point>> segmentIdToPoints) {
        return DomainObjectFactory.createFreehand(segmentIdToPoints);
    }

    private static Location createRouteLine(List<RoutePoint> routePoints) {
        return DomainObjectFactory.createRouteLine(routePoints);
    }

    private static List<Point> convertGisPointsToModelPoints(List<GisPoint> gisPoints) {
        // Sized to the input; each point's latitude and longitude fields are passed in that order.
        List<Point> modelPoints = new ArrayList<>(gisPoints.size());

        for (GisPoint gisPoint : gisPoints) {
            modelPoints.add((DomainObjectFactory.createPoint(gisPoint.latitude, gisPoint.longitude)));
        }

        return modelPoints;
    }

    private static List<List<Point>> convertGisStrokesToModelStrokes(List<List<GisPoint>> gisStrokes) {
        List<List<Point>> modelStrokes = new ArrayList<>(gisStrokes.size());

        for(List<GisPoint> stroke : gisStrokes) {
            modelStrokes.add(convertGisPointsToModelPoints(stroke));
        }

        return modelStrokes;
    }

    private static List<RoutePoint> convertGisWayPointsToModelRoutePoints(List<GisWayPoint> gisWayPoints) {
        List<RoutePoint> modelPoints = new ArrayList<>(gisWayPoints.size());

        for (GisWayPoint gisWayPoint : gisWayPoints) {
            Object isSimplePoint = gisWayPoint.getWayPointProperty(WayPointProperty.WAYPOINT_SIMPLE_POINT);

            RoutePoint routePoint;
            // Only an explicit Boolean false for WAYPOINT_SIMPLE_POINT yields a full waypoint. An
            // absent, null, true or non-Boolean value gives a plain route point that keeps only
            // the coordinates and drops the name, arrival time and comment.
            if (isSimplePoint instanceof Boolean && !((Boolean) isSimplePoint)) {
                // A null follow-route flag is treated as true.
                boolean isFollowRoute = gisWayPoint.isFollowRoute() != null ?
                        gisWayPoint.isFollowRoute().booleanValue() : true;

                routePoint = DomainObjectFactory.createWayPoint(gisWayPoint.getGisPoint().latitude, gisWayPoint.getGisPoint().longitude,
                        gisWayPoint.getName(),
                        isFollowRoute,
                        gisWayPoint.getEstimatedArrivalTime(),
                        gisWayPoint.getComment());
            }
            else {

                routePoint = DomainObjectFactory.createRoutePoint(gisWayPoint.getGisPoint().latitude,
                        gisWayPoint.getGisPoint().longitude);
            }

            modelPoints.add(routePoint);
        }

        return modelPoints;
    }
}
