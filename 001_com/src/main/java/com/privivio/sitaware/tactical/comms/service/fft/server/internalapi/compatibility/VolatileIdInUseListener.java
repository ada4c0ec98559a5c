package com.privivio.sitaware.tactical.comms.service.fft.server.internalapi.compatibility;

/**
 * Listener interface for adding and removing Volatile Ids.
 */
public interface VolatileIdInUseListener {
    /**
     * Called when a track with the given id is added.
     *
     * @param volatileId id to add
     */
    void trackAdded(long volatileId);

    /**
     * Called when a track with the given id is removed.
     *
     * @param volatileId id to remove
     */
    void trackRemoved(long volatileId);
}
