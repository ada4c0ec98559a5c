/*
 * Encodes an optional Id as a presence flag, followed by its two longs in first-then-second order
 * when an Id is present, and decodes it back the same way.
 */
package com.privivio.sitaware.tactical.comms.service.layerandsymbolmodel.util.serialization.converters.misc;

import com.privivio.sitaware.tactical.comms.middleware.stc.util.ValueConverter;
import com.privivio.sitaware.tactical.comms.middleware.stc.util.serialization.DeSerializer;
import com.privivio.sitaware.tactical.comms.middleware.stc.util.serialization.Serializer;
import com.privivio.sitaware.tactical.comms.service.layerandsymbolmodel.dom.Id;

public class SymbolIdConverter implements ValueConverter {

    @Override
    public void serializeValue(Serializer os, Object val) {
        // A null Id costs only the single false flag.
        if (val == null) {
            os.appendBoolean(false);
            return;
        }

        os.appendBoolean(true);

        Id symbolId = (Id) val;
        os.appendLong(symbolId.getFirstLong());
        os.appendLong(symbolId.getSecondLong());
    }

    @Override
    public Object deSerializeValue(DeSerializer is) {
        // Despite its name, true here means an Id follows; false returns null without reading
        // further.
        final boolean fromIsNull = is.readBoolean();

        if (!fromIsNull) {
            return null;
        }

        final long firstLong = is.readLong();
        final long secondLong = is.readLong();
        Id symbolId = new Id();
        symbolId.setFirstLong(firstLong);
        symbolId.setSecondLong(secondLong);

        return symbolId;
    }
}
