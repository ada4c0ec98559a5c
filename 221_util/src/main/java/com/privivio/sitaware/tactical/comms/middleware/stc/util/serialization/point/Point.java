/*
 * Holds a geographic position as two long fraction values, created either from fractions directly
 * or from degrees converted by the default DataManipulation instance; the degree getters convert
 * back through that same instance after narrowing each fraction to int.
 */
package com.privivio.sitaware.tactical.comms.middleware.stc.util.serialization.point;

import com.privivio.sitaware.framework.utility.io.DataManipulation;

public class Point {

    private long latitudeFraction;
    private long longiudeFraction;

    public Point(long latitudeFraction, long longitudeFraction) {
        this.latitudeFraction = latitudeFraction;
        this.longiudeFraction = longitudeFraction;
    }

    /**
     * Degrees are converted once here, so the fraction getters return the stored converted values
     * rather than the doubles passed in.
     */
    public Point(double latitudeDegrees, double longitudeDegrees) {
        this.latitudeFraction = DataManipulation.getDefault().getLatitudeFraction(latitudeDegrees);
        this.longiudeFraction = DataManipulation.getDefault().getLongitudeFraction(longitudeDegrees);
    }

    public long getLatitudeFraction() {
        return this.latitudeFraction;
    }

    public long getLongitudeFraction() {
        return this.longiudeFraction;
    }

    public double getLatitude() {
        return DataManipulation.getDefault().getLatitudeDegreesFromFraction((int) getLatitudeFraction());
    }

    public double getLongitude() {
        return DataManipulation.getDefault().getLongitudeDegreesFromFraction((int) getLongitudeFraction());
    }
}
