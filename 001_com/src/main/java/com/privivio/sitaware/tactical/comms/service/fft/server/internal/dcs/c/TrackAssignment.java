package com.privivio.sitaware.tactical.comms.service.fft.server.internal.dcs.c;

import java.util.Set;
import java.util.UUID;

/**
 * Interface for managing assignments of tracks to users.
 */
public interface TrackAssignment {

    /**
     *
     * @param userUid The users UID
     * @param trackUid The track UID, or null if user should not be assigned to a track.
     * @return The previously assigned track UID if any, otherwise the newly assigned track UID;
     *         null if the assignment did not change
     */
    UUID assignTrack(UUID userUid, UUID trackUid);

    /**
     * Return the UIDs of all users assigned to the given track.
     *
     * @param trackId The track UID
     * @return The set of user UIDs, or empty set if none
     */
    Set<UUID> getAssignedUsers(UUID trackId);
}
