/*
 * Immutable latitude/longitude pair whose range is checked at construction, with value-based
 * equality and hashing so that equal coordinates behave as the same point in hash-based
 * collections.
 */
package com.privivio.sitaware.commons.gis;

import java.io.Serializable;

/**
 * Represents point in GIS, given as latitude/longitude.
 */
public final class GisPoint implements Serializable{

    public final double latitude;
    public final double longitude;

    public GisPoint(double latitude, double longitude) {
        // The check runs before the final fields are set, so an out-of-range point never exists;
        // bounds are inclusive, e.g. (90, -180) is accepted while (90.5, 0) throws
        // IllegalArgumentException.
        checkCoordinates(latitude, longitude);
        this.latitude = latitude;
        this.longitude = longitude;
    }
    
    //Latitude must be between -90 and +90. Longitude must be between -180 and +180
    private void checkCoordinates(final double latitude, final double longitude) {
        if (latitude < -90 || latitude > 90 || longitude < -180 || longitude > 180) {
            throw new IllegalArgumentException("Invalid coordinates provided. "
                    + "Latitude must be between -90 and 90. "
                    + "Longitude must be between -180 and 180. "
                    + "Passed latitude: " + latitude + ", "
                    + "longitude: " + longitude);
        }
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (o == null || getClass() != o.getClass()) {
            return false;
        }
        GisPoint gisPoint = (GisPoint) o;
        // Double.compare compares exact values, so two points are equal only when both coordinates
        // match exactly, and 0.0 and -0.0 count as different.
        if (Double.compare(gisPoint.latitude, latitude) != 0) {
            return false;
        }
        if (Double.compare(gisPoint.longitude, longitude) != 0) {
            return false;
        }
        return true;
    }

    @Override
    public int hashCode() {
        int result;
        long temp;
        // Since -0.0 != +0.0 is false, both zeros hash as 0L; each 64-bit value is folded to an
        // int by XOR of its halves, then combined as 31 * latHash + lonHash.
        temp = latitude != +0.0d ? Double.doubleToLongBits(latitude) : 0L;
        result = (int) (temp ^ (temp >>> 32));
        temp = longitude != +0.0d ? Double.doubleToLongBits(longitude) : 0L;
        result = 31 * result + (int) (temp ^ (temp >>> 32));
        return result;
    }

    @Override
    public String toString() {
        return "GisPoint Latitude: " + latitude + " Longitude: " + longitude;
    }
}
