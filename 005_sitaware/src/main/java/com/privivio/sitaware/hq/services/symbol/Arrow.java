/*
 * Holds an arrow geometry as one flat coordinate array; Jackson reads and writes the private
 * fields directly, because getter detection is switched off.
 */
package com.privivio.sitaware.hq.services.symbol;

import com.fasterxml.jackson.annotation.JsonAutoDetect;

/**
 * An arrow along its coordinates.
 */
@JsonAutoDetect(fieldVisibility = JsonAutoDetect.Visibility.ANY, getterVisibility = JsonAutoDetect.Visibility.NONE,
        isGetterVisibility = JsonAutoDetect.Visibility.NONE)
public class Arrow extends GeometryModel {

    private double[] coordinates;

    public Arrow() {
        // Sets the type so every arrow built with this constructor carries "arrow".
        setType("arrow");
    }

    public double[] getCoordinates() {
        return coordinates;
    }

    public void setCoordinates(double[] coordinates) {
        this.coordinates = coordinates;
    }
}
