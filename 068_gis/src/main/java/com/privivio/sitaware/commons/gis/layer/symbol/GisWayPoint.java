package com.privivio.sitaware.commons.gis.layer.symbol;

import com.privivio.sitaware.commons.gis.GisPoint;
import com.privivio.sitaware.commons.gis.layer.GisModelObject;

/**
 * GIS WayPoint model object
 */
public interface GisWayPoint extends GisModelObject {

    /**
     * Get point of the WayPoint
     *
     * @return GisPoint
     */
    GisPoint getGisPoint();

    /**
     * Sets the position of way point
     * @param gisPoint The position
     */
    void setGisPoint(GisPoint gisPoint);

    /**
     * @return The name of the way point
     */
    String getName();

    /**
     * @return the estimated arrival time
     */
    Integer getEstimatedArrivalTime();

    /**
     * Defines if the way point follows the route.
     *
     * @return true if the route is followed
     */
    Boolean isFollowRoute();
    
    /**
     * Gets way point property {@code WayPointProperty} of the way point
     *
     * @param wayPointProperty The way point property to get the value from
     * @return the object stored on the property
     */
    Object getWayPointProperty(WayPointProperty wayPointProperty);

    /**
     * Stores WayPointProperty and value for way point
     *
     * @param wayPointProperty Way point property to be stored
     * @param value            The value of the way point property
     */
    void setWayPointProperty(WayPointProperty wayPointProperty, Object value);

    /**
     * Get the comment of the way point
     *
     * @return A comment to show in annotation
     */
    String getComment();

    /**
     * Set the route
     * @param route The route of the way point
     */
    void setRoute(RouteSymbol route);
    
    /**
     * Gets the route of the way point.
     *
     * @return The route
     */
    RouteSymbol getRoute();
}
