/*
 * Writes an Id as its two long halves, first and then second, and reads them back in the same
 * order into a new Id.
 */
package com.privivio.sitaware.tactical.comms.service.layerandsymbolmodel.util.serialization.converters.misc;

import com.privivio.sitaware.tactical.comms.middleware.stc.util.ValueConverter;
import com.privivio.sitaware.tactical.comms.middleware.stc.util.serialization.DeSerializer;
import com.privivio.sitaware.tactical.comms.middleware.stc.util.serialization.Serializer;
import com.privivio.sitaware.tactical.comms.service.layerandsymbolmodel.dom.Id;

public class IdConverter implements ValueConverter {
    @Override
    public void serializeValue(Serializer serializer, Object data) {
        // Unlike the point converters, no presence flag is written, so data must not be null: the
        // cast lets null through and getFirstLong then throws NullPointerException.
        Id id = (Id) data;
        serializer.appendLong(id.getFirstLong());
        serializer.appendLong(id.getSecondLong());
    }

    @Override
    public Object deSerializeValue(DeSerializer deSerializer) {
        long first = deSerializer.readLong();
        long second = deSerializer.readLong();
        Id id = new Id();
        id.setFirstLong(first);
        id.setSecondLong(second);
        return id;
    }
}
