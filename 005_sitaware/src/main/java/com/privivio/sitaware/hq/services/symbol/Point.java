package com.privivio.sitaware.hq.services.symbol;

import com.fasterxml.jackson.annotation.JsonAutoDetect;

/**
 * One or more points as longitude, latitude pairs; the type tells whether they form a point, a
 * multipoint, a polyline or a polygon.
 */
@JsonAutoDetect(fieldVisibility = JsonAutoDetect.Visibility.ANY, getterVisibility = JsonAutoDetect.Visibility.NONE,
        isGetterVisibility = JsonAutoDetect.Visibility.NONE)
public class Point extends GeometryModel {

    private double[] coordinates;

    public Point() {
        setType("point");
    }

    public Point(double longitude, double latitude) {
        this();
        this.coordinates = new double[] {longitude, latitude};
    }

    public double[] getCoordinates() {
        return coordinates;
    }

    public void setCoordinates(double[] coordinates) {
        this.coordinates = coordinates;
    }
}
