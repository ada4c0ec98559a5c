package com.privivio.sitaware.tactical.comms.middleware.stc.util;

import com.privivio.sitaware.tactical.comms.middleware.stc.util.serialization.DeSerializer;
import com.privivio.sitaware.tactical.comms.middleware.stc.util.serialization.Serializer;

/**
 * Writes and reads one attribute value of a {@link ClassDescriptor} in its own format.
 */
public interface ValueConverter {

    void serializeValue(Serializer serializer, Object value);

    Object deSerializeValue(DeSerializer deSerializer) throws UnknownValueException;
}
