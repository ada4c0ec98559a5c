/*
 * Holds the active and inactive tracks, each keyed by track id, as one instance shared by the
 * classes built in the same component.
 */
package com.privivio.sitaware.mobile.common.services.retrievedvideotrack.internal.model;

import com.privivio.sitaware.mobile.common.services.fftclient.internalapi.trackconsumer.LocatedTrack;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import javax.inject.Inject;
import javax.inject.Singleton;

@Singleton
public class RetrievedVideoFeedTrackModel {
    private final Map<UUID, LocatedTrack> locatedTracks = new HashMap<>();
    private final Map<UUID, LocatedTrack> inactiveTracks = new HashMap<>();

    @Inject
    RetrievedVideoFeedTrackModel() {
    }

    /**
     * Returns a fresh list, so callers can iterate while the map changes; the order follows the
     * hash map and is unspecified.
     */
    public List<LocatedTrack> getAllLocatedTracks() {
        return new ArrayList<>(locatedTracks.values());
    }

    /**
     * Returns null when the id has no active track, even if the id is held as inactive.
     */
    public LocatedTrack getLocatedTrack(UUID id) {
        return locatedTracks.get(id);
    }

    public void addOrUpdateLocatedTrack(LocatedTrack locatedTrack) {
        locatedTracks.put(locatedTrack.getTrackId(), locatedTrack);
    }

    /**
     * Clears the id from both maps, so hasTrack is false afterwards; an unknown id is a no-op.
     */
    public void removeTrack(UUID id) {
        locatedTracks.remove(id);
        inactiveTracks.remove(id);
    }

    public void addInactiveTrack(LocatedTrack inactiveTrack) {
        inactiveTracks.put(inactiveTrack.getTrackId(), inactiveTrack);
    }

    public List<LocatedTrack> getInactiveTracks() {
        return new ArrayList<>(inactiveTracks.values());
    }

    public boolean hasTrack(UUID uuid) {
        return locatedTracks.containsKey(uuid) || inactiveTracks.containsKey(uuid);
    }
}
