/*
 * Holds one timed position as a mutable serializable bean, built whole through the three-argument
 * constructor or built empty and filled through the setters.
 */
package com.privivio.sitaware.mobile.common.framework.route.internal.models.honestytrace;

import java.io.Serializable;

/**
 * A point of an honesty trace: where the unit was at a time, in milliseconds since the epoch.
 */
public class HonestyTracePoint implements Serializable {

    private double latitude;
    private double longitude;
    private long time;

    /**
     * Leaves latitude and longitude at 0.0 and time at 0 until the setters run, so an unset point
     * cannot be told from a real point at zero.
     */
    public HonestyTracePoint() {
    }

    public HonestyTracePoint(double latitude, double longitude, long time) {
        this.latitude = latitude;
        this.longitude = longitude;
        this.time = time;
    }

    public double getLatitude() {
        return latitude;
    }

    public void setLatitude(double latitude) {
        this.latitude = latitude;
    }

    public double getLongitude() {
        return longitude;
    }

    public void setLongitude(double longitude) {
        this.longitude = longitude;
    }

    public long getTime() {
        return time;
    }

    public void setTime(long time) {
        this.time = time;
    }
}
