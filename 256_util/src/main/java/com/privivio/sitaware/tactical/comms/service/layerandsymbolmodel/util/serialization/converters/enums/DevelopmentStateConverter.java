/*
 * Converts DevelopmentState to and from a nullable boolean instead of a numeric code, implementing
 * ValueConverter directly rather than extending EnumConverter.
 */
package com.privivio.sitaware.tactical.comms.service.layerandsymbolmodel.util.serialization.converters.enums;

import com.privivio.sitaware.tactical.comms.middleware.stc.util.UnknownValueException;
import com.privivio.sitaware.tactical.comms.middleware.stc.util.ValueConverter;
import com.privivio.sitaware.tactical.comms.middleware.stc.util.serialization.DeSerializer;
import com.privivio.sitaware.tactical.comms.middleware.stc.util.serialization.Serializer;
import com.privivio.sitaware.tactical.comms.service.layerandsymbolmodel.dom.DevelopmentState;

public class DevelopmentStateConverter implements ValueConverter {

    @Override
    public void serializeValue(Serializer serializer, Object value) {
        // The cast makes a value of any other type fail with ClassCastException; null passes the
        // cast and is written as a null boolean.
        serializer.appendNullableBoolean(convertFromEnumToValue((DevelopmentState) value));
    }

    private Boolean convertFromEnumToValue(DevelopmentState state) {
		if (state == null) {
			return null;
		}
		
        switch (state) {
            case COMPLETE:
                return true;
            case NOT_COMPLETE:
                return false;
        }
        // Reached only for a constant other than COMPLETE or NOT_COMPLETE, since both of those
        // return from the switch.
        throw new IllegalArgumentException("Unable to serialize development state: '" + state.name() +  "'.");
    }

    @Override
    public Object deSerializeValue(DeSerializer deSerializer) throws UnknownValueException {
        Boolean deSerialized = deSerializer.readNullableBoolean();

        if (deSerialized == null) {
            return null;
        }

        // Mirrors serialization: true gives COMPLETE, false gives NOT_COMPLETE, and null from the
        // check above gives null, so all three values round-trip.
        return (deSerialized) ? DevelopmentState.COMPLETE: DevelopmentState.NOT_COMPLETE;
    }
}
