package com.privivio.sitaware.commons.gis.luciad.internal.terrainanalysis;

import com.privivio.sitaware.commons.gis.GisPoint;

import java.io.Serializable;

/**
 * Descriptor of a single point that represent part of a Line of Sight.
 */
public class LineOfSightPointVisibilityDescriptor implements Serializable {

    /**
     * All fields are final and set once in the constructor. Serializing this object also requires
     * GisPoint to be serializable.
     */
    private final GisPoint point;
    /**
     * LineOfSightCalculator fills this with the terrain elevation at the point.
     */
    private final double altitude;
    private final PointVisibilityType visibilityType;

    /**
     * Default constructor
     *
     * @param point the geographical point
     * @param altitude the altitude of the point
     * @param visibilityType The visibility type of this point
     */
    public LineOfSightPointVisibilityDescriptor(final GisPoint point, final double altitude, final PointVisibilityType visibilityType) {
        this.point = point;
        this.altitude = altitude;
        this.visibilityType = visibilityType;
    }

    /**
     * Returns the point.
     *
     * @return the point
     */
    public GisPoint getPoint() {
        return point;
    }

    /**
     * Returns the altitude.
     *
     * @return the altitude
     */
    public double getAltitude() {
        return altitude;
    }

    /**
     * Returns the point visibility type.
     *
     * @return the visibility type
     */
    public PointVisibilityType getVisibilityType() {
        return visibilityType;
    }
}
