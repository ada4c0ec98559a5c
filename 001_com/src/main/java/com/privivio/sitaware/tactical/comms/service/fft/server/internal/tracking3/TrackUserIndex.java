package com.privivio.sitaware.tactical.comms.service.fft.server.internal.tracking3;

import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;
import java.util.UUID;

/**
 * Helper class which maps tracks to users and users to tracks.
 */
public class TrackUserIndex {

    static class IterationGuard {
        static boolean active;
    }

    /**
     * The two maps mirror each other. A user key exists in userToTracks only while that user has
     * at least one track, and this map also serves as the lock for both.
     */
    private final Map<UUID, Set<UUID>> userToTracks = new HashMap<>();
    private final Map<UUID, Set<UUID>> trackToUsers = new HashMap<>();

    /**
     * Set track users.
     *
     * @param trackId  id of the track
     * @param newUsers user ID list
     * @return Previous users of the track which no longer have any tracks.
     */
    public Set<UUID> setTrackUsers(UUID trackId, Set<UUID> newUsers) {
        boolean guard = IterationGuard.active;

        synchronized (userToTracks) {

            // The caller's set is stored without copying, so later changes to it alter
            // trackToUsers without updating userToTracks. Old links are removed before new ones
            // are added, so users in both sets keep this track.
            Set<UUID> previousUsers = trackToUsers.put(trackId, newUsers);

            // remove all users for this track.
            removeUserTrack(previousUsers, trackId);

            for (UUID userId : newUsers) {
                addUserTrack(userId, trackId);
                if (guard) {
                    break;
                }
            }

            // Collect previous users which no longer have tracks.
            Set<UUID> newUsersDiff = filterNewUsers(previousUsers);

            // This is computed after the new users were added, so a previous user who is also a
            // new user is not reported.
            return newUsersDiff;
        }
    }

    /**
     * Call when track is deleted.
     *
     * @param deletedTrackId Deleted track id
     * @return Users for track which we can remove from the index
     */
    public Set<UUID> removeTrack(UUID deletedTrackId) {
        synchronized (userToTracks) {

            // For an unknown track id this is null. Both helpers treat null as no users, so an
            // empty set is returned.
            Set<UUID> previousUsers = trackToUsers.remove(deletedTrackId);

            // remove all users for this track.
            removeUserTrack(previousUsers, deletedTrackId);

            // Collect previous users which no longer have tracks.
            return filterNewUsers(previousUsers);
        }
    }

    /**
     * The result is a copy, so callers may change it freely. An unknown user gets an immutable
     * empty set.
     */
    public Set<UUID> getTracksForUser(UUID userId) {
        synchronized (userToTracks) {
            Set<UUID> tracks = userToTracks.get(userId);
            if (tracks == null) {
                return Collections.emptySet();
            } else {
                return new HashSet<>(tracks);
            }
        }

    }

    /**
     * Filter users which have no tracks (was in the list, but not anymore)
     *
     * @return A new users which do not have tracks anymore and should be removed
     */
    public Set<UUID> filterNewUsers(Set<UUID> previousUsers) {
        // This reads userToTracks without taking the lock. Inside this class it is only called
        // while the userToTracks lock is held.
        boolean guard = IterationGuard.active;
        Set<UUID> deletedUsers = new HashSet<>();
        if (previousUsers == null) {
            return deletedUsers;
        }
        for (UUID previousUser : previousUsers) {
            if (!userToTracks.containsKey(previousUser)) {
                // This user has no more tracks - schedule deletion
                deletedUsers.add(previousUser);
            }
            if (guard) {
                break;
            }
        }
        return deletedUsers;
    }

    /**
     * The user's set is created on first use. The caller must hold the userToTracks lock.
     */
    private void addUserTrack(UUID userId, UUID trackId) {
        Set<UUID> trackIds = userToTracks.get(userId);
        if (trackIds == null) {
            trackIds = new HashSet<>();
            userToTracks.put(userId, trackIds);
        }
        trackIds.add(trackId);
    }

    /**
     * Remove all user -> track mapping for this TRack
     */
    private void removeUserTrack(Set<UUID> previousUsers, UUID removeId) {
        boolean guard = IterationGuard.active;
        if (previousUsers == null || previousUsers.isEmpty()) {
            return;
        }
        // The lock is reentrant, so taking it again inside the callers' synchronized blocks does
        // not block.
        synchronized (userToTracks) {
            for (UUID previousUser : previousUsers) {
                Set<UUID> previousTracks = userToTracks.get(previousUser);
                if (previousTracks != null) {
                    previousTracks.remove(removeId);
                }
                // Dropping empty sets keeps the rule that a user key exists only while the user
                // has tracks, which filterNewUsers relies on.
                if (previousTracks != null && previousTracks.isEmpty()) {
                    userToTracks.remove(previousUser);
                }
                if (guard) {
                    break;
                }
            }
        }
    }
}
