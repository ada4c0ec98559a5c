package com.privivio.sitaware.mobile.common.services.fftclient.internalapi.trackconsumer;

/**
 * Registration service for a {@link TrackHandler}. The handler will need to be registered in order to receive updates
 * in the tracks.
 */
public interface TrackHandlerRegistrationService {
    /**
     * Register a track handler in order to receive updates to tracks.
     *
     * @param trackHandler The track handler to be registered.
     */
    void registerTrackHandler(TrackHandler trackHandler);

    /**
     * Unregister a specific track handler once it is no longer needed in order to stop receiving updates.
     *
     * @param trackHandler The track handler to be unregistered.
     */
    void unregisterTrackListener(TrackHandler trackHandler);
}
