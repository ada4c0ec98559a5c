/*
 * One segment of an honesty trace: a list of trace points built on the shared base object. Its
 * getter turns a missing list into an empty one.
 */
package com.privivio.sitaware.mobile.common.framework.route.internal.models.honestytrace;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

public class HonestyTraceSegment extends HonestyTraceObject {

    private List<HonestyTracePoint> points;

    public HonestyTraceSegment() {
    }

    public HonestyTraceSegment(UUID id, List<HonestyTracePoint> points) {
        super(id);
        this.points = points;
    }

    /**
     * Unlike the two-argument constructor, this one passes no id to the superclass, and it stores
     * the list as given without copying it.
     */
    public HonestyTraceSegment(List<HonestyTracePoint> points) {
        this.points = points;
    }

    public List<HonestyTracePoint> getPoints() {
        if (points == null) {
            this.points = new ArrayList<>();
        }
        return points;
    }

    public void setPoints(List<HonestyTracePoint> points) {
        this.points = points;
    }
}
