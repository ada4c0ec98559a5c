/*
 * Writes an Id as two 64-bit longs, first and then second, and rebuilds it from the same two longs
 * in the same order, for a fixed 128 bits.
 */
package com.privivio.sitaware.tactical.comms.service.firesupport.internalapi.stc.descriptors.valueconverters;

import com.privivio.sitaware.tactical.comms.middleware.stc.util.UnknownValueException;
import com.privivio.sitaware.tactical.comms.middleware.stc.util.ValueConverter;
import com.privivio.sitaware.tactical.comms.middleware.stc.util.serialization.DeSerializer;
import com.privivio.sitaware.tactical.comms.middleware.stc.util.serialization.Serializer;
import com.privivio.sitaware.tactical.comms.service.layerandsymbolmodel.dom.Id;

public class UuidValueConverter implements ValueConverter {

    @Override
    public void serializeValue(Serializer serializer, Object value) {
        // The width is fixed, so no length prefix or null flag is written, and getFirstLong is
        // called on the value directly.
        serializer.appendLong(((Id) value).getFirstLong());
        serializer.appendLong(((Id) value).getSecondLong());
    }

    @Override
    public Object deSerializeValue(DeSerializer deSerializer) throws UnknownValueException {
        // The reading order must match the writing order above, or the two halves swap.
        long firstLong = deSerializer.readLong();
        long secondLong = deSerializer.readLong();
        return new Id(firstLong, secondLong);
    }
}
