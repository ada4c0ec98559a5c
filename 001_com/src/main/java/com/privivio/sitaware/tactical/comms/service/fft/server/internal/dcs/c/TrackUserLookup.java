package com.privivio.sitaware.tactical.comms.service.fft.server.internal.dcs.c;

import java.util.Collection;
import java.util.UUID;

/**
 * Lookup of users by track.
 */
public interface TrackUserLookup {

    /**
     * @param trackId the id of the track
     * @return the users assigned to a track
     */
    Collection<UUID> getUsersForTrack(UUID trackId);
}
