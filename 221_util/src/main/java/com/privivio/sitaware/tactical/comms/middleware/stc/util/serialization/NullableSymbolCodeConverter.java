/*
 * Wraps a SymbolCodeConverter so a symbol code may be absent: each value is preceded by one
 * boolean, where true means no code follows.
 */
package com.privivio.sitaware.tactical.comms.middleware.stc.util.serialization;

import com.privivio.sitaware.tactical.comms.middleware.stc.util.UnknownValueException;
import com.privivio.sitaware.tactical.comms.middleware.stc.util.ValueConverter;

public class NullableSymbolCodeConverter implements ValueConverter {

    private final SymbolCodeConverter symbolCodeConverter;

    public NullableSymbolCodeConverter(SymbolCodeConverter symbolCodeConverter) {
        this.symbolCodeConverter = symbolCodeConverter;
    }

    @Override
    public Object deSerializeValue(DeSerializer deSerializer) throws UnknownValueException {
        boolean isNull = deSerializer.readBoolean();
        // A true marker is followed by nothing, so the wrapped converter reads only when a code
        // was written.
        return isNull ? null : symbolCodeConverter.deSerializeValue(deSerializer);
    }

    @Override
    public void serializeValue(Serializer serializer, Object value) {
        // Null and empty codes are written as a single "null" marker
        if(value == null || ((String)value).isEmpty()) {
            serializer.appendBoolean(true);
            return;
        }

        // Non-null values must be Strings to pass the cast above, and an empty string reads back
        // as null rather than as an empty string.
        serializer.appendBoolean(false);
        symbolCodeConverter.serializeValue(serializer, value);
    }
}
