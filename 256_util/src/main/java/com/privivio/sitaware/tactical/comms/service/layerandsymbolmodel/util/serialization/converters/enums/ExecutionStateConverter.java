/*
 * Serializes an ExecutionState as a nullable boolean and reads it back: null stays null, ISSUED
 * becomes true and every other state becomes false.
 */
package com.privivio.sitaware.tactical.comms.service.layerandsymbolmodel.util.serialization.converters.enums;

import com.privivio.sitaware.tactical.comms.middleware.stc.util.UnknownValueException;
import com.privivio.sitaware.tactical.comms.middleware.stc.util.ValueConverter;
import com.privivio.sitaware.tactical.comms.middleware.stc.util.serialization.DeSerializer;
import com.privivio.sitaware.tactical.comms.middleware.stc.util.serialization.Serializer;
import com.privivio.sitaware.tactical.comms.service.layerandsymbolmodel.dom.ExecutionState;

public class ExecutionStateConverter implements ValueConverter {

    @Override
    public void serializeValue(Serializer serializer, Object value) {
        // The cast throws ClassCastException if value is neither null nor an ExecutionState.
        Boolean convertedValue = convertValueToBoolean((ExecutionState) value);
        serializer.appendNullableBoolean(convertedValue);
    }

    private Boolean convertValueToBoolean(ExecutionState value) {
        if (value == null) {
            return null;
        }

        // Any state other than ISSUED gives false, so after a round trip it reads back as STOPPED.
        return value == ExecutionState.ISSUED;
    }

    @Override
    public Object deSerializeValue(DeSerializer deSerializer) throws UnknownValueException {
        // A null read stays null, so an absent state is kept distinct from STOPPED.
        Boolean value = deSerializer.readNullableBoolean();
        return convertBooleanToValue(value);
    }

    private ExecutionState convertBooleanToValue(Boolean value) {
        if (value == null) {
            return null;
        }

        if(value) {
            return ExecutionState.ISSUED;
        } else {
            return ExecutionState.STOPPED;
        }
    }
}
