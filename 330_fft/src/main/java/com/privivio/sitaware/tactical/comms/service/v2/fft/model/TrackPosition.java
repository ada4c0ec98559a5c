package com.privivio.sitaware.tactical.comms.service.v2.fft.model;

import com.privivio.sitaware.framework.utility.internalapi.JapiAnnotations;

import java.io.Serializable;
import java.util.UUID;

/**
 * Class describing the geodata of a local track.
 *
 */
@JapiAnnotations.SDKProvidedService
public class TrackPosition implements Serializable{
    private static final long serialVersionUID = 1L;
    private final UUID trackId;

    /**
     * An epoch time indicating when this position was reported.
     */
    private final long positionReportTime;

    private final double latitude;
    private final double longitude;

    /**
     * Construct a track position with the provided trackId.
     *
     * @param trackId The trackId of the track.
     * @param positionReportTime An epoch time indicating when this position was reported.
     * @param latitude the latitude of the track.
     * @param longitude the longitude of the track.
     */
    public TrackPosition(UUID trackId, long positionReportTime, double latitude, double longitude) {
        // A null trackId is rejected here, so trackId is never null afterwards and hashCode can
        // call it directly.
        if (trackId == null) {
            throw new IllegalArgumentException("TrackId cannot be null.");
        }
        this.trackId = trackId;
        this.positionReportTime = positionReportTime;
        this.latitude = latitude;
        this.longitude = longitude;
    }

    /**
     * Gets the <code>trackId</code> of the track this position represents.
     *
     * @return The trackId of the track.
     */
    public UUID getTrackId() {
        return trackId;
    }

    /**
     * The timestamp indicating when this position was created.
     *
     * @return An epoch time indicating when this position was reported.
     */
    public long getPositionReportTime() {
        return positionReportTime;
    }

    /**
     * Gets the latitude value.
     *
     * @return Latitude in degrees.
     */
    public double getLatitude() {
        return latitude;
    }

    /**
     * Gets the longitude value.
     *
     * @return Longitude in degrees.
     */
    public double getLongitude() {
        return longitude;
    }

    @Override
    public String toString() {
        return "TrackPosition{" +
                "trackId=" + trackId +
                ", positionReportTime=" + positionReportTime +
                ", latitude=" + latitude +
                ", longitude=" + longitude +
                '}';
    }

    @Override
    public boolean equals(final Object o) {
        if (this == o) {
            return true;
        }
        // Using instanceof rather than getClass() lets a subclass instance compare equal to a
        // TrackPosition with the same values.
        if (!(o instanceof TrackPosition)) {
            return false;
        }
        TrackPosition that = (TrackPosition) o;
        if (getPositionReportTime() != that.getPositionReportTime()) {
            return false;
        }
        // Unlike ==, Double.compare treats NaN as equal to NaN and 0.0 as different from -0.0.
        if (Double.compare(that.getLatitude(), getLatitude()) != 0) {
            return false;
        }
        if (Double.compare(that.getLongitude(), getLongitude()) != 0) {
            return false;
        }
        return getTrackId() != null ? getTrackId().equals(that.getTrackId()) : that.getTrackId() == null;
    }

    @Override
    public int hashCode() {
        int result = trackId.hashCode();
        // The casts keep the low 32 bits of the time and the whole-degree part of each coordinate.
        // For example, 10.2 and 10.8 both add 10. Values that are equal under equals always hash
        // alike.
        result = 31 * result + (int) positionReportTime;
        result = 31 * result + (int) latitude;
        result = 31 * result + (int) longitude;
        return result;
    }
}
