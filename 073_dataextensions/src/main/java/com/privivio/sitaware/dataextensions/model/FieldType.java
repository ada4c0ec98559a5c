package com.privivio.sitaware.dataextensions.model;

/**
 * Enumeration of all fields types in a Protocol Buffer message. <br/>
 * Note:
 * <ol>
 * <li>UNKNOWN is set as default if calling fromString on a string that does not match the enumeration.</li>
 * <li>All array types are post-fixed with the string "_REPEATED".</li>
 * </ol>
 */
public enum FieldType {
    UNKNOWN, STRING, STRING_REPEATED, INT, INT_REPEATED, MESSAGE, MESSAGE_REPEATED, DOUBLE, DOUBLE_REPEATED, FLOAT, FLOAT_REPEATED, LONG, LONG_REPEATED, BOOLEAN, BOOLEAN_REPEATED, BYTE_STRING, BYTE_STRING_REPEATED, ENUM, ENUM_REPEATED, MAP;

    /**
     * Every repeated constant above ends with this suffix. MAP does not, so it is not counted as a
     * repeated type by this naming.
     */
    public static final String ARRAY_POSTFIX = "_REPEATED";

    /**
     * Matches the exact, case-sensitive constant name. Null or any unmatched text yields UNKNOWN
     * rather than an exception.
     */
    public static FieldType fromString(String value) {
        for (FieldType enumValue : FieldType.values()) {
            if (enumValue.toString().equals(value)) {
                return enumValue;
            }
        }
        // Fallback to Unknown.
        return UNKNOWN;
    }
}
