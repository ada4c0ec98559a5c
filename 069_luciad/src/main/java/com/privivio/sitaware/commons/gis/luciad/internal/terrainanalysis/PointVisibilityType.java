package com.privivio.sitaware.commons.gis.luciad.internal.terrainanalysis;

/**
 * The possible visibility states for a point in the Line of Sight calculations.
 */
public enum PointVisibilityType {
    /** The point is visible */
    VISIBLE,
    /** The point is invisible */
    INVISIBLE,
    /** The visibility of the point is unknown */
    UNKNOWN
}
