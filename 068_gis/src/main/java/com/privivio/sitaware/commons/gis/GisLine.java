/*
 * Holds the two end points of a GIS line in final fields and prints them as "GisLine [pointA -
 * pointB]".
 */
package com.privivio.sitaware.commons.gis;

import java.io.Serializable;

/**
 * Represents a line in GIS between two points.
 */
public final class GisLine implements Serializable {

    public final GisPoint pointA;
    public final GisPoint pointB;

    /**
     * Neither point is checked, so a null end is kept and printed as "null".
     */
    public GisLine(GisPoint pointA, GisPoint pointB) {
        this.pointA = pointA;
        this.pointB = pointB;
    }

    @Override
    public String toString() {
        return "GisLine [" + pointA + " - " + pointB + "]";
    }
}
