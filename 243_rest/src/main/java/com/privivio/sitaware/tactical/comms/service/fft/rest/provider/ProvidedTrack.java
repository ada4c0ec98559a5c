/*
 * Holds one track's identifier, latitude, longitude and last-update time as a serializable,
 * cloneable value whose equals and hashCode use all four fields. The fields are boxed, so an
 * instance from the no-argument constructor starts with nulls. The four-argument constructor or
 * the setters must fill them before the getters, clone, equals or hashCode run, since those read
 * the fields as primitives.
 */
package com.privivio.sitaware.tactical.comms.service.fft.rest.provider;

import com.privivio.sitaware.framework.utility.internalapi.JapiAnnotations;

import java.io.Serializable;
import java.util.Objects;

@Deprecated
@JapiAnnotations.SDKUsersImplement
public class ProvidedTrack implements Cloneable, Serializable {
	private static final long serialVersionUID = 3898420334221445367L;

    private String trackId;

    /**
     * Boxed, so it is null after the no-argument constructor; the primitive getter and setter
     * unbox and box it.
     */
    private Double latitude;

    private Double longitude;

    private Long lastUpdatedTime;

    /**
     * Leaves every field null; set all four before reading any of them.
     */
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
        // Builds a new instance through the getters instead of calling Object.clone, so every
        // field must already be set.
        return new ProvidedTrack(getTrackId(), getLatitude(), getLongitude(), getLastUpdatedTime());
    }

    @Deprecated
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        ProvidedTrack that = (ProvidedTrack) o;

        if (!Objects.equals(lastUpdatedTime, that.lastUpdatedTime)) return false;
        // Double.compare counts NaN as equal to NaN and tells 0.0 apart from -0.0, unlike ==.
        if (Double.compare(that.latitude, latitude) != 0) return false;
        if (Double.compare(that.longitude, longitude) != 0) return false;
        if (trackId != null ? !trackId.equals(that.trackId) : that.trackId != null) return false;

        return true;
    }

    @Deprecated
    @Override
    public int hashCode() {
        int result;
        long temp;
        result = trackId != null ? trackId.hashCode() : 0;
        // Folds the 64 bits into 32 by XORing the high and low halves; a zero coordinate adds 0.
        temp = latitude != 0 ? Double.doubleToLongBits(latitude) : 0;
        result = 31 * result + (int) (temp ^ (temp >>> 32));
        temp = longitude != 0 ? Double.doubleToLongBits(longitude) : 0;
        result = 31 * result + (int) (temp ^ (temp >>> 32));
        // The timestamp is folded the same way: 5 gives 5, while 2^32 gives 1.
        result = 31 * result + (int) (lastUpdatedTime ^ (lastUpdatedTime >>> 32));
        return result;
    }
}
