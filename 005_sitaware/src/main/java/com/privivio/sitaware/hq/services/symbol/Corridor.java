/*
 * Holds a corridor as the coordinates of its center line plus a width, with the type fixed to
 * "corridor" by the constructor.
 */
package com.privivio.sitaware.hq.services.symbol;

import com.fasterxml.jackson.annotation.JsonAutoDetect;

/**
 * A corridor along its center line coordinates, with its width.
 */
@JsonAutoDetect(fieldVisibility = JsonAutoDetect.Visibility.ANY, getterVisibility = JsonAutoDetect.Visibility.NONE,
        isGetterVisibility = JsonAutoDetect.Visibility.NONE)
public class Corridor extends GeometryModel {

    private double[] coordinates;
    /**
     * Primitive double, so a width that was never set reads as 0.0 rather than null.
     */
    private double width;

    public Corridor() {
        setType("corridor");
    }

    public double[] getCoordinates() {
        return coordinates;
    }

    public void setCoordinates(double[] coordinates) {
        this.coordinates = coordinates;
    }

    public double getWidth() {
        return width;
    }

    public void setWidth(double width) {
        this.width = width;
    }
}
