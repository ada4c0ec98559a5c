package com.privivio.sitaware.tactical.comms.service.fft.server.internalapi.compatibility;

import java.util.UUID;

/**
 * Interface for mapping Track UUID to Volatile ID.
 */
public interface IdMapper {
    /**
     * The result is boxed, so callers must check for null before unboxing.
     */
    Long tryMapToVolatileId(UUID trackId);

    UUID tryMapToTrackId(long volatileId);

    UUID tryMapToTrackId(long volatileId, boolean onlyById);

    void connect(UUID trackId, long volatileId);
}
