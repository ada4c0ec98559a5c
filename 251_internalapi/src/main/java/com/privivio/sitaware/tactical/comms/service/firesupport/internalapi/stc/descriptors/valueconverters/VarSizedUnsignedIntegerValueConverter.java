/*
 * Carries an optional Integer through the serializer's nullable variable size unsigned int
 * encoding, widening it to long when writing and narrowing it back when reading.
 */
package com.privivio.sitaware.tactical.comms.service.firesupport.internalapi.stc.descriptors.valueconverters;

import com.privivio.sitaware.tactical.comms.middleware.stc.util.UnknownValueException;
import com.privivio.sitaware.tactical.comms.middleware.stc.util.ValueConverter;
import com.privivio.sitaware.tactical.comms.middleware.stc.util.serialization.DeSerializer;
import com.privivio.sitaware.tactical.comms.middleware.stc.util.serialization.Serializer;

/**
 * ValueConverter for serialising and deserialising a nullable variable sized unsigned integer.
 */
public class VarSizedUnsignedIntegerValueConverter implements ValueConverter {

    @Override
    public void serializeValue(Serializer serializer, Object value) {
        if (value != null) {
            // The Integer is widened to long for the encoder, and a null value is passed on as
            // null so the nullable encoding can record its absence.
            serializer.appendNullableVariableSizeUnsignedInt((long) ((Integer) value).intValue());
        } else {
            serializer.appendNullableVariableSizeUnsignedInt(null);
        }
    }

    @Override
    public Object deSerializeValue(DeSerializer deSerializer) throws UnknownValueException {
        Long objLong = deSerializer.readNullableVariableSizeUnsignedInt();
        if (objLong != null) {
            // The value is narrowed with intValue, which keeps the low 32 bits of the long that
            // was read.
            return objLong.intValue();
        } else {
            return null;
        }
    }
}
