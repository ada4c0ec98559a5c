/*
 * Serializable bean of a GPX route point with plain accessors for its position, name, description,
 * route type and passage time.
 */
package com.privivio.sitaware.mobile.common.framework.route.internal.models;

import java.io.Serializable;

/**
 * A GPX way point, here a route point (rtept): its position, name, description, route type and passage time.
 */
public class WptType implements Serializable {

    /**
     * Primitive doubles default to 0.0, so an unset position reads as latitude 0, longitude 0.
     */
    private double lat;
    private double lon;
    private String name;
    private String desc;
    /**
     * The route type is free text, not checked against any set of values.
     */
    private String routeType;
    /**
     * A boxed Integer, so a point without a passage time carries null rather than 0.
     */
    private Integer passageTime;

    public double getLat() {
        return lat;
    }

    public void setLat(double lat) {
        this.lat = lat;
    }

    public double getLon() {
        return lon;
    }

    public void setLon(double lon) {
        this.lon = lon;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getDesc() {
        return desc;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    public String getRouteType() {
        return routeType;
    }

    public void setRouteType(String routeType) {
        this.routeType = routeType;
    }

    public Integer getPassageTime() {
        return passageTime;
    }

    public void setPassageTime(Integer passageTime) {
        this.passageTime = passageTime;
    }
}
