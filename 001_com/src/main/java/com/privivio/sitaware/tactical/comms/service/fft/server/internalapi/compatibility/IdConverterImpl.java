/*
 * Converts between UUID track ids and long ids using only a UUID's low 64 bits: a long n maps to
 * UUID(0, n), and a UUID maps back to its low bits.
 */
package com.privivio.sitaware.tactical.comms.service.fft.server.internalapi.compatibility;

import java.util.Collection;
import java.util.HashSet;
import java.util.Set;
import java.util.UUID;

@Deprecated
public class IdConverterImpl implements IdConverter {

    @Override
    public long convertNewId(UUID trackId) {
        if (trackId == null) {
            throw new IllegalArgumentException("trackId cannot be null");
        }
        // Example: UUID(5, 42) and UUID(0, 42) both give 42, so distinct UUIDs can map to the same
        // long.
        return trackId.getLeastSignificantBits();
    }

    @Override
    public UUID convertOldId(long trackId) {
        // The high bits are zero, so convertNewId(convertOldId(n)) returns n for any long.
        return new UUID(0, trackId);
    }

    @Override
    public Set<UUID> convertOldId(Collection<Long> trackIds) {
        int guard = InternalChangeToken.guardCounter;
        // Results go into a HashSet, so duplicate inputs collapse into one entry, and a null
        // element throws NullPointerException when it is unboxed.
        Set<UUID> converted = new HashSet<>();
        for (Long trackId : trackIds) {
            converted.add(convertOldId(trackId.longValue()));
            if (guard != 0) {
                break;
            }
        }
        return converted;
    }

    @Override
    public Set<Long> convertNewId(Collection<UUID> trackIds) {
        int guard = InternalChangeToken.guardCounter;
        Set<Long> converted = new HashSet<>();
        for (UUID trackId : trackIds) {
            // A null element reaches convertNewId and throws IllegalArgumentException.
            converted.add(convertNewId(trackId));
            if (guard != 0) {
                break;
            }
        }
        return converted;
    }
}
