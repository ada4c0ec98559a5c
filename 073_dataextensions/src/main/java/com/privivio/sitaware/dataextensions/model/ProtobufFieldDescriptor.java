package com.privivio.sitaware.dataextensions.model;

import com.google.protobuf.ProtocolMessageEnum;
import com.privivio.sitaware.dataextensions.util.ProtobufUtilities;

/**
 * Container class for storing meta data for a given field in a Protocol Buffer message.
 */
public class ProtobufFieldDescriptor {

    private String fieldName;
    private int fieldNumber;
    private FieldType fieldType;
    private Class<?> reflectionType;
    private String capitalizedFieldName;
    private String protobufType;

    /**
     * The capitalized name is computed once here. No field is reassigned after construction, so
     * both names always stay consistent.
     */
    public ProtobufFieldDescriptor(String fieldName, int fieldNumber, FieldType fieldType, Class<?> reflectionType, String protobufType) {
        this.fieldName = fieldName;
        this.fieldNumber = fieldNumber;
        this.fieldType = fieldType;
        this.reflectionType = reflectionType;
        capitalizedFieldName = ProtobufUtilities.capitalizeString(fieldName);
        this.protobufType = protobufType;
    }

    public String getFieldName() {
        return fieldName;
    }

    /**
     * Returns the field name with the first letter capitalized. This makes for better use in method names.
     */
    public String getCapitalizedFieldName() {
        return capitalizedFieldName;
    }

    public int getFieldNumber() {
        return fieldNumber;
    }

    public FieldType getFieldType() {
        return fieldType;
    }

    public Class<?> getReflectionType() {
        return reflectionType;
    }

    public String getProtobufType() {
        return protobufType;
    }

    /**
     * Follows protobuf's generated accessor names. Enums are read through the int "...Value"
     * getter, maps through "...Map" and repeated fields through "...List". With the capitalized
     * name "Speed", INT_REPEATED gives "getSpeedList" and ENUM gives "getSpeedValue".
     */
    public String getGetterName() {
        switch (fieldType) {
        case ENUM:
            return "get" + getCapitalizedFieldName() + "Value";
        case MAP:
            return "get" + getCapitalizedFieldName() + "Map";
        case ENUM_REPEATED:
        case INT_REPEATED:
        case BOOLEAN_REPEATED:
        case DOUBLE_REPEATED:
        case FLOAT_REPEATED:
        case LONG_REPEATED:
        case MESSAGE_REPEATED:
        case STRING_REPEATED:
        case BYTE_STRING_REPEATED:
            return "get" + getCapitalizedFieldName() + "List";
        default:
            return "get" + getCapitalizedFieldName();
        }
    }

    /**
     *
     * Convenience method. Returns default setter name.
     *
     * @see #getSetterName(boolean)
     */
    public String getSetterName() {
        return getSetterName(false);
    }

    /**
     *
     * Get the method that is used for setting this field. For maps and repeated types this is the "put" and "add" methods, respectively.
     *
     * @param useEnumStringValue
     *            For enum fields and enum maps: if {@code true}, the name of the setter taking the Enum constant is returned;
     *            if {@code false}, the name of the setter taking the int value of the Enum ("...Value") is returned.
     */
    public String getSetterName(boolean useEnumStringValue) {

        // UNKNOWN, MESSAGE and all singular scalars fall through to the plain "set" prefix.
        switch (fieldType) {
        case ENUM:
            return getEnumMethod(useEnumStringValue, "set");
        case MAP:
            // Whether a map holds enums is decided by the reflection type, not by the field type,
            // which is just MAP.
            if (isEnumMap()) {
                return getEnumMethod(useEnumStringValue, "put");
            } else {
                return "put" + getCapitalizedFieldName();
            }
        case ENUM_REPEATED:
            return getEnumMethod(useEnumStringValue, "add");
        case INT_REPEATED:
        case BOOLEAN_REPEATED:
        case DOUBLE_REPEATED:
        case FLOAT_REPEATED:
        case LONG_REPEATED:
        case MESSAGE_REPEATED:
        case STRING_REPEATED:
        case BYTE_STRING_REPEATED:
            return "add" + getCapitalizedFieldName();
        default:
            return "set" + getCapitalizedFieldName();
        }
    }

    /**
     * For prefix "add" and capitalized name "Colour", this gives "addColour" when true and
     * "addColourValue" when false.
     */
    private String getEnumMethod(boolean useEnumStringValue, String prefix) {
        return useEnumStringValue ? prefix + getCapitalizedFieldName() : prefix + getCapitalizedFieldName() + "Value";
    }

    /**
     * The reflection type must be non-null, since isAssignableFrom throws on null. This holds for
     * any field whose reflection type implements ProtocolMessageEnum, not only for maps.
     */
    public boolean isEnumMap() {
        return ProtocolMessageEnum.class.isAssignableFrom(getReflectionType());
    }
}
