/*
 * Builds a route execution domain Route from a map Symbol and the user's route details, copying
 * its id, name, start time, alert buffers and own unit id. Route points come only from a RouteLine
 * location; each one goes into the full point list, and the waypoint points also go into a
 * separate waypoint list. Waypoints are numbered from one in route order and get their type mapped
 * between the two domain enums. Types from the two packages share names, so fully qualified names
 * mark the layer model versions.
 */
package com.privivio.sitaware.bm.routeexecution.internal.manager.helper;

import com.privivio.sitaware.bm.routeexecution.internal.RouteExecutionSettings;
import com.privivio.sitaware.bm.routeexecution.internal.ui.dialog.model.RouteDetailsModel;
import com.privivio.sitaware.framework.configuration.ConfigurationService;
import com.privivio.sitaware.tactical.comms.service.layerandsymbolmodel.dom.DomainObjectFactory;
import com.privivio.sitaware.tactical.comms.service.layerandsymbolmodel.dom.Location;
import com.privivio.sitaware.tactical.comms.service.layerandsymbolmodel.dom.RouteLine;
import com.privivio.sitaware.tactical.comms.service.layerandsymbolmodel.dom.RoutePoint;
import com.privivio.sitaware.tactical.comms.service.layerandsymbolmodel.dom.Symbol;
import com.privivio.sitaware.tactical.comms.service.layerandsymbolmodel.dom.WayPoint;
import com.privivio.sitaware.tactical.comms.service.routeexecution.dom.Id;
import com.privivio.sitaware.tactical.comms.service.routeexecution.dom.ObjectFactory;
import com.privivio.sitaware.tactical.comms.service.routeexecution.dom.Point;
import com.privivio.sitaware.tactical.comms.service.routeexecution.dom.Route;
import com.privivio.sitaware.tactical.comms.service.routeexecution.dom.WayPointType;
import com.privivio.sitaware.tactical.comms.service.routeexecution.dom.Waypoint;

import java.math.BigInteger;
import java.util.Collection;
import java.util.Collections;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.LinkedList;
import java.util.List;
import java.util.TimeZone;
import java.util.stream.Collectors;

import javax.xml.datatype.XMLGregorianCalendar;

/**
 * A helper class for converting the route from symbol model object to route domain object.
 */
public class RouteConverter {

    /**
     * Factory for every route execution domain object this converter creates.
     */
    private final ObjectFactory objectFactory;
    /**
     * Read on each conversion, so a changed own unit id applies to the next route.
     */
    private final ConfigurationService configService;

    /**
     * Constructor.
     *
     * @param configService the configuration service used for reading the own unit id
     */
    public RouteConverter(ConfigurationService configService) {
        this.objectFactory = new ObjectFactory();
        this.configService = configService;
    }

    /**
     * Converts a symbol for the given route and additional descriptions.
     *
     * @param symbol       the symbol which will be converted
     * @param routeDetails the route details
     * @return the route domain object
     */
    public Route convertSymbolToRoute(Symbol symbol, RouteDetailsModel routeDetails) {
        Route route = objectFactory.createRoute();

        // The route keeps the same two-long identity as the source symbol.
        route.setId(createRouteId(symbol.getId()));
        route.setName(symbol.getName());
        route.setStartTime(convertDateToCalendar(routeDetails.getStartTime()));
        // A disabled alert sends a null buffer rather than the configured value.
        route.setDistanceBuffer(routeDetails.isDistanceDeviationAlert() ? routeDetails.getDistanceBuffer() : null);
        // The time buffer is wrapped in a BigInteger for the domain object.
        route.setTimeBuffer(routeDetails.isTimeDeviationAlert() ? BigInteger.valueOf(routeDetails.getTimeBuffer()) : null);
        route.setOwnUnitID(retrieveOwnUnitId());

        // The same point collection feeds both lists, so points and waypoints share one order.
        Collection<RoutePoint> routePoints = retrieveRoutePoints(symbol);
        route.getAllPoints().addAll(convertToPoints(routePoints));
        route.getWaypoints().addAll(extractWaypointsFrom(routePoints));

        return route;
    }

    /**
     * Copies the two id halves across the two Id types, which are distinct classes.
     */
    private Id createRouteId(com.privivio.sitaware.tactical.comms.service.layerandsymbolmodel.dom.Id id) {
        Id routeId = objectFactory.createId();

        routeId.setFirstLong(id.getFirstLong());
        routeId.setSecondLong(id.getSecondLong());

        return routeId;
    }

    private XMLGregorianCalendar convertDateToCalendar(Date date) {
        // The calendar is fixed to UTC so the start time does not depend on the machine time zone.
        GregorianCalendar calendar = new GregorianCalendar(TimeZone.getTimeZone("UTC"));
        calendar.setTime(date);

        return DomainObjectFactory.createXmlGregorianCalendar(calendar);
    }

    private String retrieveOwnUnitId() {
        return configService.readSetting(RouteExecutionSettings.OWN_UNIT_ID);
    }

    private Collection<RoutePoint> retrieveRoutePoints(Symbol symbol) {
        Location location = symbol.getLocation();
        // A symbol whose location is not a RouteLine gives an empty collection, so the route has
        // no points and no waypoints.
        if (location instanceof RouteLine) {
            RouteLine routeLine = (RouteLine) location;
            return routeLine.getPoints().getPoint();
        }
        return Collections.emptyList();
    }

    private Collection<Point> convertToPoints(Collection<RoutePoint> routePoints) {
        return routePoints.stream()
                .map(this::routePointToPoint)
                .collect(Collectors.toList());
    }

    private Point routePointToPoint(RoutePoint routePoint) {
        Point point = objectFactory.createPoint();

        point.setLatitude(routePoint.getLatitude());
        point.setLongitude(routePoint.getLongitude());
        // A missing altitude stays null; otherwise the value is cast to int.
        point.setAltitude(routePoint.getAltitude() != null ? (int) routePoint.getAltitude().getValue() : null);

        return point;
    }

    private Collection<Waypoint> extractWaypointsFrom(Collection<RoutePoint> routePoints) {
        List<Waypoint> waypoints = new LinkedList<>();
        // The counter rises only for waypoints, so points [plain, waypoint, plain, waypoint] give
        // waypoint indexes 1 and 2.
        int index = 0;
        for (RoutePoint routePoint : routePoints) {
            if (routePoint instanceof WayPoint) {
                WayPoint wayPoint = (WayPoint) routePoint;
                // Pre-increment makes the first waypoint index 1, not 0.
                waypoints.add(routePointToWaypoint(wayPoint, ++index));
            }
        }

        return waypoints;
    }

    private Waypoint routePointToWaypoint(WayPoint routePoint, int index) {
        Waypoint waypoint = objectFactory.createWaypoint();

        waypoint.setLatitude(routePoint.getLatitude());
        waypoint.setLongitude(routePoint.getLongitude());
        waypoint.setAltitude(routePoint.getAltitude() != null ? (int) routePoint.getAltitude().getValue() : null);
        // The estimated arrival time is passed through unchanged.
        waypoint.setArrivalTime(routePoint.getEstimatedArrivalTime());
        waypoint.setIndex(index);
        waypoint.setName(routePoint.getWayPointName());
        waypoint.setType(convertWayPointType(routePoint.getWayPointType()));
        waypoint.setComment(routePoint.getComment());

        return waypoint;
    }

    private WayPointType convertWayPointType(
            com.privivio.sitaware.tactical.comms.service.layerandsymbolmodel.dom.WayPointType wayPointType) {
        WayPointType wayPointDType;
        // The type must be non-null, since switching on a null enum throws NullPointerException.
        switch (wayPointType) {
            case FOLLOW_ROUTE:
                wayPointDType = WayPointType.FOLLOW_ROUTE;
                break;
            case FOLLOW_SUITABLE_ROAD_OR_TERRAIN:
                wayPointDType = WayPointType.FOLLOW_SUITABLE_ROAD_OR_TERRAIN;
                break;
            default:
                // Any type other than the two mapped ones leaves the waypoint type null.
                wayPointDType = null;
                break;
        }
        return wayPointDType;
    }
}
