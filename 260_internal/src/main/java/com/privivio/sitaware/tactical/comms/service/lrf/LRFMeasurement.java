/*
 * Holds one measurement of the deprecated first LRF service: time, bearing and distance as plain
 * doubles, plus the device latitude and longitude. LRFDeviceMeasurement.fromOld turns it into the
 * newer form.
 */
package com.privivio.sitaware.tactical.comms.service.lrf;

/**
 * A measurement of the first LRF service: bearing in degrees and distance in meters from the
 * position of the device.
 *
 * @deprecated use {@link LRFMeasurement2}.
 */
@Deprecated
public class LRFMeasurement {
    private long measurementTime;
    /**
     * A plain number with no direction reference; fromOld reads it as a true-north bearing.
     */
    private double bearing;
    private double distance;
    /**
     * Latitude and longitude of the device, with no altitude; fromOld puts them in a Position
     * whose altitude is null.
     */
    private double latitude;
    private double longitude;

    public LRFMeasurement() {
    }

    /**
     * Bearing and distance are adjacent doubles, so swapping them by mistake still compiles.
     */
    public LRFMeasurement(long measurementTime, double bearing, double distance, double latitude, double longitude) {
        this.measurementTime = measurementTime;
        this.bearing = bearing;
        this.distance = distance;
        this.latitude = latitude;
        this.longitude = longitude;
    }

    public long getMeasurementTime() {
        return measurementTime;
    }

    public void setMeasurementTime(long measurementTime) {
        this.measurementTime = measurementTime;
    }

    public double getBearing() {
        return bearing;
    }

    public void setBearing(double bearing) {
        this.bearing = bearing;
    }

    public double getDistance() {
        return distance;
    }

    public void setDistance(double distance) {
        this.distance = distance;
    }

    public double getLatitude() {
        return latitude;
    }

    public void setLatitude(double latitude) {
        this.latitude = latitude;
    }

    public double getLongitude() {
        return longitude;
    }

    public void setLongitude(double longitude) {
        this.longitude = longitude;
    }
}
