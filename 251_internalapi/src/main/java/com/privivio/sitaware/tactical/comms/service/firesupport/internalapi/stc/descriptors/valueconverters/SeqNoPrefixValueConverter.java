/*
 * Converts the sequence number prefix of a fire mission to and from its serialized form as a
 * single string. serializeValue and deSerializeValue are the two directions for the same field.
 */
package com.privivio.sitaware.tactical.comms.service.firesupport.internalapi.stc.descriptors.valueconverters;

import com.privivio.sitaware.tactical.comms.middleware.stc.util.UnknownValueException;
import com.privivio.sitaware.tactical.comms.middleware.stc.util.ValueConverter;
import com.privivio.sitaware.tactical.comms.middleware.stc.util.serialization.DeSerializer;
import com.privivio.sitaware.tactical.comms.middleware.stc.util.serialization.Serializer;

/**
 * Value converter for the sequence number prefix of a fire mission, a nullable string.
 */
public class SeqNoPrefixValueConverter implements ValueConverter {

    @Override
    public void serializeValue(Serializer serializer, Object value) {
        // A null value passes the cast unchanged. Any non-String value throws ClassCastException.
        serializer.appendString((String) value);
    }

    @Override
    public Object deSerializeValue(DeSerializer deSerializer) throws UnknownValueException {
        return deSerializer.readString();
    }
}
