package com.privivio.sitaware.tactical.comms.service.fft;

import com.privivio.sitaware.framework.utility.internalapi.JapiAnnotations;

/**
 * Identity is the id alone. Position, time and information do not affect equals or hashCode.
 */
@JapiAnnotations.SDKUsersImplement
@Deprecated
public class Track {

    /**
     * Boxed so that it can be unset. It must be non-null before equals or hashCode is used,
     * because both dereference it, and TrackSet keeps tracks in hash sets.
     */
    private Long id;

    private long lastUpdatedTime;
    private double latitude;
    private double longitude;
    private TrackInformation trackInformation;

    @Deprecated
    public Track() {
    }

    @Deprecated
    public Track(Long id, long lastUpdatedTime, double latitude, double longitude,
                 TrackInformation trackInformation) {
        this.id = id;
        this.lastUpdatedTime = lastUpdatedTime;
        this.latitude = latitude;
        this.longitude = longitude;
        this.trackInformation = trackInformation;
    }


    /**
     * Returns the id of this track.
     *
     * @return the id of this track
     */
    @Deprecated
    public Long getId() {
        return id;
    }

    /**
     * Returns the time this tack was last updated.
     *
     * @return time this tack was last updated
     */
    @Deprecated
    public long getLastUpdatedTime() {
        return lastUpdatedTime;
    }

    /**
     * Returns latitude position of this track.
     *
     * @return latitude position of this track
     */
    @Deprecated
    public double getLatitude() {
        return latitude;
    }

    /**
     * Returns the longitude position of this track.
     *
     * @return the longitude position of this track
     */
    @Deprecated
    public double getLongitude() {
        return longitude;
    }

    /**
     * Returns the track information for this track.
     *
     * @return the track information for this track
     */
    @Deprecated
    public TrackInformation getTrackInformation() {
        return trackInformation;
    }

    /**
     * Sets the id of this track.
     *
     * @param id the id of this track
     */
    @Deprecated
    public void setId(Long id) {
        this.id = id;
    }

    /**
     * Sets the time this tack was last updated.
     *
     * @param lastUpdated the time this tack was last updated
     */
    @Deprecated
    public void setLastUpdatedTime(long lastUpdated) {
        this.lastUpdatedTime = lastUpdated;
    }

    /**
     * Sets latitude position of this track.
     *
     * @param latitude the latitude position of this track
     */
    @Deprecated
    public void setLatitude(double latitude) {
        this.latitude = latitude;
    }

    /**
     * Sets the longitude position of this track.
     *
     * @param longitude the longitude position of this track
     */
    @Deprecated
    public void setLongitude(double longitude) {
        this.longitude = longitude;
    }

    /**
     * Sets the track information for this track.
     *
     * @param trackInformation the track information for this track
     */
    @Deprecated
    public void setTrackInformation(TrackInformation trackInformation) {
        this.trackInformation = trackInformation;
    }

    @Override
    @Deprecated
    public boolean equals(Object o) {
        if (this == o) return true;

        // The exact class is compared, so a subclass instance never equals a Track even when the
        // ids match.
        if (o == null || getClass() != o.getClass()) return false;

        Track track = (Track) o;

        return id.equals(track.id);
    }

    @Override
    @Deprecated
    public int hashCode() {
        // Matches equals. Changing the id of a track already held in a HashSet leaves it filed
        // under the old hash, so contains and remove then miss it.
        return id.hashCode();
    }

}
