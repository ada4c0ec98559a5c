/*
 * Uses the same three-part layout as the int variant but for long values: a null flag, a sign
 * flag, then the absolute value as a variable-size unsigned integer.
 */
package com.privivio.sitaware.tactical.comms.service.firesupport.internalapi.stc.descriptors.valueconverters;

import com.privivio.sitaware.tactical.comms.middleware.stc.util.UnknownValueException;
import com.privivio.sitaware.tactical.comms.middleware.stc.util.ValueConverter;
import com.privivio.sitaware.tactical.comms.middleware.stc.util.serialization.DeSerializer;
import com.privivio.sitaware.tactical.comms.middleware.stc.util.serialization.Serializer;

/**
 * Serialization of nullable long objects.
 */
public class NullableVariableSizedSignedLongValueConverter implements ValueConverter {

    @Override
    public void serializeValue(Serializer serializer, Object value) {
        if (value == null) {
            serializer.appendBoolean(true);
        } else {
            serializer.appendBoolean(false);

            boolean isPositive = (long) value >= 0;
            serializer.appendBoolean(isPositive);

            // Negative values are multiplied by -1L before writing, so -300 becomes sign false
            // with magnitude 300.
            serializer.appendVariableSizeUnsignedInt(isPositive ? (long) value : -1L * (long) value);
        }
    }

    @Override
    public Object deSerializeValue(DeSerializer deSerializer) throws UnknownValueException {
        final Boolean isNull = deSerializer.readBoolean();
        if (isNull) {
            return null;
        }

        final Boolean isPositive = deSerializer.readBoolean();
        // Unlike the int variant, there is no narrowing cast, so the signed product is returned
        // directly; false followed by 300 yields -300.
        return (isPositive ? 1 : -1) * deSerializer.readVariableSizeUnsignedInt();
    }
}
