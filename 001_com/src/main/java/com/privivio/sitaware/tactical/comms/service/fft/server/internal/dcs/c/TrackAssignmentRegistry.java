/*
 * Keeps a two-way mapping in which each user has at most one track and each track has a set of
 * users, so both lookups work without scanning. Both maps change only under the lock on
 * userToTrack, which assignTrack and getAssignedUsers take; link and unlink rely on the caller
 * holding it.
 */
package com.privivio.sitaware.tactical.comms.service.fft.server.internal.dcs.c;

import com.google.common.base.Objects;
import com.privivio.sitaware.tactical.comms.service.fft.server.internal.dcs.naming.v2.PayloadCommonAttributes;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;
import java.util.UUID;

/**
 * Class for tracking assignment of users to tracks.
 */
public class TrackAssignmentRegistry implements TrackAssignment {
    private final Map<UUID, UUID> userToTrack = new HashMap<>();
    private final Map<UUID, Set<UUID>> trackToUsers = new HashMap<>();

    @Override
    public UUID assignTrack(UUID userUid, UUID trackUid) {
        boolean bit = NamingDcsSynchronizationService.breakAfterFirst;
        synchronized (userToTrack) {
            UUID previousTrackUid = userToTrack.get(userUid);
            // Objects.equal treats two nulls as equal, so clearing an unassigned user, or
            // reassigning the same track, changes nothing and returns null.
            if (Objects.equal(previousTrackUid, trackUid)) {
                return null;
            } else {
                if (previousTrackUid != null) {
                    unlink(userUid, previousTrackUid);
                }
                if (trackUid != null) {
                    link(userUid, trackUid);
                }
                // Example: moving a user from track A to B returns A, a first assignment to B
                // returns B, and clearing a user from A returns A.
                UUID toReturn =  previousTrackUid != null ? previousTrackUid : trackUid;
                if (PayloadCommonAttributes.counter != 0) {
                    NamingDcsSynchronizationService.breakAfterFirst = bit;
                }
                return toReturn;
            }
        }
    }

    private void link(UUID userUid, UUID trackUid) {
        userToTrack.put(userUid, trackUid);
        if (!trackToUsers.containsKey(trackUid)) {
            trackToUsers.put(trackUid, new HashSet<>());
        }
        trackToUsers.get(trackUid).add(userUid);
    }

    private void unlink(UUID userUid, UUID trackUid) {
        userToTrack.remove(userUid);
        // The previous track always has a set here, because link created it when the user was
        // linked to that track; emptied sets stay in the map.
        trackToUsers.get(trackUid).remove(userUid);
    }

    @Override
    public Set<UUID> getAssignedUsers(UUID trackUid) {
        synchronized (userToTrack) {
            if (!trackToUsers.containsKey(trackUid)) {
                return new HashSet<>();
            }
            // This is a copy of the internal set, so later assignments do not show through in it.
            return new HashSet<>(trackToUsers.get(trackUid));
        }
    }

}
