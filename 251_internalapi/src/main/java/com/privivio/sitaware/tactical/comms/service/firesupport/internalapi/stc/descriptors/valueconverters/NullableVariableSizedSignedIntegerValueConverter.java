/*
 * Writes a nullable int as a null flag, a sign flag, and the absolute value as a variable-size
 * unsigned integer, then reads those three parts back in the same order.
 */
package com.privivio.sitaware.tactical.comms.service.firesupport.internalapi.stc.descriptors.valueconverters;

import com.privivio.sitaware.tactical.comms.middleware.stc.util.UnknownValueException;
import com.privivio.sitaware.tactical.comms.middleware.stc.util.ValueConverter;
import com.privivio.sitaware.tactical.comms.middleware.stc.util.serialization.DeSerializer;
import com.privivio.sitaware.tactical.comms.middleware.stc.util.serialization.Serializer;

/**
 * Serialization of nullable int objects.
 */
public class NullableVariableSizedSignedIntegerValueConverter implements ValueConverter {

    @Override
    public void serializeValue(Serializer serializer, Object value) {
        if (value == null) {
            serializer.appendBoolean(true);
        } else {
            serializer.appendBoolean(false);

            // Zero counts as positive, so 0 is written as not-null, positive, magnitude 0, while
            // -5 is written as not-null, not-positive, magnitude 5.
            boolean isPositive = (int) value >= 0;
            serializer.appendBoolean(isPositive);

            serializer.appendVariableSizeUnsignedInt(isPositive ? (int) value : -1 * (int) value);
        }
    }

    @Override
    public Object deSerializeValue(DeSerializer deSerializer) throws UnknownValueException {
        final Boolean isNull = deSerializer.readBoolean();
        if (isNull) {
            return null;
        }

        final Boolean isPositive = deSerializer.readBoolean();
        // The sign flag chooses the multiplier: reading false then 5 gives -1 * 5 = -5. The
        // product is cast to int, so an Integer is returned.
        return (int) ((isPositive ? 1 : -1) * deSerializer.readVariableSizeUnsignedInt());
    }
}
