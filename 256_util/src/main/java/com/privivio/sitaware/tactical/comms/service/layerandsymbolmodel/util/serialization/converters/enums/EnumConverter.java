package com.privivio.sitaware.tactical.comms.service.layerandsymbolmodel.util.serialization.converters.enums;

import com.privivio.sitaware.tactical.comms.middleware.stc.util.AttributeType;
import com.privivio.sitaware.tactical.comms.middleware.stc.util.UnknownValueException;
import com.privivio.sitaware.tactical.comms.middleware.stc.util.ValueConverter;
import com.privivio.sitaware.tactical.comms.middleware.stc.util.serialization.DeSerializer;
import com.privivio.sitaware.tactical.comms.middleware.stc.util.serialization.Serializer;

import java.util.HashMap;
import java.util.Map;

/**
 * Enum converter that supports all attribute types. This class can be used by specifying the types attribute type
 * in the constructor of a generic enum converter.
 *
 * @param <T> The type for the enum that is to be serialized
 */
public abstract class EnumConverter<T> implements ValueConverter {
    /** Public static flag; no conversion reads it. */
    public static boolean a;

    /**
     * Set once by the subclass constructor. It decides how enum codes are written and read, so
     * every registered code must fit the range of this type.
     */
    private AttributeType attributeType;
    private Map<Integer, T> intToEnum = new HashMap<>();
    private Map<T, Integer> enumToInt = new HashMap<>();

    /**
     * Constructs an enum converter with the specified attribute type.
     * @param attributeType the attribute type.
     */
    protected EnumConverter(AttributeType attributeType) {
        this.attributeType = attributeType;
    }

    /**
     * Counts the distinct int codes registered, not the enum values.
     */
    public int getSize() {
        return intToEnum.size();
    }

    /**
     * Adds an enum to the enum converter with an specified int value.
     * @param intValue the int value
     * @param enumValue the enum value
     */
    protected void add(int intValue, T enumValue) {
        // The check comes before both puts, so a rejected duplicate code leaves both maps
        // unchanged.
        if (intToEnum.containsKey(intValue)) {
            throw new IllegalArgumentException("The int value is already assigned to another enum value: " + intValue);
        }
        intToEnum.put(intValue, enumValue);
        // Registering the same enum value under a second code overwrites this entry. The later
        // code is then used for writing, while both codes still read back to that value.
        enumToInt.put(enumValue, intValue);
    }

    @Override
    public void serializeValue(Serializer serializer, Object value) {
        // An unregistered value or null has no code here. In both cases null is passed, so it is
        // written the same way as a missing value.
        serializer.appendNullableEnum(enumToInt.get(value), attributeType);
    }

    @Override
    public Object deSerializeValue(DeSerializer deSerializer) throws UnknownValueException {
        Integer value = deSerializer.readNullableEnum(attributeType);
        Object result = null;
        if (value != null) {
            // A code that was read but never registered is rejected rather than returned as null.
            // This keeps it distinct from a value that was absent on the wire.
            result = intToEnum.get(value);
            if (result == null) {
                throw new UnknownValueException(attributeType.getEnumBitSize() + 1);
            }
        }

        return result;
    }
}
