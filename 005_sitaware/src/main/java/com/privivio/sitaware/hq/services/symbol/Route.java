/*
 * Describes a route geometry as a list of route points, tagged with the type route when
 * constructed.
 */
package com.privivio.sitaware.hq.services.symbol;

import com.fasterxml.jackson.annotation.JsonAutoDetect;
import java.util.List;

/**
 * A route through its route points.
 */
@JsonAutoDetect(fieldVisibility = JsonAutoDetect.Visibility.ANY, getterVisibility = JsonAutoDetect.Visibility.NONE,
        isGetterVisibility = JsonAutoDetect.Visibility.NONE)
public class Route extends GeometryModel {

    private List<RoutePoint> points;

    public Route() {
        setType("route");
    }

    public List<RoutePoint> getPoints() {
        return points;
    }

    /**
     * Stores the caller's list itself, not a copy, so the route and the caller share it.
     */
    public void setPoints(List<RoutePoint> points) {
        this.points = points;
    }
}
