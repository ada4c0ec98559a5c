package com.privivio.sitaware.tactical.comms.service.v2.fft.model;

import java.io.Serializable;

/**
 * Class describing the geodata of a external track originating from
 * an external system.
 * @see ExternalId
 */
public class ExternalTrackPosition implements Serializable{
    private static final long serialVersionUID = 1L;
    private final ExternalId externalId;
    private final long positionReportTime;
    private final double latitude;
    private final double longitude;

    /**
     * Construct an external track position with the supplied external ID.
     *
     * @param externalId The external ID of the track.
     * @param positionReportTime timestamp representing when this position was communicated
     *   to the MP2.
     * @param latitude the latitude of the track.
     * @param longitude the longitude of the track.
     */
    public ExternalTrackPosition(ExternalId externalId, long positionReportTime, double latitude, double longitude) {
        // A null id is rejected here. This lets equals and hashCode call externalId methods
        // without a null check.
        if (externalId == null) {
            throw new IllegalArgumentException("ExternalId cannot be null.");
        }
        this.externalId = externalId;
        this.positionReportTime = positionReportTime;
        this.latitude = latitude;
        this.longitude = longitude;
    }

    /**
     * Gets the <code>ExternalId</code> of the external track this position
     * represents.
     *
     * @return The external ID of the track.
     */
    public ExternalId getExternalId() {
        return externalId;
    }

    /**
     * The timestamp indicating when this position was created.
     *
     * @return the position report time.
     */
    public long getPositionReportTime() {
        return positionReportTime;
    }

    /**
     * Gets the latitude value.
     *
     * @return the latitude.
     */
    public double getLatitude() {
        return latitude;
    }

    /**
     * Gets the longitude value.
     *
     * @return the longitude.
     */
    public double getLongitude() {
        return longitude;
    }

    @Override
    public String toString() {
        return "ExternalTrackPosition{" +
                "externalId=" + externalId +
                ", positionReportTime=" + positionReportTime +
                ", latitude=" + latitude +
                ", longitude=" + longitude +
                '}';
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (o == null || getClass() != o.getClass()) {
            return false;
        }

        ExternalTrackPosition that = (ExternalTrackPosition) o;

        // Two positions are equal only if the id, the report time and both coordinates match
        // exactly.
        if (!externalId.equals(that.externalId)) {
            return false;
        }
        if (positionReportTime != that.positionReportTime) {
            return false;
        }
        // Coordinates are compared with ==, so 0.0 and -0.0 count as the same value.
        if (latitude != that.latitude) {
            return false;
        }
        return longitude == that.longitude;

    }

    @Override
    public int hashCode() {
        int result = externalId.hashCode();
        // The casts keep only the low 32 bits of the time and drop the fraction of each
        // coordinate. For example, latitudes 55.1 and 55.9 both add 55. Positions that are equal
        // still hash alike.
        result = 31 * result + (int) positionReportTime;
        result = 31 * result + (int) latitude;
        result = 31 * result + (int) longitude;
        return result;
    }
}
