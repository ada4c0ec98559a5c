/*
 * Holds several polylines in one geometry, with the type fixed to "multipolyline" by the
 * constructor.
 */
package com.privivio.sitaware.hq.services.symbol;

import com.fasterxml.jackson.annotation.JsonAutoDetect;

/**
 * Several polylines, each as longitude, latitude pairs.
 */
@JsonAutoDetect(fieldVisibility = JsonAutoDetect.Visibility.ANY, getterVisibility = JsonAutoDetect.Visibility.NONE,
        isGetterVisibility = JsonAutoDetect.Visibility.NONE)
public class MultiPolyline extends GeometryModel {

    /**
     * Each inner array is one polyline, and inner lengths may differ; the outer array is kept by
     * reference.
     */
    private double[][] coordinates;

    public MultiPolyline() {
        setType("multipolyline");
    }

    public double[][] getCoordinates() {
        return coordinates;
    }

    public void setCoordinates(double[][] coordinates) {
        this.coordinates = coordinates;
    }
}
