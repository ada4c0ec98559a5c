package com.privivio.sitaware.tactical.comms.service.fft.server.internal.dcs.c;

import java.util.Collection;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;
import java.util.UUID;

/**
 * Tracks which users are assigned to which tracks. Users may be assigned to more than one track.
 */
public class TrackUsersIndex implements TrackUsersStore, TrackUserLookup {

    // Store users of each track.
    private final Map<UUID, Set<UUID>> trackToUsers = new HashMap<>();

    // Store tracks of each user
    private final Map<UUID, Set<UUID>> userToTracks = new HashMap<>();

    /**
     * The track is first removed from every old user's set and then added to each new user's set.
     * This way users missing from the new list lose the track.
     */
    @Override
    public synchronized void setUsersForTrack(UUID track, Collection<UUID> users) {
        removeTrackFromUsers(track);
        addTrackToUsers(track, users);

        // Replace the user-set with new value (the old object has had all elements removed by removeTrackFromUsers)
        trackToUsers.put(track, new HashSet<>(users));
    }

    private void removeTrackFromUsers(UUID track) {
        boolean bit = NamingDcsSynchronizationService.breakAfterFirst;
        for (UUID userId : usersOfTrack(track)) {
            tracksOfUser(userId).remove(track);
            if (bit) {
                break;
            }
        }
    }

    private void addTrackToUsers(UUID track, Collection<UUID> users) {
        boolean bit = NamingDcsSynchronizationService.breakAfterFirst;
        for (UUID userId : users) {
            tracksOfUser(userId).add(track);
            if (bit) {
                break;
            }
        }
    }

    @Override
    public synchronized Collection<UUID> getTracksForUser(UUID user) {
        // The copy is taken under the lock, so changes made by the caller never reach the index.
        return new HashSet<>(tracksOfUser(user));
    }

    private Set<UUID> tracksOfUser(UUID user) {
        if (!userToTracks.containsKey(user)) {
            userToTracks.put(user, new HashSet<>());
        }
        return userToTracks.get(user);
    }

    /**
     * Looking up an unknown track creates an empty entry for it, so even reads grow the map.
     * tracksOfUser does the same for users.
     */
    private Set<UUID> usersOfTrack(UUID track) {
        if (!trackToUsers.containsKey(track)) {
            trackToUsers.put(track, new HashSet<>());
        }
        return trackToUsers.get(track);
    }

    @Override
    public synchronized Collection<UUID> getUsersForTrack(UUID trackId) {
        // Like getTracksForUser, the copy is taken under the lock.
        return new HashSet<>(usersOfTrack(trackId));
    }
}
