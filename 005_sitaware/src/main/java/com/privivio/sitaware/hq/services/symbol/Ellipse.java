/*
 * Holds an ellipse as a center point, two semi-axis lengths and an orientation. The constructor
 * sets the type to "ellipse", and Jackson serializes the fields directly.
 */
package com.privivio.sitaware.hq.services.symbol;

import com.fasterxml.jackson.annotation.JsonAutoDetect;

/**
 * An ellipse: its center, its semi-axes and the orientation of the major axis in degrees.
 */
@JsonAutoDetect(fieldVisibility = JsonAutoDetect.Visibility.ANY, getterVisibility = JsonAutoDetect.Visibility.NONE,
        isGetterVisibility = JsonAutoDetect.Visibility.NONE)
public class Ellipse extends GeometryModel {

    private double[] center;
    /**
     * Semi-axes and orientation are primitive doubles that default to 0.0; nothing checks that
     * semiMajorAxis is at least semiMinorAxis or that either is positive.
     */
    private double semiMajorAxis;
    private double semiMinorAxis;
    private double orientation;

    public Ellipse() {
        // Sets the type so every ellipse built here carries "ellipse".
        setType("ellipse");
    }

    public double[] getCenter() {
        return center;
    }

    public void setCenter(double[] center) {
        this.center = center;
    }

    public double getSemiMajorAxis() {
        return semiMajorAxis;
    }

    public void setSemiMajorAxis(double semiMajorAxis) {
        this.semiMajorAxis = semiMajorAxis;
    }

    public double getSemiMinorAxis() {
        return semiMinorAxis;
    }

    public void setSemiMinorAxis(double semiMinorAxis) {
        this.semiMinorAxis = semiMinorAxis;
    }

    public double getOrientation() {
        return orientation;
    }

    public void setOrientation(double orientation) {
        this.orientation = orientation;
    }
}
