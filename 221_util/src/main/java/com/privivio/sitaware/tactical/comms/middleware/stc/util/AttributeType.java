package com.privivio.sitaware.tactical.comms.middleware.stc.util;

/**
 * The wire types of the attributes a {@link ClassDescriptor} writes. ENUMn types write a value
 * from 0 to n-1 in the fewest bits that hold n values.
 */
public enum AttributeType {
    BOOLEAN,
    BYTE,
    SHORT,
    INT,
    LONG,
    FLOAT,
    DOUBLE,
    STRING,
    RAW,
    UNSIGNED_BYTE,
    UNSIGNED_INT,
    VARIABLE_SIZE_UNSIGNED_INT,
    ENUM4(2),
    ENUM8(3),
    ENUM16(4),
    ENUM32(5),
    ENUM64(6),
    ENUM128(7),
    ENUM256(8),
    ENUM512(9),
    ENUM(16);

    private final int enumBitSize;

    AttributeType() {
        this(0);
    }

    AttributeType(int enumBitSize) {
        this.enumBitSize = enumBitSize;
    }

    public boolean isEnum() {
        return enumBitSize > 0;
    }

    /**
     * @return the number of bits an enum value of this type takes; 0 for other types.
     */
    public int getEnumBitSize() {
        return enumBitSize;
    }

    /**
     * @return the largest value an enum of this type can hold.
     */
    public int getEnumMaxValue() {
        return (1 << enumBitSize) - 1;
    }
}
