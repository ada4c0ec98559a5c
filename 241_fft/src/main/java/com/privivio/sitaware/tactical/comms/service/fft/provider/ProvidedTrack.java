/*
 * Carries one externally provided track as a mutable, serializable bean of id, latitude, longitude
 * and last update time. Equality and hashing cover all four fields, and clone rebuilds the object
 * through the four-argument constructor.
 */
package com.privivio.sitaware.tactical.comms.service.fft.provider;

import com.privivio.sitaware.framework.utility.internalapi.JapiAnnotations;

import java.io.Serializable;
import java.util.Objects;

/**
 * The position of a track given by an external track provider.
 */
@JapiAnnotations.SDKUsersImplement
@Deprecated
public class ProvidedTrack implements Cloneable, Serializable {
    /**
     * A fixed serialVersionUID keeps serialized instances readable across compiles while the field
     * layout stays compatible.
     */
    private static final long serialVersionUID = 3898420334221445367L;

    private String trackId;

    /**
     * Boxed, so a default-constructed instance holds null here until a setter or the full
     * constructor runs, and the primitive getters unbox whatever is stored.
     */
    private Double latitude;

    private Double longitude;

    private Long lastUpdatedTime;

    @Deprecated
    public ProvidedTrack() {}

    @Deprecated
    public ProvidedTrack(String trackId, double latitude, double longitude, long lastUpdatedTime) {
        this.trackId = trackId;
        this.latitude = latitude;
        this.longitude = longitude;
        this.lastUpdatedTime = lastUpdatedTime;
    }

    @Deprecated
    public String getTrackId() {
        return trackId;
    }

    @Deprecated
    public void setTrackId(String trackId) {
        this.trackId = trackId;
    }

    @Deprecated
    public double getLatitude() {
        return latitude;
    }

    @Deprecated
    public void setLatitude(double latitude) {
        this.latitude = latitude;
    }

    @Deprecated
    public double getLongitude() {
        return longitude;
    }

    @Deprecated
    public void setLongitude(double longitude) {
        this.longitude = longitude;
    }

    @Deprecated
    public long getLastUpdatedTime() {
        return lastUpdatedTime;
    }

    @Deprecated
    public void setLastUpdatedTime(long lastUpdatedTime) {
        this.lastUpdatedTime = lastUpdatedTime;
    }

    @Deprecated
    @Override
    public Object clone() {
        // Clone goes through the getters, so all four fields must be set first; the copy is a new
        // object equal to this one and shares the immutable String id.
        return new ProvidedTrack(getTrackId(), getLatitude(), getLongitude(), getLastUpdatedTime());
    }

    @Deprecated
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        ProvidedTrack that = (ProvidedTrack) o;

        // Objects.equals on the boxed Double uses Double.equals, so NaN matches NaN while 0.0 and
        // -0.0 differ.
        return Objects.equals(lastUpdatedTime, that.lastUpdatedTime) && Objects.equals(latitude, that.latitude)
                && Objects.equals(longitude, that.longitude) && Objects.equals(trackId, that.trackId);
    }

    @Deprecated
    @Override
    public int hashCode() {
        return Objects.hash(trackId, latitude, longitude, lastUpdatedTime);
    }
}
