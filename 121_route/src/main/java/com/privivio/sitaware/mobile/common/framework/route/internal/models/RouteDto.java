/*
 * Immutable-reference carrier of the route values written to GPX: name, points, comment and speed,
 * all set once by the constructor. The point list is kept by reference, so its contents can still
 * change.
 */
package com.privivio.sitaware.mobile.common.framework.route.internal.models;

import com.privivio.sitaware.hq.services.symbol.RoutePoint;

import java.util.List;

/**
 * The parts of a route symbol that are written to GPX.
 */
public class RouteDto {

    private final String name;
    private final List<RoutePoint> routePoints;
    private final String comment;
    /**
     * A boxed Double, so a route without a speed can carry null.
     */
    private final Double speed;

    public RouteDto(String name, List<RoutePoint> routePoints, String comment, Double speed) {
        this.name = name;
        this.routePoints = routePoints;
        this.comment = comment;
        this.speed = speed;
    }

    public String getName() {
        return name;
    }

    public List<RoutePoint> getRoutePoints() {
        return routePoints;
    }

    public String getComment() {
        return comment;
    }

    public Double getSpeed() {
        return speed;
    }
}
