/*
 * Immutable trace point holding latitude, longitude, an optional time and the isNoGpsEndPoint
 * flag, all set once in the constructor.
 */
package com.privivio.sitaware.commons.gis.layer;

import java.util.Date;

/**
 * The class contains a position of the honesty trace point and relative data
 */
public class HonestyTracePoint {

    private final Date time;
    private final boolean isNoGpsEndPoint;
    private final double latitude;
    private final double longitude;

    public HonestyTracePoint(double latitude, double longitude, Date time, boolean isNoGpsEndPoint) {
        this.time = time;
        this.isNoGpsEndPoint = isNoGpsEndPoint;
        this.latitude = latitude;
        this.longitude = longitude;
    }

    /**
     * A null time is reported as new Date(0), the start of the epoch, so callers never get null; a
     * new Date object is made on each such call.
     */
    public Date getTime() {
        return time == null ? new Date(0): time;
    }

    public boolean isNoGpsEndPoint() {
        return isNoGpsEndPoint;
    }

    public double getLatitude() {
        return latitude;
    }

    public double getLongitude() {
        return longitude;
    }
}
