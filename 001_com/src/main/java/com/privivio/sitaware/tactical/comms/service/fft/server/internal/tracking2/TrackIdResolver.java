package com.privivio.sitaware.tactical.comms.service.fft.server.internal.tracking2;

import java.util.Set;
import java.util.UUID;

/**
 * Service for resolving track ids.
 */
public interface TrackIdResolver {
    /**
     * Gets track ids that are related to the given track id.
     *
     * @param trackId the track id used to update the track
     * @return the related track ids
     */
    Set<UUID> getRelatedTrackIds(UUID trackId);

    /**
     * Gets the track id linked to a track id used to update the track.
     *
     * @param trackId the track id used to update the track.
     * @return the linked track id
     */
    UUID getLinkedTrackId(UUID trackId);
}
