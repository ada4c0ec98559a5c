/*
 * Describes a rectangle geometry that tags itself with the type rectangle on construction and
 * otherwise just holds its fields, which Jackson serializes directly rather than through the
 * getters.
 */
package com.privivio.sitaware.hq.services.symbol;

import com.fasterxml.jackson.annotation.JsonAutoDetect;

/**
 * A rectangle: its center, its half width, its height and its orientation in degrees.
 */
@JsonAutoDetect(fieldVisibility = JsonAutoDetect.Visibility.ANY, getterVisibility = JsonAutoDetect.Visibility.NONE,
        isGetterVisibility = JsonAutoDetect.Visibility.NONE)
public class Rectangle extends GeometryModel {

    /**
     * Stored by reference: setCenter keeps the caller's array, so later changes to that array show
     * here.
     */
    private double[] center;
    private double width;
    private double height;
    private double orientation;

    public Rectangle() {
        setType("rectangle");
    }

    public double[] getCenter() {
        return center;
    }

    public void setCenter(double[] center) {
        this.center = center;
    }

    public double getWidth() {
        return width;
    }

    public void setWidth(double width) {
        this.width = width;
    }

    public double getHeight() {
        return height;
    }

    public void setHeight(double height) {
        this.height = height;
    }

    public double getOrientation() {
        return orientation;
    }

    /**
     * The orientation is stored as given; no normalising of degrees into a range is done.
     */
    public void setOrientation(double orientation) {
        this.orientation = orientation;
    }
}
