/*
 * A named, coloured trace of segments that takes its UUID from HonestyTraceObject. The no-argument
 * and name-only constructors call that class's default constructor, which assigns a random UUID.
 * The three-argument constructor keeps the id it is given. Segments are created lazily like the
 * other model lists.
 */
package com.privivio.sitaware.mobile.common.framework.route.internal.models.honestytrace;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

/**
 * An honesty trace: the track a unit has moved along, as segments of timed points, with its name and display colour.
 */
public class HonestyTrace extends HonestyTraceObject {

    private String name;
    /**
     * The colour is held as text; its format is not checked.
     */
    private String color;
    private List<HonestyTraceSegment> segments;

    public HonestyTrace() {
    }

    public HonestyTrace(String name) {
        this.name = name;
    }

    /**
     * Passes the id on unchanged, so a trace built this way keeps a known identity.
     */
    public HonestyTrace(UUID id, String name, String color) {
        super(id);
        this.name = name;
        this.color = color;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getColor() {
        return color;
    }

    public void setColor(String color) {
        this.color = color;
    }

    /**
     * Creates an empty list on first call and returns the stored list, so added segments stay on
     * the trace.
     */
    public List<HonestyTraceSegment> getSegments() {
        if (segments == null) {
            this.segments = new ArrayList<>();
        }
        return segments;
    }

    public void setSegments(List<HonestyTraceSegment> segments) {
        this.segments = segments;
    }
}
