/*
 * Holds the time and coordinates of an expired track position as an immutable serializable value,
 * with field-wise equality, hashing and a readable string form.
 */
package com.privivio.sitaware.tactical.comms.service.fft.gateway.internalapi.model;

import java.io.Serializable;
import java.util.Objects;

/**
 * The last position of a track whose position has expired, with the time it was taken.
 */
public class ExpiredPosition implements Serializable {
    /**
     * Final fields, set once in the constructor; there are no setters.
     */
    private final long timeOfPosition;
    private final double latitude;
    private final double longitude;

    public ExpiredPosition(long timeOfPosition, double latitude, double longitude) {
        this.timeOfPosition = timeOfPosition;
        this.latitude = latitude;
        this.longitude = longitude;
    }

    public long getTimeOfPosition() {
        return timeOfPosition;
    }

    public double getLatitude() {
        return latitude;
    }

    public double getLongitude() {
        return longitude;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (o == null || getClass() != o.getClass()) {
            return false;
        }
        ExpiredPosition that = (ExpiredPosition) o;
        // Double.compare treats NaN as equal to itself and separates 0.0 from -0.0, which matches
        // the boxed Double hashing that Objects.hash uses below, so equal objects hash alike.
        return timeOfPosition == that.timeOfPosition && Double.compare(latitude, that.latitude) == 0
                && Double.compare(longitude, that.longitude) == 0;
    }

    @Override
    public int hashCode() {
        return Objects.hash(timeOfPosition, latitude, longitude);
    }

    @Override
    public String toString() {
        return "ExpiredPosition{timeOfPosition=" + timeOfPosition + ", latitude=" + latitude + ", longitude=" + longitude + '}';
    }
}
