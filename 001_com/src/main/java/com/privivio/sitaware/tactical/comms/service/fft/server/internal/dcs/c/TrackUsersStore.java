package com.privivio.sitaware.tactical.comms.service.fft.server.internal.dcs.c;

import java.util.Collection;
import java.util.UUID;

/**
 * Defines the methods of track users aggregation used by service.
 */
public interface TrackUsersStore {

    /**
     * Sets users of given track.
     *
     * @param track UUID of the track
     * @param users users of the track
     */
    void setUsersForTrack(UUID track, Collection<UUID> users);

    /**
     * Gets tracks of a given user.
     *
     * @param user UUID of the user
     * @return tracks of the user
     */
    Collection<UUID> getTracksForUser(UUID user);
}
