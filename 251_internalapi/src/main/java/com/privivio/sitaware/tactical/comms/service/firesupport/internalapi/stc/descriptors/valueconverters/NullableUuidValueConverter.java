/*
 * Adds null support to UuidValueConverter by writing a leading boolean that is true for null. Only
 * non-null values reach the parent converter, and reading mirrors this by returning null before
 * the parent is called.
 */
package com.privivio.sitaware.tactical.comms.service.firesupport.internalapi.stc.descriptors.valueconverters;

import com.privivio.sitaware.tactical.comms.middleware.stc.util.UnknownValueException;
import com.privivio.sitaware.tactical.comms.middleware.stc.util.serialization.DeSerializer;
import com.privivio.sitaware.tactical.comms.middleware.stc.util.serialization.Serializer;

public class NullableUuidValueConverter extends UuidValueConverter {

    @Override
    public void serializeValue(Serializer serializer, Object value) {
        if (value == null) {
            serializer.appendBoolean(true);
        } else {
            serializer.appendBoolean(false);
            super.serializeValue(serializer, value);
        }
    }

    @Override
    public Object deSerializeValue(DeSerializer deSerializer) throws UnknownValueException {
        final Boolean isNull = deSerializer.readBoolean();
        // When the flag is false, the parent reads the UUID payload that follows it.
        if (isNull) {
            return null;
        }

        return super.deSerializeValue(deSerializer);
    }
}
