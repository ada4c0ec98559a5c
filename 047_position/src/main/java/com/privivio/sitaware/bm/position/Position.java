package com.privivio.sitaware.bm.position;

/**
 * The own position: a latitude and a longitude in decimal degrees.
 */
public class Position {

    private final double latitude;
    private final double longitude;

    public Position(double latitude, double longitude) {
        this.latitude = latitude;
        this.longitude = longitude;
    }

    public double getLatitude() {
        return latitude;
    }

    public double getLongitude() {
        return longitude;
    }
}
