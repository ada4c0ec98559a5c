package com.privivio.sitaware.bm.bookmarks.models;

import com.privivio.sitaware.commons.gis.GisPoint;

import java.util.Objects;

/**
 * The position of a coordinate bookmark. Equal positions are equal, so bookmarks of the same place
 * and name are one item.
 */
public class Coordinate {
    public double latitude;
    public double longitude;

    /**
     * Used when a bookmark is read from the settings.
     */
    public Coordinate() {
    }

    public Coordinate(GisPoint point) {
        this.latitude = point.latitude;
        this.longitude = point.longitude;
    }

    @Override
    public boolean equals(Object o) {
        if (!(o instanceof Coordinate)) {
            return false;
        }
        Coordinate that = (Coordinate) o;
        return latitude == that.latitude && longitude == that.longitude;
    }

    @Override
    public int hashCode() {
        return Objects.hash(latitude, longitude);
    }
}
