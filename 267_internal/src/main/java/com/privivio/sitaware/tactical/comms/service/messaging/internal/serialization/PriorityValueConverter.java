/*
 * Converts a PriorityType to a nullable ENUM8 value and back. ROUTINE, PRIORITY, IMMEDIATE and
 * FLASH map to 0 to 3, and a null priority is written as a null enum. Reading reverses this table:
 * it returns null for a null enum and throws UnknownValueException for any other number.
 */
package com.privivio.sitaware.tactical.comms.service.messaging.internal.serialization;

import com.privivio.sitaware.tactical.comms.middleware.stc.util.AttributeType;
import com.privivio.sitaware.tactical.comms.middleware.stc.util.UnknownValueException;
import com.privivio.sitaware.tactical.comms.middleware.stc.util.ValueConverter;
import com.privivio.sitaware.tactical.comms.middleware.stc.util.serialization.DeSerializer;
import com.privivio.sitaware.tactical.comms.middleware.stc.util.serialization.Serializer;
import com.privivio.sitaware.tactical.comms.service.messaging.dom.PriorityType;

/**
 * Value converter for message priority specific to smaller message size.
 */
public class PriorityValueConverter implements ValueConverter {
    /**
     * These codes are shared by serializeValue and deSerializeValue, so changing one of them
     * changes how data that was already written reads back.
     */
    private static final int ROUTINE_VALUE = 0;
    private static final int PRIORITY_VALUE = 1;
    private static final int IMMEDIATE_VALUE = 2;
    private static final int FLASH_VALUE = 3;

    private static final AttributeType ENUM_TYPE = AttributeType.ENUM8;

    @Override
    public void serializeValue(Serializer os, Object toBeSerialized) {
        PriorityType priorityType = (PriorityType) toBeSerialized;

        // Stays null when the message has no priority, and that null goes straight to
        // appendNullableEnum below.
        Integer value = null;
        if (priorityType != null) {
            switch (priorityType) {
                case ROUTINE:
                    value = ROUTINE_VALUE;
                    break;
                case PRIORITY:
                    value = PRIORITY_VALUE;
                    break;
                case IMMEDIATE:
                    value = IMMEDIATE_VALUE;
                    break;
                case FLASH:
                    value = FLASH_VALUE;
                    break;
                // Reached only by a PriorityType constant other than the four handled above, which
                // stops serialization with a RuntimeException.
                default:
                    throw new RuntimeException("Unsupported type: " + priorityType);
            }
        }

        os.appendNullableEnum(value, ENUM_TYPE);
    }

    @Override
    public Object deSerializeValue(DeSerializer is) throws UnknownValueException {
        // A null read corresponds to a null priority on the writing side and is returned as null
        // at the end.
        Integer value = is.readNullableEnum(ENUM_TYPE);

        if (value != null) {
            switch (value) {
                case ROUTINE_VALUE:
                    return PriorityType.ROUTINE;
                case PRIORITY_VALUE:
                    return PriorityType.PRIORITY;
                case IMMEDIATE_VALUE:
                    return PriorityType.IMMEDIATE;
                case FLASH_VALUE:
                    return PriorityType.FLASH;
                default:
                    // Any number besides 0 to 3, for example 5, ends up here; the exception is
                    // given the enum bit size plus one.
                    throw new UnknownValueException(ENUM_TYPE.getEnumBitSize() + 1);
            }
        }

        return null;
    }
}
