/*
 * Holds one track's id, last update time, latitude, longitude and optional vehicle information as
 * a Jackson-mapped object that ignores unknown JSON properties. Getters and setters only store
 * values. Equality and hashing use the id alone, so a TrackSet's hash sets keep one entry per id.
 */
package com.privivio.sitaware.tactical.comms.service.fft.rest;

import org.codehaus.jackson.annotate.JsonIgnoreProperties;

/**
 * Data Transfer Object, that should come from the FFT the REST API. This class
 * represents information about one track.
 *
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class Track implements TrackResponse {

	private Long id;
	private Long lastUpdatedTime;
	private Double latitude;
	private Double longitude;
	private TrackInformation trackInformation;

	public Track() {
	}

	public Track(Long id, Long lastUpdatedTime, Double latitude, Double longitude, TrackInformation info) {
		this.id = id;
		this.lastUpdatedTime = lastUpdatedTime;
		this.latitude = latitude;
		this.longitude = longitude;
		this.trackInformation = info;
	}

	public Long getId() {
		return id;
	}

	public Long getLastUpdatedTime() {
		return lastUpdatedTime;
	}

	public Double getLatitude() {
		return latitude;
	}

	public Double getLongitude() {
		return longitude;
	}

	public TrackInformation getTrackInformation() {
		return trackInformation;
	}

	public void setId(Long id) {
		this.id = id;
	}

	public void setLastUpdatedTime(long lastUpdatedTime) {
		this.lastUpdatedTime = lastUpdatedTime;
	}

	public void setLatitude(Double latitude) {
		this.latitude = latitude;
	}

	public void setLongitude(Double longitude) {
		this.longitude = longitude;
	}

	public void setTrackInformation(TrackInformation trackInformation) {
		this.trackInformation = trackInformation;
	}

	/**
	 * Only the id is compared, so two tracks with the same id but different positions or times are
	 * equal; hashCode uses the same id to stay consistent with this.
	 */
	@Override
	public boolean equals(Object o) {
		if (this == o)
			return true;
		if (o == null || getClass() != o.getClass())
			return false;

		Track that = (Track) o;

		return id.equals(that.id);
	}

	@Override
	public int hashCode() {
		return id.hashCode();
	}
}
