package com.privivio.sitaware.tactical.comms.service.fft.rest.dto;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;

import java.util.HashSet;
import java.util.Set;

/**
 * @deprecated Please migrate to the <code>fft/v3</code> endpoints instead.
 */
@Deprecated
@ApiModel(description = "Deprecated, please migrate to fft/v3 endpoints instead. A collection of tracks with a token indicating at which point this was taken from the server. The token can be used in future calls to get the modified tracks afterwards.")
@JsonIgnoreProperties(ignoreUnknown = true)
public class TrackSet implements TrackResponse {
    private Long token;
    private Set<Track> tracks;
    private Set<Track> deletedTracks;

    /**
     * Default constructor.
     * @deprecated Please migrate to the <code>fft/v3</code> endpoints instead.
     */
    @Deprecated
    public TrackSet(){}

    /**
     * Creates a new TrackSet.
     * @deprecated Please migrate to the <code>fft/v3</code> endpoints instead.
     * @param token Token indicating at which point this TrackSet was sent from the server. Can be used in modified tracks -calls.
     * @param tracks Tracks within this set.
     * @param deletedTracks Tracks which have been deleted since the last set with a token was sent. Empty if no tokens are used.
     */
    @Deprecated
    public TrackSet(Long token, Set<Track> tracks, Set<Track> deletedTracks) {
        // The sets are stored as given, not copied, so later changes the caller makes to them show
        // through this TrackSet.
        this.token = token;
        this.tracks = tracks;
        this.deletedTracks = deletedTracks;
    }

    /**
     * Fetches this TrackSet's token. The token can be null, or it can be a value. Null indicates no token was used,
     * a value means it can and should be used to fetch tracks modified since it was taken.
     * @return This TrackSet's token.
     * @deprecated Please migrate to the <code>fft/v3</code> endpoints instead.
     */
    @Deprecated
    @ApiModelProperty(value = "A token indicating when the set was taken. Can be used later to retrieve tracks modified after the token was taken.")
    public Long getToken() {
        return token;
    }

    /**
     * Fetches tracks within this TrackSet. Can be just modified tracks or all tracks, depending on which call
     * was used to fetch this TrackSet.
     * @deprecated Please migrate to the <code>fft/v3</code> endpoints instead.
     * @return Tracks within this TrackSet.
     */
    @Deprecated
    @ApiModelProperty(value = "The tracks retrieved. This can be tracks modified since a previous call or all tracks depending on which server call is used.")
    public Set<Track> getTracks() {
        // A null set, whether left unset by deserialization or passed in, is replaced by an empty
        // HashSet that is kept, so callers never get null and items added to the returned set stay
        // in this TrackSet.
        if (tracks == null) {
            tracks = new HashSet<>();
        }

        return tracks;
    }

    /**
     * Fetches tracks deleted since last call with a server with the same token.
     * @deprecated Please migrate to the <code>fft/v3</code> endpoints instead.
     * @return Set of tracks deleted since last invocation. Empty if no token was used.
     */
    @Deprecated
    @ApiModelProperty(value = "The tracks deleted since the last invocation. This is only meaningful when a token is used to retrieve tracks. If no tokens are used this set is always empty.")
    public Set<Track> getDeletedTracks() {
        // Same as getTracks: a null set becomes a stored empty HashSet, so the returned set is
        // never null and changes made to it are kept.
        if (deletedTracks == null) {
            deletedTracks = new HashSet<>();
        }

        return deletedTracks;
    }

    /**
     * Sets the token.
     * @deprecated Please migrate to the <code>fft/v3</code> endpoints instead.
     * @param token The token to set.
     */
    @Deprecated
    public void setToken(Long token) {
        this.token = token;
    }

    /**
     * Sets the tracks.
     * @deprecated Please migrate to the <code>fft/v3</code> endpoints instead.
     * @param tracks The tracks to set.
     */
    @Deprecated
    public void setTracks(Set<Track> tracks) {
        // Null is accepted; the next getTracks call replaces it with an empty set.
        this.tracks = tracks;
    }

    /**
     * Sets the deleted tracks.
     * @deprecated Please migrate to the <code>fft/v3</code> endpoints instead.
     * @param deletedTracks The deleted tracks to set.
     */
    @Deprecated
    public void setDeletedTracks(Set<Track> deletedTracks) {
        // Null is accepted here too; getDeletedTracks turns it back into an empty set.
        this.deletedTracks = deletedTracks;
    }
}
