/*
 * Writes a UUID as two longs and reads them back into an equal UUID, refusing to write a null ID.
 */
package com.privivio.sitaware.tactical.comms.service.messaging.internal.serialization;

import com.privivio.sitaware.tactical.comms.middleware.stc.util.ValueConverter;
import com.privivio.sitaware.tactical.comms.middleware.stc.util.serialization.DeSerializer;
import com.privivio.sitaware.tactical.comms.middleware.stc.util.serialization.Serializer;

import java.util.UUID;

public class UUIDConverter implements ValueConverter {
    @Override
    public void serializeValue(Serializer serializer, Object valueRaw) {
        UUID uuid = (UUID) valueRaw;

        try {
            // A null UUID is rejected before anything is appended, so the serializer gets no
            // partial value. The catch block rethrows the same exception unchanged.
            if (uuid == null) {
                throw new IllegalArgumentException("Cannot serialize a DCS Object with no ID.");
            }
        } catch (IllegalArgumentException e) {
            throw e;
        }

        // The most significant half goes first. deSerializeValue reads in the same order, so
        // swapping either side would scramble every round-tripped ID.
        serializer.appendLong(uuid.getMostSignificantBits());
        serializer.appendLong(uuid.getLeastSignificantBits());
    }

    @Override
    public Object deSerializeValue(DeSerializer deSerializer) {
        long mostSignificantBits = deSerializer.readLong();
        long leastSignificantBits = deSerializer.readLong();
        return new UUID(mostSignificantBits, leastSignificantBits);
    }
}
