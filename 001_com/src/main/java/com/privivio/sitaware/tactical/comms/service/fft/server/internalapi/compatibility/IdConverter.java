package com.privivio.sitaware.tactical.comms.service.fft.server.internalapi.compatibility;

import java.util.Collection;
import java.util.Set;
import java.util.UUID;

/**
 * Deprecated conversion between UUID track ids and long ids.
 */
@Deprecated
public interface IdConverter {

    /**
     * Converts track id from UUID to long.
     *
     * @param trackId Track's id
     * @return Long representation of the given UUID
     */
    long convertNewId(UUID trackId);

    /**
     * Converts track id from long to UUID.
     *
     * @param trackId Track's id
     * @return UUID representation of the given Long
     */
    UUID convertOldId(long trackId);

    /**
     * Converts list of ids from long to UUID.
     *
     * @param trackIds List of track IDs
     * @return Set of UUID representation of given long set
     */
    java.util.Set<UUID> convertOldId(Collection<Long> trackIds);

    /**
     * Converts list of ids from UUID to long.
     *
     * @param positions List of positions
     * @return Set of Long representation of given UUID set
     */
    java.util.Set<Long> convertNewId(Collection<UUID> positions);
}
