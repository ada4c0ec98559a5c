package com.privivio.sitaware.dataextensions.util;

import com.google.protobuf.Descriptors.FieldDescriptor;
import com.google.protobuf.GeneratedMessageV3;
import com.google.protobuf.MapField;
import com.privivio.sitaware.dataextensions.DataExtensionException;
import com.privivio.sitaware.dataextensions.model.FieldType;
import com.privivio.sitaware.dataextensions.model.ProtobufFieldDescriptor;

import java.lang.reflect.Method;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ProtobufUtilities {

    private ProtobufUtilities() {
        // Util class, no constructor
    }

    /**
     * Caches of reflective lookups keyed by message class. Each HashMap is guarded by its own
     * monitor because HashMap is not thread-safe.
     */
    private static final Map<Class<?>, Method> CLASS_TO_TO_ARRAY_METHOD = new HashMap<>();
    private static final Map<Class<?>, Method> CLASS_TO_PARSE_FROM_METHOD = new HashMap<>();

    /**
     * The lookup runs while holding the lock. If getMethod fails, nothing is stored, so the next
     * call retries.
     */
    private static Method getToArrayMethod(Class<?> clazz) throws NoSuchMethodException {
        synchronized (CLASS_TO_TO_ARRAY_METHOD) {
            Method cached = CLASS_TO_TO_ARRAY_METHOD.get(clazz);
            if (cached == null) {
                cached = clazz.getMethod("toByteArray");
                CLASS_TO_TO_ARRAY_METHOD.put(clazz, cached);
            }
            return cached;
        }
    }

    private static Method getParseFromMethod(Class<?> clazz) throws NoSuchMethodException {
        synchronized (CLASS_TO_PARSE_FROM_METHOD) {
            Method cached = CLASS_TO_PARSE_FROM_METHOD.get(clazz);
            if (cached == null) {
                cached = clazz.getMethod("parseFrom", byte[].class);
                CLASS_TO_PARSE_FROM_METHOD.put(clazz, cached);
            }
            return cached;
        }
    }

    /**
     * Get bytes from GeneratedMessage V3 by calling gen. toByteArray.
     *
     * @param message message object
     * @return byte-array from message
     * @throws DataExtensionException if the toByteArray method cannot be found or invoked using reflection
     */
    public static byte[] getBytes(GeneratedMessageV3 message) throws DataExtensionException {
        try {
            Method toByteArray = getToArrayMethod(message.getClass());
            // Failures from invoke, including exceptions thrown by toByteArray itself, are
            // rewrapped below.
            return (byte[]) toByteArray.invoke(message);
        } catch (Exception e) {
            throw new DataExtensionException("Failed to parse message to bytes.", e);
        }
    }

    /**
     * Get GeneratedMessage V3 from byte array.
     *
     * @param clazz message class
     * @param data  message data
     * @param <T>   message type
     * @return message object
     * @throws DataExtensionException if the parseFrom method cannot be found or invoked using reflection
     */
    public static <T extends GeneratedMessageV3> T getMessageObject(Class<T> clazz, byte[] data) throws DataExtensionException {
        try {
            Method parseFrom = getParseFromMethod(clazz);
            // A null receiver is used because parseFrom is static. The array is passed as the
            // single byte[] argument.
            return clazz.cast(parseFrom.invoke(null, (Object) data));
        } catch (Exception e) {
            throw new DataExtensionException("Could not parse message object from byte-array.", e);
        }
    }

    /**
     * Get field descriptions from message object.
     *
     * @param message message object
     * @return mapping between field numbers and field description
     * @throws DataExtensionException if reading the field information fails.
     */
    public static Map<Integer, ProtobufFieldDescriptor> getFields(GeneratedMessageV3 message) throws DataExtensionException {
        // The runtime class is used, so a subclass is described by its own descriptor.
        final Class<? extends GeneratedMessageV3> clazz = message.getClass();
        return getFieldsForMessage(clazz);
    }

    /**
     * Get field descriptions from messageClass.
     *
     * @param clazz message class
     * @param <T>   message type
     * @return mapping between field numbers and field description
     * @throws DataExtensionException if reading the field information fails.
     */
    public static <T extends GeneratedMessageV3> Map<Integer, ProtobufFieldDescriptor> getFields(Class<T> clazz) throws DataExtensionException {
        return getFieldsForMessage(clazz);
    }

    /**
     * Returns true if currentType needs to be replaced with newType.
     *
     * @param currentType currentTypeClass
     * @param newType     newType
     * @return true if currentType needs to be replaced with newType, false otherwise
     * @throws DataExtensionException if an exception occurs
     */
    public static boolean isTypeNewerThan(Class<?> currentType, Class<?> newType) throws DataExtensionException {
        // Non-message classes are never considered newer.
        if (GeneratedMessageV3.class.isAssignableFrom(currentType) && GeneratedMessageV3.class.isAssignableFrom(newType)) {
            final Map<Integer, ProtobufFieldDescriptor> currentTypeFields = getFields(currentType.asSubclass(GeneratedMessageV3.class));
            final Map<Integer, ProtobufFieldDescriptor> newTypeFields = getFields(newType.asSubclass(GeneratedMessageV3.class));

            // More fields in new Type.
            if (newTypeFields.size() > currentTypeFields.size()) {
                return true;
            } else if (newTypeFields.size() < currentTypeFields.size()) {
                return false;
            } else {
                // On equal counts, only message fields with the same number and FieldType in both
                // types are compared, recursively. The first nested type found newer ends the
                // search with true.
                boolean foundMoreFields = false;
                for (Map.Entry<Integer, ProtobufFieldDescriptor> entry : newTypeFields.entrySet()) {
                    ProtobufFieldDescriptor field = entry.getValue();
                    if (field.getFieldType() == FieldType.MESSAGE || field.getFieldType() == FieldType.MESSAGE_REPEATED) {
                        ProtobufFieldDescriptor currentField = currentTypeFields.get(field.getFieldNumber());
                        if (currentField == null || currentField.getFieldType() != field.getFieldType()) {
                            continue;
                        }
                        foundMoreFields = isTypeNewerThan(currentField.getReflectionType(), field.getReflectionType());

                        if (foundMoreFields) {
                            break;
                        }

                    }
                }
                return foundMoreFields;
            }
        } else {
            return false;
        }
    }

    /**
     * Check if types are compatible.
     *
     * @param currentType current type class
     * @param newType     new type class
     * @return compatibility
     * @throws DataExtensionException if an exception occurs
     */
    public static boolean isTypeCompatibleWith(Class<?> currentType, Class<?> newType) throws DataExtensionException {
        // Non-message classes are never compatible, not even with themselves.
        if (GeneratedMessageV3.class.isAssignableFrom(currentType) && GeneratedMessageV3.class.isAssignableFrom(newType)) {
            final Map<Integer, ProtobufFieldDescriptor> currentTypeFields = getFields(currentType.asSubclass(GeneratedMessageV3.class));
            final Map<Integer, ProtobufFieldDescriptor> newTypeFields = getFields(newType.asSubclass(GeneratedMessageV3.class));

            // Only field numbers present in both types are checked, so fields added or removed do
            // not break compatibility.
            for (Map.Entry<Integer, ProtobufFieldDescriptor> currentTypeFieldEntry : currentTypeFields.entrySet()) {
                if (newTypeFields.containsKey(currentTypeFieldEntry.getKey())) {
                    ProtobufFieldDescriptor currentTypeField = currentTypeFieldEntry.getValue();
                    ProtobufFieldDescriptor newTypeField = newTypeFields.get(currentTypeFieldEntry.getKey());
                    if (!ProtobufTypeCompatibility.checkTypeCompatibility(currentTypeField.getProtobufType(), newTypeField.getProtobufType())) {
                        return false;
                    }

                    // Repeated message fields also report MESSAGE here, so their element types are
                    // compared recursively too.
                    if (currentTypeField.getProtobufType().equals(FieldDescriptor.Type.MESSAGE.name())
                            && newTypeField.getProtobufType().equals(FieldDescriptor.Type.MESSAGE.name())) {
                        Class<?> currentValueType = currentTypeField.getReflectionType();
                        Class<?> newValueType = newTypeField.getReflectionType();
                        if (currentTypeField.getFieldType() == FieldType.MAP
                                && !GeneratedMessageV3.class.isAssignableFrom(currentValueType)
                                && !GeneratedMessageV3.class.isAssignableFrom(newValueType)) {
                            // Map fields with non-message values carry the value class here.
                            if (!currentValueType.equals(newValueType)) {
                                return false;
                            }
                        } else if (!isTypeCompatibleWith(currentValueType, newValueType)) {
                            return false;
                        }
                    }
                }
            }

            return true;
        } else {
            return false;
        }
    }

    /**
     * Capitalize first letter in string.
     *
     * @param value value
     * @return value with first letter capitalised
     */
    public static String capitalizeString(String value) {
        // The string must be non-empty: an empty string throws StringIndexOutOfBoundsException.
        // Only the first character changes, so "fooBar" becomes "FooBar".
        return Character.toUpperCase(value.charAt(0)) + value.substring(1);
    }

    /**
     * Builds a map from field number to field description, read from the static getDescriptor of
     * the generated class. Any reflective failure fails the whole call.
     */
    private static <T extends GeneratedMessageV3> Map<Integer, ProtobufFieldDescriptor> getFieldsForMessage(Class<T> clazz) throws DataExtensionException {
        try {
            Method getDescriptor = clazz.getMethod("getDescriptor");
            Object descriptor = getDescriptor.invoke(null);

            Method getFields = descriptor.getClass().getMethod("getFields");
            List<Object> fields = ReflectionUtilities.uncheckedCast(getFields.invoke(descriptor));

            Map<Integer, ProtobufFieldDescriptor> fieldMap = new HashMap<>();

            for (Object fieldDescriptor : fields) {
                Class<?> descriptorClass = fieldDescriptor.getClass();

                Method getJsonName = descriptorClass.getMethod("getJsonName");
                // The JSON name is lowerCamelCase ("foo_bar" gives "fooBar"). Below, it is used to
                // build both the backing field name "fooBar_" and the getter name "getFooBar".
                String fieldName = getJsonName.invoke(fieldDescriptor).toString();

                Method getNumber = descriptorClass.getMethod("getNumber");
                int fieldNumber = Integer.parseInt(getNumber.invoke(fieldDescriptor).toString());

                Method getJavaType = descriptorClass.getMethod("getJavaType");
                String javaType = getJavaType.invoke(fieldDescriptor).toString();

                Method getProtobufType = descriptorClass.getMethod("getType");
                Object protobufTypeObject = getProtobufType.invoke(fieldDescriptor);
                Method getProtobufTypeName = protobufTypeObject.getClass().getMethod("name");
                // The enum constant name, such as "INT32", is the form ProtobufTypeCompatibility
                // expects.
                String protobufType = getProtobufTypeName.invoke(protobufTypeObject).toString();

                // Look up reflection type by getting _ -field.
                Class<?> reflectionType = clazz.getDeclaredField(fieldName + "_").getType();

                Method isRepeated = descriptorClass.getMethod("isRepeated");
                boolean isArray = (Boolean) isRepeated.invoke(fieldDescriptor);

                // Map fields are also repeated in the descriptor, so isMapType must take
                // precedence over isArray both here and in getType.
                boolean isMapType = MapField.class.isAssignableFrom(reflectionType);

                FieldType fieldType = getType(javaType, isArray, isMapType);
                // The backing field of an enum does not carry the enum class, so the getter's
                // return type is used instead. If no getter is found, the backing field type
                // stays.
                if (fieldType == FieldType.ENUM) {
                    // Replace reflection type with enum type
                    Method enumMethod = ReflectionUtilities.findMethodByName(clazz.getMethods(), "get" + capitalizeString(fieldName));
                    if (enumMethod != null) {
                        reflectionType = enumMethod.getReturnType();
                    }
                } else if (isMapType) {
                    // Use the map value getter to fetch the value type.
                    Method mapMethod = ReflectionUtilities.findMethodByName(clazz.getMethods(), "get" + capitalizeString(fieldName) + "OrThrow");

                    if (mapMethod != null) {
                        reflectionType = mapMethod.getReturnType();
                    }
                } else if (isArray) {
                    // Use the get method to fetch the return type.
                    Method arrayMethod = ReflectionUtilities.findMethodByName(clazz.getMethods(), "get" + capitalizeString(fieldName));
                    if (arrayMethod != null) {
                        reflectionType = arrayMethod.getReturnType();
                    }
                }

                fieldMap.put(fieldNumber, new ProtobufFieldDescriptor(fieldName, fieldNumber, fieldType, reflectionType, protobufType));
            }

            return fieldMap;
        } catch (Exception e) {
            throw new DataExtensionException("Reading type information from " + clazz.getSimpleName() + " failed: Unable to get fields.", e);
        }

    }

    /**
     * For example, "MESSAGE" with isArray set becomes "MESSAGE_REPEATED". Maps map to MAP whatever
     * their Java type.
     */
    private static FieldType getType(String javaTypeName, boolean isArray, boolean isMap) {
        if (isMap) {
            return FieldType.MAP;
        }

        if (isArray) {
            javaTypeName = javaTypeName + "_REPEATED";
        }

        return FieldType.fromString(javaTypeName);
    }

}
