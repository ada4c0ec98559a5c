package com.privivio.sitaware.mobile.common.framework.symbols.conversion;

import com.privivio.sitaware.hq.services.symbol.C2Object;
import com.privivio.sitaware.hq.services.symbol.Symbol;
import com.privivio.sitaware.tactical.comms.service.layerandsymbolmodel.dom.DomainObjectFactory;
import com.privivio.sitaware.tactical.comms.service.layerandsymbolmodel.dom.Id;
import com.privivio.sitaware.tactical.comms.service.layerandsymbolmodel.dom.Location;
import com.privivio.sitaware.tactical.comms.service.layerandsymbolmodel.dom.RouteLine;
import com.privivio.sitaware.tactical.comms.service.layerandsymbolmodel.dom.RoutePoint;
import com.privivio.sitaware.tactical.comms.service.layerandsymbolmodel.dom.WayPoint;
import com.privivio.sitaware.tactical.comms.service.routeexecution.dom.ObjectFactory;
import com.privivio.sitaware.tactical.comms.service.routeexecution.dom.Point;
import com.privivio.sitaware.tactical.comms.service.routeexecution.dom.Route;
import com.privivio.sitaware.tactical.comms.service.routeexecution.dom.WayPointType;
import com.privivio.sitaware.tactical.comms.service.routeexecution.dom.Waypoint;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Converts Route Planner Route Symbols to Route Execution Routes
 */
public class RouteSymbolConverter {

    /**
     * One factory per converter instance creates all Route Execution objects.
     */
    private final ObjectFactory objectFactory = new ObjectFactory();

    /**
     * Converts a Route Planner Route Symbol into a Route from the RouteExecution service
     * @param routeSymbol the symbol created by the Route Planner
     * @return An equivalent Route for Direct Tracking
     * @throws SymbolConversionException if a problem occurs during conversion
     */
    public Route convertToRoute(Symbol routeSymbol) throws SymbolConversionException {

        Route route = objectFactory.createRoute();

        //Getting the ID
        Id symbolId = IdConverter.getStcSymbolId(routeSymbol);
        // Same bits as IdConverter.getExecutionRouteId, reached through the layer and symbol model
        // Id.
        route.setId(extractId(symbolId));

        //Getting the Name
        C2Object c2Object = (C2Object) routeSymbol.getProperties();
        // Assumes the symbol properties are a C2Object. Any other type throws ClassCastException.
        route.setName(c2Object.getC2Attributes().getName());

        //Setting the route start time
        route.setStartTime(DomainObjectFactory.createXmlGregorianCalendar());

        //Extracting the points from the Route Symbol to be added to the newly created Route object.
        List<RoutePoint> routePoints = extractRoutePoints(routeSymbol);
        // Points are appended in symbol order, which fixes both the point order and the waypoint
        // numbering.
        updateRoutePoints(route, routePoints);

        return route;
    }

    /**
     * Extracts the ID from a symbol and returns it as a ID domain object.
     * @param symbolId the ID of the symbol, to be converted to the
     *                 Domain ID used by Route Execution
     * @return the ID to be used by the Route to extract from a route symbol.
     */
    private com.privivio.sitaware.tactical.comms.service.routeexecution.dom.Id extractId(
            Id symbolId) {

        com.privivio.sitaware.tactical.comms.service.routeexecution.dom.Id id = objectFactory.createId();

        id.setFirstLong(symbolId.getFirstLong());
        id.setSecondLong(symbolId.getSecondLong());

        return id;
    }

    /**
     * Extracts all the points of the Route Symbol created by Route Planner
     * to be added to a Route to be used by RouteExecution.
     * @param routeSymbol containing a route polyline
     * @return The List of points from the routeSymbol - An empty list if no points
     * @throws SymbolConversionException if Symbol Converter has a problem converting the symbol
     */
    private List<RoutePoint> extractRoutePoints(Symbol routeSymbol) throws
            SymbolConversionException {
        com.privivio.sitaware.tactical.comms.service.layerandsymbolmodel.dom.Symbol symbol = SymbolConverter.convertToStcSymbol(routeSymbol);

        Location location = symbol.getLocation();
        // A location that is not a RouteLine, including null, gives an empty list, so the route
        // gets no points.
        if(!(location instanceof RouteLine)) {
            return Collections.emptyList();
        }

        //getting the list of route points from the symbol location
        RouteLine routeLine = (RouteLine) location;
        return routeLine.getPoints().getPoint();
    }

    /**
     * Used to convert from Symbol WayPoint type to Execution Route type
     * @param wayPointType the symbol way point type to convert
     * @return The converted Waypoint type, or null in case of an invalid argument
     */
    private WayPointType convertWayPointType(com.privivio.sitaware.tactical.comms.service.layerandsymbolmodel.dom.WayPointType wayPointType) {
        // A null type throws NullPointerException from the switch. Any constant not listed maps to
        // null.
        switch (wayPointType) {
            case FOLLOW_ROUTE:
                return WayPointType.FOLLOW_ROUTE;
            case FOLLOW_SUITABLE_ROAD_OR_TERRAIN:
                return WayPointType.FOLLOW_SUITABLE_ROAD_OR_TERRAIN;
            default:
                return null;
        }
    }

    /**
     * Extracts the Points of both types (route Point and Way Point) from the Symbol so
     * Route Execution can use a Route to create instructions and fire progress events.
     *
     * @param route       The Route to add Points to
     * @param routePoints The collection of points to convert into a Route Point
     */
    private void updateRoutePoints(Route route, List<RoutePoint> routePoints) {

        List<Point> allPoints = new ArrayList<>();
        List<Waypoint> wayPoints = new ArrayList<>();

        //Only increment this counter if there is a WayPoint, adding one to the amount of WayPoint objects in the list
        int index = 0;

        //Iterating through all points each RoutePoint, and checks if there is a WayPoint present
        for (RoutePoint routePoint : routePoints) {
            // Every point, waypoints included, goes into allPoints, so a waypoint appears in both
            // lists.
            allPoints.add(getRouteExecutionPoint(routePoint));

            //If there is an instanceof WayPoint
            if (routePoint instanceof WayPoint) {
                WayPoint wayPoint = (WayPoint) routePoint;
                // Pre-increment numbers waypoints from 1, counting only waypoints. Example: points
                // [R, W, R, W] give waypoint indexes 1 and 2, not 2 and 4.
                wayPoints.add(getRouteExecutionWayPoint(wayPoint, ++index));
            }
        }

        // Adds to whatever lists the route already holds instead of replacing them.
        route.getAllPoints().addAll(allPoints);
        route.getWaypoints().addAll(wayPoints);
    }

    /**
     * Converts the given RoutePoint to Point, exported by RouteExecution
     * @param routePoint the route point to convert
     * @return The converted RoutePoint
     */
    private Point getRouteExecutionPoint(RoutePoint routePoint) {
        Point point = objectFactory.createPoint();

        // The cast to int narrows the altitude. A fractional value is truncated toward zero, e.g.
        // 12.9 becomes 12. A missing altitude stays null.
        point.setAltitude(routePoint.getAltitude() != null ? (int) routePoint.getAltitude().getValue() : null);
        point.setLatitude(routePoint.getLatitude());
        point.setLongitude(routePoint.getLongitude());
        return point;
    }

    /**
     * Converts the given RoutePoint to a WayPoint, exported by RouteExecution
     * @param routePoint the Route point to convert
     * @param index      of the WayPoint
     * @return The Converted WayPoint
     */
    private Waypoint getRouteExecutionWayPoint(WayPoint routePoint, int index) {
        Waypoint waypoint = objectFactory.createWaypoint();

        waypoint.setLatitude(routePoint.getLatitude());
        waypoint.setLongitude(routePoint.getLongitude());
        // Same altitude narrowing as getRouteExecutionPoint.
        waypoint.setAltitude(routePoint.getAltitude() != null ? (int) routePoint.getAltitude().getValue() : null);
        waypoint.setArrivalTime(routePoint.getEstimatedArrivalTime());
        waypoint.setIndex(index);
        waypoint.setName(routePoint.getWayPointName());
        // May be null when the symbol waypoint type has no Route Execution equivalent.
        waypoint.setType(convertWayPointType(routePoint.getWayPointType()));
        waypoint.setComment(routePoint.getComment());
        return waypoint;
    }
}
