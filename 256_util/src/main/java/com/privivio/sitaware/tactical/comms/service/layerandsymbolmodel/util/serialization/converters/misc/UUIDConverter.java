/*
 * Writes a UUID as its most significant and then least significant 64-bit halves, and reads it
 * back by building a new UUID from two longs; a null UUID is refused with a RuntimeException
 * rather than written.
 */
package com.privivio.sitaware.tactical.comms.service.layerandsymbolmodel.util.serialization.converters.misc;

import com.privivio.sitaware.tactical.comms.middleware.stc.util.ValueConverter;
import com.privivio.sitaware.tactical.comms.middleware.stc.util.serialization.DeSerializer;
import com.privivio.sitaware.tactical.comms.middleware.stc.util.serialization.Serializer;

import java.util.UUID;

public class UUIDConverter implements ValueConverter {

    @Override
    public void serializeValue(Serializer os, Object val) {
        try {
            UUID uuid = (UUID) val;
            if (uuid != null) {
                os.appendLong(uuid.getMostSignificantBits());
                os.appendLong(uuid.getLeastSignificantBits());
            } else {
                throw new RuntimeException("Cannot serialize a DCS Object with no ID.");
            }
        } catch (RuntimeException e) {
            throw e;
        }
    }

    @Override
    public Object deSerializeValue(DeSerializer is) {
        // Arguments evaluate left to right, so the first long read becomes the most significant
        // half, matching the write order.
        return new UUID(is.readLong(), is.readLong());
    }

}
