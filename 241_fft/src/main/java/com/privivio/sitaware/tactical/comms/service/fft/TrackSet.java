package com.privivio.sitaware.tactical.comms.service.fft;

import com.privivio.sitaware.framework.utility.internalapi.JapiAnnotations;

import java.util.HashSet;
import java.util.Set;

/**
 * Result of the track queries. deletedTracks is filled only by the queries that report deletions,
 * and both sets rely on Track's id-based equality.
 */
@JapiAnnotations.SDKUsersImplement
@Deprecated
public class TrackSet {

    /**
     * The token marking how current these tracks are.
     */
    private long token;
    private Set<Track> tracks;
    private Set<Track> deletedTracks;

    @Deprecated
    public TrackSet() {
    }

    @Deprecated
    public TrackSet(long token, Set<Track> tracks, Set<Track> deletedTracks) {
        this.token = token;
        this.tracks = tracks;
        this.deletedTracks = deletedTracks;
    }

    /**
     * @return the token marking the tracks' age
     */
    @Deprecated
    public long getToken() {
        return token;
    }

    /**
     * @return the set of Tracks
     */
    @Deprecated
    public Set<Track> getTracks() {
        // Never null from the getter. A null set is replaced with an empty live set, so callers
        // may add to it directly.
        if (tracks == null) {
            tracks = new HashSet<>();
        }
        return tracks;
    }

    /**
     * @return the set of deleted tracks
     */
    @Deprecated
    public Set<Track> getDeletedTracks() {
        if (deletedTracks == null) {
            deletedTracks = new HashSet<>();
        }
        return deletedTracks;
    }

    /**
     * Sets the token
     * @param token the token to set
     */
    @Deprecated
    public void setToken(long token) {
        this.token = token;
    }

    /**
     * Sets the tracks
     * @param tracks the set of tracks
     */
    @Deprecated
    public void setTracks(Set<Track> tracks) {
        // Null is accepted here and becomes an empty set on the next get.
        this.tracks = tracks;
    }

    /**
     * Sets the deleted tracks
     * @param deletedTracks the set of tracks deleted
     */
    @Deprecated
    public void setDeletedTracks(Set<Track> deletedTracks) {
        this.deletedTracks = deletedTracks;
    }
}
