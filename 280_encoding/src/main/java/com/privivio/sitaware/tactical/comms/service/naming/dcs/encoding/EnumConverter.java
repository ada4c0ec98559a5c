package com.privivio.sitaware.tactical.comms.service.naming.dcs.encoding;

import com.privivio.sitaware.tactical.comms.middleware.stc.util.AttributeType;
import com.privivio.sitaware.tactical.comms.middleware.stc.util.UnknownValueException;
import com.privivio.sitaware.tactical.comms.middleware.stc.util.ValueConverter;
import com.privivio.sitaware.tactical.comms.middleware.stc.util.serialization.DeSerializer;
import com.privivio.sitaware.tactical.comms.middleware.stc.util.serialization.Serializer;

import java.util.HashMap;
import java.util.Map;

/**
 * ValueConverter that converts an integer value to an arbitrary enumerated value.
 *
 * @param <T> The enum from which this EnumConverter is able to convert values.
 */
public abstract class EnumConverter<T> implements ValueConverter {

    /**
     * Lookups go both ways: intToEnum decodes wire ints and enumToInt encodes values.
     */
    private AttributeType attributeType;
    private Map<Integer, T> intToEnum = new HashMap<>();
    private Map<T, Integer> enumToInt = new HashMap<>();

    protected EnumConverter(AttributeType attributeType) {
        this.attributeType = attributeType;
    }

    /**
     * Decide the size of the enum.
     *
     * @return Return the number of distinct values that the enum has.
     */
    public int getSize() {
        return intToEnum.size();
    }

    /**
     * Associate an integer value with an enum value.
     *
     * @param intValue
     *         The int value to associate and translate between.
     * @param enumValue
     *         The enum value to associate and translate between.
     */
    protected void add(int intValue, T enumValue) {
        // Only a repeated int is rejected. Adding the same enum value under a second int keeps
        // both ints decodable, but serialization uses the int added last.
        if (intToEnum.containsKey(intValue)) {
            throw new IllegalArgumentException("The int value is already assigned to another enum value: " + intValue);
        }
        intToEnum.put(intValue, enumValue);
        enumToInt.put(enumValue, intValue);
    }

    @Override
    public void serializeValue(Serializer serializer, Object value) {
        @SuppressWarnings("unchecked")
        T enumValue = (T)value;
        // A null value or one never passed to add finds no int here, so it is written as a null
        // enum.
        serializer.appendNullableEnum(enumToInt.get(enumValue), attributeType);
    }

    @Override
    public Object deSerializeValue(DeSerializer deSerializer) throws UnknownValueException {
        // A null enum on the wire decodes to null. Only a non-null int with no mapping throws.
        Integer intValue = deSerializer.readNullableEnum(attributeType);
        if (intValue != null) {
            T enumValue = intToEnum.get(intValue);
            if (enumValue == null) {
                // If no enum value is found with supplied value, throw UnknownValueException.
                throw new UnknownValueException(attributeType.getEnumBitSize() + 1);
            }
            return enumValue;
        } else {
            return null;
        }
    }
}
