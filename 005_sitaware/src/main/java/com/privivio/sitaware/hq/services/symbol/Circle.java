/*
 * Holds a circle geometry as two coordinate arrays, the center and one point on the edge. The
 * constructor fixes its type as "circle".
 */
package com.privivio.sitaware.hq.services.symbol;

import com.fasterxml.jackson.annotation.JsonAutoDetect;

/**
 * A circle: its center and a point on its periphery.
 */
@JsonAutoDetect(fieldVisibility = JsonAutoDetect.Visibility.ANY, getterVisibility = JsonAutoDetect.Visibility.NONE,
        isGetterVisibility = JsonAutoDetect.Visibility.NONE)
public class Circle extends GeometryModel {

    private double[] center;
    /**
     * No radius is stored; it follows from the distance between center and periphery.
     */
    private double[] periphery;

    public Circle() {
        setType("circle");
    }

    public double[] getCenter() {
        return center;
    }

    public void setCenter(double[] center) {
        this.center = center;
    }

    public double[] getPeriphery() {
        return periphery;
    }

    public void setPeriphery(double[] periphery) {
        this.periphery = periphery;
    }
}
