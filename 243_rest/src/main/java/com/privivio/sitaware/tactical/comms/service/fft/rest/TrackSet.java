package com.privivio.sitaware.tactical.comms.service.fft.rest;

import java.util.HashSet;
import java.util.Set;

import org.codehaus.jackson.annotate.JsonIgnoreProperties;

/**
 * Data Transfer Object, that should come from the FFT the REST API. This class
 * represents information about a batch of tracks, the deleted tracks and a
 * token.
 *
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class TrackSet implements TrackResponse {

	private Long token;
	private Set<Track> tracks;
	private Set<Track> deletedTracks;

	public TrackSet() {
	}

	public TrackSet(Long token, Set<Track> tracks, Set<Track> deletedTracks) {
		this.token = token;
		this.tracks = tracks;
		this.deletedTracks = deletedTracks;
	}

	public Long getToken() {
		return token;
	}

	public Set<Track> getTracks() {
		if (tracks == null) {
			tracks = new HashSet<Track>();
		}
		return tracks;
	}

	public Set<Track> getDeletedTracks() {
		if (deletedTracks == null) {
			deletedTracks = new HashSet<Track>();
		}
		return deletedTracks;
	}

	public void setToken(Long token) {
		this.token = token;
	}

	public void setTracks(Set<Track> tracks) {
		this.tracks = tracks;
	}

	public void setDeletedTracks(Set<Track> deletedTracks) {
		this.deletedTracks = deletedTracks;
	}
}
