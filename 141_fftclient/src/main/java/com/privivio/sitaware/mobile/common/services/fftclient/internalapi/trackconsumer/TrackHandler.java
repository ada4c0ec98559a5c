package com.privivio.sitaware.mobile.common.services.fftclient.internalapi.trackconsumer;

import java.util.UUID;

/**
 * Handling tracks from the service.
 */
public interface TrackHandler {

    /**
     * Handle inactive track.
     *
     * @param track The track now inactive.
     */
    void handleInactiveTrack(LocatedTrack track);

    /**
     * Handle deleted track.
     *
     * @param trackId The id of the track to be deleted.
     */
    void handleDeletedTrack(UUID trackId);

    /**
     * Handle update of the track.
     *
     * @param track The track now active.
     */
    void handleUpdatedTrack(LocatedTrack track);

    /**
     * Can handle information about the track.
     *
     * @param locatedTrack The track containing the needed information.
     * @return Boolean determining whether the track handler can handle the information.
     */
    boolean canHandleTrack(LocatedTrack locatedTrack);
}
