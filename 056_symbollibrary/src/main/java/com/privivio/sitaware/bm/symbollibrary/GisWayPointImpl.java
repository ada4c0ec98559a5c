/*
 * Holds one route waypoint: its position, name, comment, estimated arrival time, follow-route flag
 * and owning route, plus a property map keyed by WayPointProperty. The map can override the
 * follow-route flag, because isFollowRoute consults it before the field. After construction only
 * the position, the map entries and a route that started as null can change. The copy constructor
 * carries over the plain fields and four map entries from another GisWayPoint.
 */
package com.privivio.sitaware.bm.symbollibrary;

import com.privivio.sitaware.commons.gis.GisPoint;
import com.privivio.sitaware.commons.gis.layer.symbol.GisWayPoint;
import com.privivio.sitaware.commons.gis.layer.symbol.RouteSymbol;
import com.privivio.sitaware.commons.gis.layer.symbol.WayPointProperty;
import com.privivio.sitaware.tactical.comms.service.layerandsymbolmodel.dom.WayPointType;

import java.util.HashMap;
import java.util.Map;

/**
 * An implementation of a simple GisWaypoint for SitAware
 */
public class GisWayPointImpl implements GisWayPoint {

    private GisPoint gisPoint;
    private Integer estimatedArrivalTime;
    private Boolean followRoute;
    private String name;
    private String comment;
    private RouteSymbol route;
    /**
     * Entries here take priority over the followRoute field in isFollowRoute; HashMap accepts null
     * values, so a key can be present with null.
     */
    private Map<WayPointProperty, Object> map = new HashMap<>();

    /**
     * Creates a new GisWayPointImpl
     *
     * @param gisPoint            the GisPoint of the new GisWayPoint
     * @param estimatedArrivalTime the estimated time of arrival for this waypoint
     * @param followRoute         specify whether the waypoint follows the route
     * @param name                name of the waypoint
     * @param comment             comment for the waypoint
     * @param route               route for the waypoint
     */
    public GisWayPointImpl(GisPoint gisPoint, Integer estimatedArrivalTime, Boolean followRoute, String name,
            String comment, RouteSymbol route) {
        this.estimatedArrivalTime = estimatedArrivalTime;
        this.followRoute = followRoute;
        this.gisPoint = gisPoint;
        this.name = name;
        this.comment = comment;
        this.route = route;
    }

    /**
     * Creates a new GisWayPointImpl from an existing GisWayPoint
     *
     * @param wayPoint the GisWayPoint to copy from
     */
    public GisWayPointImpl(GisWayPoint wayPoint) {
        // Fields are read through the source's getters, so the copied followRoute is the value the
        // source reports, including any map override it applies.
        this(wayPoint.getGisPoint(), wayPoint.getEstimatedArrivalTime(),
                wayPoint.isFollowRoute(), wayPoint.getName(), wayPoint.getComment(), wayPoint.getRoute());
        // Only these four properties are copied and any other entries in the source map are not. A
        // property the source lacks is stored here as a null entry, which getWayPointProperty and
        // isFollowRoute treat the same as absent.
        setWayPointProperty(WayPointProperty.WAYPOINT_SIMPLE_POINT,
                wayPoint.getWayPointProperty(WayPointProperty.WAYPOINT_SIMPLE_POINT));
        setWayPointProperty(WayPointProperty.WAYPOINT_ETA,
                wayPoint.getWayPointProperty(WayPointProperty.WAYPOINT_ETA));
        setWayPointProperty(WayPointProperty.WAYPOINT_FOLLOW_ROUTE,
                wayPoint.getWayPointProperty(WayPointProperty.WAYPOINT_FOLLOW_ROUTE));
        setWayPointProperty(WayPointProperty.WAYPOINT_NAME,
                wayPoint.getWayPointProperty(WayPointProperty.WAYPOINT_NAME));
    }

    @Override
    public GisPoint getGisPoint() {
        return gisPoint;
    }

    @Override
    public void setGisPoint(GisPoint gisPoint) {
        this.gisPoint = gisPoint;
    }

    @Override
    public String getName() {
        return name;
    }

    @Override
    public Integer getEstimatedArrivalTime() {
        return estimatedArrivalTime;
    }

    @Override
    public Boolean isFollowRoute() {
        // A non-null WAYPOINT_FOLLOW_ROUTE entry wins: the result is true only when it equals
        // WayPointType.FOLLOW_ROUTE and false for any other value. Without that entry the field is
        // returned, and it may be null.
        Object wpfrProperty = map.get(WayPointProperty.WAYPOINT_FOLLOW_ROUTE);
        if (wpfrProperty != null) {
            return WayPointType.FOLLOW_ROUTE.equals(wpfrProperty);
        }

        return followRoute;
    }

    @Override
    public Object getWayPointProperty(WayPointProperty property) {
        return map.get(property);
    }

    @Override
    public void setWayPointProperty(WayPointProperty property, Object obj) {
        map.put(property, obj);
    }

    @Override
    public String getComment() {
        return comment;
    }

    public Object getId() {
        return null;
    }

    @Override
    public void setRoute(RouteSymbol route) {
        // The route can be set only while none is held; any later call throws, even with the same
        // route.
        if (this.route == null) {
            this.route = route;
        }
        else {
            throw new IllegalStateException("Changing of the route is not allowed for way points");
        }
    }

    @Override
    public RouteSymbol getRoute() {
        return route;
    }
}
