package com.privivio.sitaware.tactical.comms.service.fft.rest.dto;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;

/**
 * This object represents a Track object with the id, position and last updated timestamp. The Track information is also attached to this object,
 * however it is not guaranteed to always be set. The timestamp does not indicate when the track information was updated but only when the
 * track position was updated.
 */
@SuppressWarnings("unused")
@ApiModel(description = "This object represents a Track object with the id, position and last updated timestamp. The Track information is also attached to this object,"
        + " however it is not guaranteed to always be set. The timestamp does not indicate when the track information was updated but only when the"
        + " track position was updated.")
@JsonIgnoreProperties(ignoreUnknown = true)
@Deprecated
public class Track implements TrackResponse {

    /**
     * All fields are boxed, so any of them may be null, as after the no-arg constructor.
     */
    private Long id;
    /**
     * This is the time of the last position update only; changing trackInformation does not touch
     * it.
     */
    private Long lastUpdatedTime;
    private Double latitude;
    private Double longitude;
    private TrackInformation trackInformation;

    /**
     * Instantiates a new instance of the Track class.
     */
    @Deprecated
    public Track() {
    }

    /**
     * Instantiates a new instance of the Track class.
     *
     * @param id The id of the track
     * @param lastUpdatedTime The time of the last update in milliseconds since the Epoch. This is the time of the update not the time where the update was received.
     * @param longitude The longitude of the track.
     * @param latitude The latitude of the track.
     * @param trackInformation The information associated with the track.
     */
    @Deprecated
    public Track(Long id, Long lastUpdatedTime, Double latitude, Double longitude, TrackInformation trackInformation) {
        this.id = id;
        this.lastUpdatedTime = lastUpdatedTime;
        this.latitude = latitude;
        this.longitude = longitude;
        this.trackInformation = trackInformation;
    }

    /**
     * @return The track id.
     */
    @ApiModelProperty("The id of the track. The id is unique across all tracks in the system.")
    @Deprecated
    public Long getId() {
        return id;
    }

    /**
     * @return The time of the last update in milliseconds since the Epoch. This is the time of the update not the time where the update was received.
     */
    @ApiModelProperty("The time of the last update in milliseconds since the Epoch. This is the time of the update not the time where the update was received.")
    @Deprecated
    public Long getLastUpdatedTime() {
        return lastUpdatedTime;
    }

    /**
     * @return The latitude of the track. In degrees, WSG84 coordinates.
     */
    @ApiModelProperty("The latitude of the track. In degrees, WSG84 coordinates.")
    @Deprecated
    public Double getLatitude() {
        return latitude;
    }

    /**
     * @return The longitude of the track. In degrees, WSG84 coordinates.
     */
    @ApiModelProperty("The longitude of the track. In degrees, WSG84 coordinates.")
    @Deprecated
    public Double getLongitude() {
        return longitude;
    }

    /**
     * @return The information associated with the track.
     */
    @ApiModelProperty("The information associated with the track.")
    @Deprecated
    public TrackInformation getTrackInformation() {
        return trackInformation;
    }

    @Deprecated
    public void setId(Long id) {
        this.id = id;
    }

    /**
     * Takes a primitive, so this setter can never reset the time to null; only the constructors
     * can leave it null.
     */
    @Deprecated
    public void setLastUpdatedTime(long lastUpdatedTime) {
        this.lastUpdatedTime = lastUpdatedTime;
    }

    @Deprecated
    public void setLatitude(Double latitude) {
        this.latitude = latitude;
    }

    @Deprecated
    public void setLongitude(Double longitude) {
        this.longitude = longitude;
    }

    @Deprecated
    public void setTrackInformation(TrackInformation trackInformation) {
        this.trackInformation = trackInformation;
    }

    @Deprecated
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        // Comparing classes rather than using instanceof means a subclass instance is never equal
        // to a Track.
        if (o == null || getClass() != o.getClass()) return false;

        // Equality uses the id alone, so two Tracks with the same id but different positions or
        // information are equal. The id must be non-null here and in hashCode, or
        // NullPointerException is thrown.
        Track track = (Track) o;

        //noinspection RedundantIfStatement
        if (!id.equals(track.id)) return false;
        return true;
    }

    @Deprecated
    @Override
    public int hashCode() {
        // Must stay consistent with equals, which likewise looks only at id.
        return id.hashCode();
    }
}
