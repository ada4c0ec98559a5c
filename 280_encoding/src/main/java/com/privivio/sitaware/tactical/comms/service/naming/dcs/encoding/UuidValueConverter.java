/*
 * Writes a UUID as two longs, most significant half first, and reads them back in the same order
 * to rebuild it.
 */
package com.privivio.sitaware.tactical.comms.service.naming.dcs.encoding;

import com.privivio.sitaware.tactical.comms.middleware.stc.util.ValueConverter;
import com.privivio.sitaware.tactical.comms.middleware.stc.util.serialization.DeSerializer;
import com.privivio.sitaware.tactical.comms.middleware.stc.util.serialization.Serializer;

import java.util.UUID;

public class UuidValueConverter implements ValueConverter {

    @Override
    public void serializeValue(Serializer serializer, Object value) {

        // A null id is rejected with IllegalArgumentException, since the converter has no encoding
        // for an absent value.
        if(value == null) {
            throw new IllegalArgumentException("Cannot serialize a DCS Object with no ID.");
        }

        if (value instanceof UUID) {
            UUID id = (UUID) value;
            serializer.appendLong(id.getMostSignificantBits());
            serializer.appendLong(id.getLeastSignificantBits());
        }
    }

    @Override
    public Object deSerializeValue(DeSerializer deSerializer) {
        // The read order must match the write order above; swapping them would yield a different
        // UUID.
        long mostSigBits = deSerializer.readLong();
        long leastSigBits = deSerializer.readLong();
        return new UUID(mostSigBits, leastSigBits);
    }
}
