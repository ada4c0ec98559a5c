/*
 * Holds one route point as plain fields that Jackson serializes directly; unlike Point, Route and
 * Rectangle, it has no constructor that sets a geometry type.
 */
package com.privivio.sitaware.hq.services.symbol;

import com.fasterxml.jackson.annotation.JsonAutoDetect;

/**
 * A point of a route: its coordinates (longitude, latitude), name, comment, route type and times.
 */
@JsonAutoDetect(fieldVisibility = JsonAutoDetect.Visibility.ANY, getterVisibility = JsonAutoDetect.Visibility.NONE,
        isGetterVisibility = JsonAutoDetect.Visibility.NONE)
public class RoutePoint extends GeometryModel {

    private double[] coordinates;
    private String name;
    private String comment;
    /**
     * A plain string, so any value is accepted here; nothing in this class checks it.
     */
    private String routeType;
    /**
     * Both times are boxed, so a point with no arrival or passage time keeps null rather than 0.
     */
    private Long arrivalTime;
    private Integer passageTime;

    public double[] getCoordinates() {
        return coordinates;
    }

    /**
     * Keeps the caller's array itself, so later changes to it show in this point.
     */
    public void setCoordinates(double[] coordinates) {
        this.coordinates = coordinates;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getComment() {
        return comment;
    }

    public void setComment(String comment) {
        this.comment = comment;
    }

    public String getRouteType() {
        return routeType;
    }

    public void setRouteType(String routeType) {
        this.routeType = routeType;
    }

    public Long getArrivalTime() {
        return arrivalTime;
    }

    public void setArrivalTime(Long arrivalTime) {
        this.arrivalTime = arrivalTime;
    }

    public Integer getPassageTime() {
        return passageTime;
    }

    public void setPassageTime(Integer passageTime) {
        this.passageTime = passageTime;
    }
}
