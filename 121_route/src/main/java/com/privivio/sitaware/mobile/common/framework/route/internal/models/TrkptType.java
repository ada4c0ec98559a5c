/*
 * Serializable bean of one GPX track point with plain accessors.
 */
package com.privivio.sitaware.mobile.common.framework.route.internal.models;

import java.io.Serializable;

/**
 * A GPX track point (trkpt): its position, time as written in the file, and description.
 */
public class TrkptType implements Serializable {

    /**
     * Primitive doubles default to 0.0, so an unset position cannot be told from latitude 0,
     * longitude 0.
     */
    private double lat;
    private double lon;
    /**
     * Kept as the text found in the file; the class does not parse it.
     */
    private String time;
    private String desc;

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

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public String getDesc() {
        return desc;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }
}
