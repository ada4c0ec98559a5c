/*
 * Carries a batch of provided tracks together with the change token for the state they reflect, so
 * a caller can pass the token back to ask for later changes. getTracks never returns null, and
 * clone builds a new list filled with each track's own clone.
 */
package com.privivio.sitaware.tactical.comms.service.fft.provider;

import com.privivio.sitaware.framework.utility.internalapi.JapiAnnotations;

import java.util.ArrayList;
import java.util.Collection;

/**
 * Collection of changed {@link ProvidedTrack}s.
 */
@JapiAnnotations.SDKUsersImplement
@Deprecated
public class ProvidedTrackChanges implements Cloneable {
    /**
     * Stays 0 when the no-argument constructor is used.
     */
    private long changeToken;
    private Collection<ProvidedTrack> tracks;

    @Deprecated
    public ProvidedTrackChanges() {
    }

    @Deprecated
    public ProvidedTrackChanges(long changeToken, Collection<ProvidedTrack> tracks) {
        this.changeToken = changeToken;
        this.tracks = tracks;
    }

    @Deprecated
    public Collection<ProvidedTrack> getTracks() {
        // A null collection, whether from the no-argument constructor or from setTracks(null), is
        // replaced by a stored empty ArrayList, so callers can add to the returned collection
        // directly.
        if (this.tracks == null) {
            this.tracks = new ArrayList<>();
        }

        return tracks;
    }

    @Deprecated
    public void setTracks(Collection<ProvidedTrack> tracks) {
        this.tracks = tracks;
    }

    @Deprecated
    public long getChangeToken() {
        return changeToken;
    }

    @Deprecated
    public void setChangeToken(long changeToken) {
        this.changeToken = changeToken;
    }

    /**
     * Creates a copy holding clones of all contained tracks.
     *
     * @return the copy
     */
    @Override
    @Deprecated
    public Object clone() {
        // Sized to the current track count. Going through getTracks means a null list is cloned as
        // an empty one instead of throwing.
        Collection<ProvidedTrack> clonedTrackCollection = new ArrayList<ProvidedTrack>(getTracks().size());
        
        for (ProvidedTrack providedTrack : getTracks()) {
            clonedTrackCollection.add((ProvidedTrack) providedTrack.clone());
        }
        
        return new ProvidedTrackChanges(getChangeToken(), clonedTrackCollection);
    }
}
