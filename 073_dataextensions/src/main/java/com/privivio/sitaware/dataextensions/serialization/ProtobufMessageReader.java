/*
 * Builds a Protocol Buffer message from a Jackson JSON tree by reflection. deserialize checks that
 * the class extends GeneratedMessageV3, calls its static newBuilder and pushes a
 * MessageReaderState holding the builder and the JSON node. It then walks the field descriptors
 * from ProtobufUtilities.getFields and hands each field present in the JSON to a typed reader,
 * which calls the builder's set, add or put method by name. Nested messages, message arrays and
 * message-valued map entries recurse into deserialize, each with its own pushed state, so
 * getState() refers to the message currently being filled. After all fields are read the state is
 * popped and build is invoked on its builder.
 */
package com.privivio.sitaware.dataextensions.serialization;

import com.fasterxml.jackson.databind.JsonNode;
import com.google.protobuf.ByteString;
import com.google.protobuf.GeneratedMessageV3;
import com.privivio.sitaware.dataextensions.exceptions.ProtobufReadException;
import com.privivio.sitaware.dataextensions.model.FieldType;
import com.privivio.sitaware.dataextensions.model.ProtoType;
import com.privivio.sitaware.dataextensions.model.ProtobufFieldDescriptor;
import com.privivio.sitaware.dataextensions.util.GeneratorReturnFunction;
import com.privivio.sitaware.dataextensions.util.ProtobufUtilities;
import com.privivio.sitaware.dataextensions.util.ReflectionUtilities;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.nio.charset.Charset;
import java.util.Iterator;
import java.util.Map;

import org.apache.commons.codec.binary.Base64;

/**
 * The ProtobufMessageReader is used for deserializing JSON to Protocol Buffer messages.
 * <p>
 *
 * @see ProtobufMessageWriter
 */
public class ProtobufMessageReader extends StateStack<MessageReaderState> {

    /**
     * Charset name used by decodeBase64 to turn the text into bytes before Base64 decoding.
     */
    private static final String UTF_8 = "UTF-8";

    /**
     * Deserializes the <code>rootNode</code> into the given Protocol Buffer message class. Throws {@code ProtobufReadException} upon errors.
     */
    @SuppressWarnings("unchecked")
    public <T> T deserialize(Class<T> clazz, JsonNode rootNode) throws ProtobufReadException {

        // Checked before anything is pushed, so this throw leaves the stack untouched.
        if (!GeneratedMessageV3.class.isAssignableFrom(clazz)) {
            throw new ProtobufReadException("Illegal class specified: " + clazz + ". Must be a subclass of " + GeneratedMessageV3.class, null);
        }
        // Records whether pushStack succeeded, so the catch pops only a state this call owns; if
        // newBuilder cannot be found or invoked nothing was pushed, and popping would remove the
        // caller's state.
        boolean pushed = false;
        try {

            // Push new state for this message
            pushStack(clazz, rootNode);
            pushed = true;

            Map<Integer, ProtobufFieldDescriptor> fields = ProtobufUtilities.getFields(clazz.asSubclass(GeneratedMessageV3.class));

            // Try to read every Field in the Protocol Buffer message.
            for (ProtobufFieldDescriptor field : fields.values()) {

                // Is the field present in the JSON?
                if (getState().getRootNode().get(field.getFieldName()) == null) {
                    // Absent keys are skipped, so the builder keeps the protobuf default for that
                    // field; an explicit JSON null is a NullNode, not null, and is not skipped
                    // here.
                    continue;
                }
                // Each case reads from the node in getState(), the innermost message being built.
                switch (field.getFieldType()) {
                case STRING:
                    readString(field);
                    break;
                case STRING_REPEATED:
                    readStringArray(field);
                    break;
                case INT:
                    readInteger(field);
                    break;
                case INT_REPEATED:
                    readIntegerArray(field);
                    break;
                case LONG:
                    readLong(field);
                    break;
                case LONG_REPEATED:
                    readLongArray(field);
                    break;
                case DOUBLE:
                    readDouble(field);
                    break;
                case DOUBLE_REPEATED:
                    readDoubleArray(field);
                    break;
                case FLOAT:
                    readFloat(field);
                    break;
                case FLOAT_REPEATED:
                    readFloatArray(field);
                    break;
                case BOOLEAN:
                    readBoolean(field);
                    break;
                case BOOLEAN_REPEATED:
                    readBooleanArray(field);
                    break;
                case BYTE_STRING:
                    readByteString(field);
                    break;
                case BYTE_STRING_REPEATED:
                    readByteStringArray(field);
                    break;
                case ENUM:
                    readEnum(field);
                    break;
                case ENUM_REPEATED:
                    readEnumArray(field);
                    break;
                case MESSAGE:
                    // The nested call pushes its own state and pops it before returning, so
                    // getState() sees this message's state again when invokeFn sets the result
                    // with the setter taking the nested message class.
                    JsonNode root = getState().getRootNode().get(field.getFieldName());
                    GeneratedMessageV3 message = (GeneratedMessageV3) deserialize(field.getReflectionType(), root);
                    if (message != null) {
                        invokeFn(field, field.getReflectionType(), message);
                    }
                    break;
                case MESSAGE_REPEATED:
                    readMessageArray(field);
                    break;
                case MAP:
                    readMap(field);
                    break;

                // UNKNOWN, the only constant with no case, lands here and is ignored.
                default:
                    break;
                }
            }

        } catch (Exception e) {
            // A failing nested deserialize has already popped its own state, so only this level's
            // state is removed before wrapping the error.
            if (pushed) {
                popState();
            }
            throw new ProtobufReadException("Failed to read type information.", e);
        }

        try {
            // Popping before build keeps the stack balanced even when build fails.
            MessageReaderState state = popState();
            return (T) state.getBuilderClass().getMethod("build").invoke(state.getBuilder());
        } catch (Exception e) {
            // Uses the cause so that, when build itself throws, the exception inside the
            // InvocationTargetException is what gets reported.
            throw new ProtobufReadException("Construction of Protocol Buffer message failed during build.", e.getCause());
        }
    }

    /**
     * Finds the put method by name, e.g. putTags for a field "tags", and takes the key and value
     * classes from its two parameter types; nothing is read if no such method exists.
     */
    private void readMap(ProtobufFieldDescriptor fieldDescriptor) throws ProtobufReadException {
        Method method = ReflectionUtilities.findMethodByName(getState().getBuilderClass().getMethods(), fieldDescriptor.getSetterName());
        if (method != null) {
            Class<?>[] parameterTypes = method.getParameterTypes();
            Class<?> keyType = parameterTypes[0];
            Class<?> valueType = parameterTypes[1];
            // JSON object keys are always strings, so each key is converted by readMapKey to the
            // put method's key type.
            Iterator<Map.Entry<String, JsonNode>> iter = getState().getRootNode().get(fieldDescriptor.getFieldName()).fields();

            Method enumStringValuePutMethod = null;
            while (iter.hasNext()) {
                Map.Entry<String, JsonNode> entry = iter.next();
                Object key = readMapKey(entry.getKey(), keyType);

                // Read enum map as String.
                if (fieldDescriptor.isEnumMap() && entry.getValue().isTextual()) {

                    // For enum maps a textual value is resolved by constant name; numeric values
                    // fall to the else branch and use the "...Value" put method found through
                    // getSetterName().
                    Object enumValue = getEnumByString(entry.getValue().asText(), fieldDescriptor);

                    // Look up the put method taking the Enum constant only once.
                    if (enumStringValuePutMethod == null) {
                        // The put method taking the enum constant is looked up lazily, once per
                        // map, on the first textual entry.
                        enumStringValuePutMethod = ReflectionUtilities.findMethodByName(getState().getBuilderClass().getMethods(),
                                fieldDescriptor.getSetterName(true));
                    }
                    invokePutToMap(enumStringValuePutMethod, key, enumValue);
                } else {
                    Object value = readMapValue(entry.getValue(), valueType);
                    invokePutToMap(method, key, value);
                }
            }
        }
    }

    /**
     * Does nothing when the method, key or value is null, so entries whose key readMapKey cannot
     * convert are not put.
     */
    private void invokePutToMap(Method method, Object keyOption, Object valueOption) throws ProtobufReadException {

        if (method != null && keyOption != null && valueOption != null) {
            try {
                method.invoke(getState().getBuilder(), keyOption, valueOption);
            } catch (Exception e) {
                throw new ProtobufReadException("Failed to put value to Map field", e);
            }
        }
    }

    /**
     * Picks a conversion by identity comparison of the value parameter class with the ProtoType
     * constants; a class matching none of them is treated as a nested message and read by a
     * recursive deserialize.
     */
    private Object readMapValue(JsonNode value, Class<?> targetClass) throws ProtobufReadException {
        if (targetClass == ProtoType.STRING) {
            return value.asText();
        }
        if (targetClass == ProtoType.INTEGER) {
            return value.asInt();
        }
        if (targetClass == ProtoType.FLOAT) {
            // JSON numbers are read as double and narrowed, e.g. 1.5 becomes 1.5f.
            return (float) value.asDouble();
        }
        if (targetClass == ProtoType.DOUBLE) {
            return value.asDouble();
        }
        if (targetClass == ProtoType.LONG) {
            return value.asLong();
        }
        if (targetClass == ProtoType.BYTE_STRING) {
            return decodeBase64(value.asText());
        }
        if (targetClass == ProtoType.BOOLEAN) {
            return value.asBoolean();
        }
        return deserialize(targetClass, value);
    }

    /**
     * Only string, integer and long keys are converted; for any other key type null is returned.
     * Non-numeric text for an integer key throws NumberFormatException, which reaches
     * deserialize's catch and is wrapped there.
     */
    private Object readMapKey(String value, Class<?> targetClass) {
        if (targetClass == ProtoType.STRING) {
            return value;
        }
        if (targetClass == ProtoType.INTEGER) {
            return Integer.parseInt(value);
        }
        if (targetClass == ProtoType.LONG) {
            return Long.parseLong(value);
        }
        return null;
    }

    /**
     * Converts each element with castFn and adds it to the builder; a value that is not a JSON
     * array is ignored entirely, and elements for which castFn returns null are skipped.
     */
    private <T> void readArray(final ProtobufFieldDescriptor fieldDescriptor, GeneratorReturnFunction<JsonNode, T> castFn)
            throws ProtobufReadException {
        JsonNode arrayNode = getState().getRootNode().get(fieldDescriptor.getFieldName());
        if (arrayNode.isArray()) {
            try {
                for (int i = 0; i < arrayNode.size(); i++) {
                    JsonNode jsonNode = arrayNode.get(i);
                    T result = castFn.apply(jsonNode);
                    if (result != null) {

                        // A textual enum element has become an enum constant, so the add method
                        // taking the enum class is required; getMethod throws if it does not
                        // exist.
                        if (fieldDescriptor.getFieldType() == FieldType.ENUM_REPEATED && jsonNode.isTextual()) {
                            getState().getBuilderClass()
                                    .getMethod(fieldDescriptor.getSetterName(true), fieldDescriptor.getReflectionType())
                                    .invoke(getState().getBuilder(), result);
                        } else {

                            // Other elements are matched by add method name and the runtime class
                            // of the converted value, e.g. Integer for asInt; if no method
                            // matches, the element is silently skipped.
                            Method methodOption = ReflectionUtilities.findMethodByNameAndArgs(getState().getBuilderClass().getMethods(),
                                    fieldDescriptor.getSetterName(), result.getClass());

                            if (methodOption != null) {
                                methodOption.invoke(getState().getBuilder(), result);
                            }
                        }
                    }
                }
            } catch (Exception e) {
                // Wraps any failure, including one from a nested message, with the field name so
                // the failing array can be identified.
                throw new ProtobufReadException("Could not parse array on field: " + fieldDescriptor.getFieldName(), e);
            }
        }
    }

    private void readMessageArray(final ProtobufFieldDescriptor fieldDescriptor) throws ProtobufReadException {
        readArray(fieldDescriptor, new GeneratorReturnFunction<JsonNode, Object>() {
            @Override
            public Object apply(JsonNode value) throws ProtobufReadException {
                // Each element is a nested JSON object built into its own message through a
                // recursive deserialize.
                return deserialize(fieldDescriptor.getReflectionType(), value);
            }
        });
    }

    private void readStringArray(final ProtobufFieldDescriptor fieldDescriptor) throws ProtobufReadException {

        readArray(fieldDescriptor, new GeneratorReturnFunction<JsonNode, Object>() {
            @Override
            public Object apply(JsonNode value) {
                return value.asText();
            }
        });
    }

    private void readIntegerArray(final ProtobufFieldDescriptor fieldDescriptor) throws ProtobufReadException {
        readArray(fieldDescriptor, new GeneratorReturnFunction<JsonNode, Object>() {
            @Override
            public Object apply(JsonNode value) {
                return value.asInt();
            }
        });
    }

    private void readLongArray(final ProtobufFieldDescriptor fieldDescriptor) throws ProtobufReadException {
        readArray(fieldDescriptor, new GeneratorReturnFunction<JsonNode, Object>() {
            @Override
            public Object apply(JsonNode value) {
                return value.asLong();
            }
        });
    }

    private void readDoubleArray(final ProtobufFieldDescriptor fieldDescriptor) throws ProtobufReadException {
        readArray(fieldDescriptor, new GeneratorReturnFunction<JsonNode, Object>() {
            @Override
            public Object apply(JsonNode value) {
                return value.asDouble();
            }
        });
    }

    private void readFloatArray(final ProtobufFieldDescriptor fieldDescriptor) throws ProtobufReadException {
        readArray(fieldDescriptor, new GeneratorReturnFunction<JsonNode, Object>() {
            @Override
            public Object apply(JsonNode value) {
                // Read as double and narrowed, as in readMapValue.
                return (float) value.asDouble();
            }
        });
    }

    private void readBooleanArray(final ProtobufFieldDescriptor fieldDescriptor) throws ProtobufReadException {
        readArray(fieldDescriptor, new GeneratorReturnFunction<JsonNode, Object>() {
            @Override
            public Object apply(JsonNode value) {
                return value.asBoolean();
            }
        });
    }

    private void readByteStringArray(final ProtobufFieldDescriptor fieldDescriptor) throws ProtobufReadException {
        readArray(fieldDescriptor, new GeneratorReturnFunction<JsonNode, Object>() {
            @Override
            public Object apply(JsonNode value) {
                // Each element is Base64 text, e.g. "AQI=" decodes to the bytes 1 and 2.
                return decodeBase64(value.asText());
            }
        });
    }

    private void readEnumArray(final ProtobufFieldDescriptor fieldDescriptor) throws ProtobufReadException {
        readArray(fieldDescriptor, new GeneratorReturnFunction<JsonNode, Object>() {
            @Override
            public Object apply(JsonNode node) throws ProtobufReadException {
                // A numeric element stays an Integer and goes to the "...Value" add method; a
                // textual one is turned into the enum constant; any other node kind returns null
                // and is skipped.
                if (node.isInt()) {
                    return node.asInt();
                }
                if (node.isTextual()) {
                    return getEnumByString(node.asText(), fieldDescriptor);
                }
                return null;
            }
        });
    }

    private void readByteString(ProtobufFieldDescriptor fieldDescriptor) throws ProtobufReadException {
        // Jackson's asText gives the text of a textual node; the result is decoded and passed to
        // the setter taking ByteString.
        String value = getState().getRootNode().get(fieldDescriptor.getFieldName()).asText();
        invokeFn(fieldDescriptor, ByteString.class, decodeBase64(value));
    }

    private void readBoolean(ProtobufFieldDescriptor fieldDescriptor) throws ProtobufReadException {
        // asBoolean coerces non-boolean nodes, e.g. the text "true" gives true and most other
        // values give false.
        boolean value = getState().getRootNode().get(fieldDescriptor.getFieldName()).asBoolean();
        invokeFn(fieldDescriptor, boolean.class, value);
    }

    /**
     * Read as double and narrowed, with float.class so getMethod finds the setter taking a
     * primitive float.
     */
    private void readFloat(ProtobufFieldDescriptor fieldDescriptor) throws ProtobufReadException {
        double value = getState().getRootNode().get(fieldDescriptor.getFieldName()).asDouble();
        invokeFn(fieldDescriptor, float.class, (float) value);
    }

    private void readDouble(ProtobufFieldDescriptor fieldDescriptor) throws ProtobufReadException {
        double value = getState().getRootNode().get(fieldDescriptor.getFieldName()).asDouble();
        invokeFn(fieldDescriptor, double.class, value);
    }

    private void readLong(ProtobufFieldDescriptor fieldDescriptor) throws ProtobufReadException {
        // asLong coerces numeric text, e.g. "42" gives 42, while non-numeric text gives 0.
        long value = getState().getRootNode().get(fieldDescriptor.getFieldName()).asLong();
        invokeFn(fieldDescriptor, long.class, value);
    }

    private void readInteger(ProtobufFieldDescriptor fieldDescriptor) throws ProtobufReadException {
        // asInt behaves the same way: "12" gives 12 and "abc" gives 0.
        int value = getState().getRootNode().get(fieldDescriptor.getFieldName()).asInt();
        invokeFn(fieldDescriptor, int.class, value);
    }

    private void readString(ProtobufFieldDescriptor fieldDescriptor) throws ProtobufReadException {
        String value = getState().getRootNode().get(fieldDescriptor.getFieldName()).asText();
        invokeFn(fieldDescriptor, String.class, value);
    }

    /**
     * An integer node goes to the "...Value" setter with int.class; a textual node is routed
     * through invokeFn, where isEnumUsingStringValue turns the name into the constant. Nodes of
     * any other kind leave the field unset.
     */
    private void readEnum(ProtobufFieldDescriptor fieldDescriptor) throws ProtobufReadException {
        JsonNode jsonNode = getState().getRootNode().get(fieldDescriptor.getFieldName());

        // If we don't do string mapping we need to map the field to an int value.
        if (jsonNode.isInt()) {
            invokeFn(fieldDescriptor, int.class, jsonNode.asInt());
        } else if (jsonNode.isTextual()) {
            // This should be string enum mapping.
            invokeFn(fieldDescriptor, String.class, jsonNode.asText());
        }
    }

    private ByteString decodeBase64(String base64) {
        // Converts the text to UTF-8 bytes because commons-codec's decodeBase64 here takes a byte
        // array; the decoded bytes are copied into a ByteString.
        byte[] byteData = base64.getBytes(Charset.forName(UTF_8));
        return ByteString.copyFrom(Base64.decodeBase64(byteData));
    }

    private void pushStack(Class<?> clazz, JsonNode rootNode) throws NoSuchMethodException, InvocationTargetException, IllegalAccessException {
        // newBuilder is static, hence the null receiver; the builder's runtime class is stored and
        // used for every later setter lookup on this message.
        Object builder = clazz.getMethod("newBuilder").invoke(null);
        Class<?> builderClass = builder.getClass();
        pushState(new MessageReaderState(builder, builderClass, rootNode));
    }

    private Object getEnumByString(String value, ProtobufFieldDescriptor fieldDescriptor) throws ProtobufReadException {
        try {
            Class<?> enumClazz = fieldDescriptor.getReflectionType();
            // Calls the enum's static valueOf, which matches the exact constant name; an unknown
            // name makes valueOf throw, and the error is wrapped with the offending text.
            return enumClazz.getMethod("valueOf", String.class).invoke(null, value);
        } catch (Exception e) {
            throw new ProtobufReadException("Could not parse Enum from string value: " + value, e);
        }
    }

    private boolean isEnumUsingStringValue(Object value, ProtobufFieldDescriptor fieldDescriptor) {
        // Only single ENUM fields given a String qualify; a String for a STRING field goes to the
        // plain setter.
        return (fieldDescriptor.getFieldType() == FieldType.ENUM && value instanceof String);
    }

    /**
     * Looks up the setter with getMethod by exact parameter type, so callers must pass the class
     * in the generated signature, e.g. long.class for setFoo(long); the boxed value is unboxed by
     * Method.invoke.
     */
    private <T> void invokeFn(ProtobufFieldDescriptor fieldDescriptor, Class<T> type, Object value) throws ProtobufReadException {
        try {
            if (isEnumUsingStringValue(value, fieldDescriptor)) {

                Object enumValue = getEnumByString(value.toString(), fieldDescriptor);
                // Text enum values use the setter taking the enum class (getSetterName(true))
                // instead of the int "...Value" setter.
                getState().getBuilderClass().getMethod(fieldDescriptor.getSetterName(true), fieldDescriptor.getReflectionType())
                        .invoke(getState().getBuilder(), enumValue);

            } else {
                getState().getBuilderClass().getMethod(fieldDescriptor.getSetterName(), type).invoke(getState().getBuilder(), value);
            }
        } catch (Exception e) {
            throw new ProtobufReadException("Invocation of builder method failed.", e);
        }
    }
}
