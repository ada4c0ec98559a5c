package com.privivio.sitaware.mobile.common.services.gpxclient.model;

import com.privivio.sitaware.mobile.common.framework.route.internal.models.honestytrace.HonestyTracePoint;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * The points of an honesty trace segment, wrapped so that the list is stored as one serialized column.
 */
public class PointsObject implements Serializable {

    private final ArrayList<HonestyTracePoint> points;

    public PointsObject(List<HonestyTracePoint> points) {
        this.points = new ArrayList<>(points);
    }

    public List<HonestyTracePoint> getPoints() {
        return points;
    }
}
