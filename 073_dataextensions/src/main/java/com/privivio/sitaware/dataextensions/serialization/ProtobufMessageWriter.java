/*
 * Serializes a protobuf message into an already open JSON object by reading each field through
 * reflection and writing it with one shared Jackson JsonGenerator. serialize gets a field
 * descriptor map from ProtobufUtilities, switches on each descriptor's field type and hands it to
 * a typed writer; each writer pulls its value through invokeFn, which calls the descriptor's
 * getter on the message at the top of the inherited state stack. Nested messages, whether single
 * fields, repeated fields or map values, recurse into serialize, which pushes a state for the
 * child and pops it when done, so while a message's fields are written its own state is on top.
 * Null field values are left out of the output, enums are written as their numbers and byte
 * strings as Base64 text.
 */
package com.privivio.sitaware.dataextensions.serialization;

import com.fasterxml.jackson.core.JsonGenerator;
import com.google.protobuf.ByteString;
import com.google.protobuf.GeneratedMessageV3;
import com.google.protobuf.ProtocolMessageEnum;
import com.privivio.sitaware.dataextensions.exceptions.ProtobufWriteException;
import com.privivio.sitaware.dataextensions.model.ProtobufFieldDescriptor;
import com.privivio.sitaware.dataextensions.util.GeneratorFunction;
import com.privivio.sitaware.dataextensions.util.ProtobufUtilities;

import java.io.IOException;
import java.nio.charset.Charset;
import java.util.List;
import java.util.Map;

import org.apache.commons.codec.binary.Base64;

/**
 * This class handles the navigation and serialization logic for writing
 * protobuf messages as JSON.
 */
public class ProtobufMessageWriter extends StateStack<MessageWriterState> {

        /**
         * The only output target: every writer method and every nested serialize call writes to
         * this generator, so the JSON nesting depends on start and end calls being paired around
         * each recursion. Nothing here flushes or closes it; that stays with whoever created it.
         */
        private final JsonGenerator jsonGenerator;

        /**
         * Create a new ProtobufMessageWriter.
         *
         * @param jsonGenerator - The JsonGenerator used for writing data
         */
        public ProtobufMessageWriter(JsonGenerator jsonGenerator) {
                this.jsonGenerator = jsonGenerator;
        }

        /**
         * Writes the fields of message as name/value pairs into the JSON object the generator is
         * currently inside. It does not write the object's own braces, so the caller must open an
         * object first and close it afterwards, as the nested-message cases below do with
         * writeObjectFieldStart or writeStartObject and writeEndObject. Because each nested level
         * has its own try block, a deep failure reaches the caller wrapped once per level of
         * recursion.
         */
        public void serialize(GeneratedMessageV3 message) throws ProtobufWriteException {
                // Pushed before any field is read, since invokeFn looks up getters on the class
                // and instance at the top of the stack; message.getClass() is the runtime
                // generated class whose public getters are searched.
                pushState(new MessageWriterState(message, message.getClass()));

                try {
                        // Only the map's values are used here; the JSON field order follows
                        // whatever order this map iterates in.
                        Map<Integer, ProtobufFieldDescriptor> fields = ProtobufUtilities.getFields(message);

                        for (ProtobufFieldDescriptor field : fields.values()) {

                                // A field type without a case here falls through the switch and
                                // writes nothing for that field.
                                switch (field.getFieldType()) {
                                        case STRING:
                                                writeString(field);
							break;
                                        case STRING_REPEATED:
							writeStringArray(field);
							break;
                                        case INT:
							writeInteger(field);
							break;
                                        case INT_REPEATED:
							writeIntegerArray(field);
							break;
                                        case LONG:
							writeLong(field);
							break;
                                        case LONG_REPEATED:
							writeLongArray(field);
							break;
                                        case DOUBLE:
							writeDouble(field);
							break;
                                        case DOUBLE_REPEATED:
							writeDoubleArray(field);
							break;
                                        case FLOAT:
                                                writeFloat(field);
							break;
                                        case FLOAT_REPEATED:
							writeFloatArray(field);
							break;
                                        case BOOLEAN:
							writeBoolean(field);
							break;
                                        case BOOLEAN_REPEATED:
							writeBooleanArray(field);
							break;
                                        case BYTE_STRING:
							writeByteString(field);
							break;
                                        case BYTE_STRING_REPEATED:
							writeByteStringArray(field);
							break;
                                        case ENUM:
							writeEnumValue(field);
							break;
                                        case ENUM_REPEATED:
							writeEnumArray(field);
							break;
                                        case MESSAGE: {
							// A singular message field becomes a named nested object, e.g. a field
							// named pos gives "pos": { ... }; when the getter returns null the
							// field is omitted entirely rather than written as an empty object or
							// JSON null.
							GeneratedMessageV3 value = invokeFn(field);
							if (value != null) {
									jsonGenerator.writeObjectFieldStart(field.getFieldName());
									serialize(value);
									jsonGenerator.writeEndObject();
							}

							break;
                                        }
                                        case MESSAGE_REPEATED:
							writeMessageArray(field);
							break;
                                        case MAP:
							writeMap(field);
							break;
                                }
                        }
                } catch (Exception e) {
                        // Any failure is rethrown with the caught exception itself as the
                        // cause. On this path popState below is not
                        // reached, so this message's state remains on the stack.
                        throw new ProtobufWriteException("Failed to serialize message.", e);
                }

                // Restores the parent's state so that, after a nested call returns, the parent's
                // remaining fields are read from the parent message again instead of from the
                // child.
                popState();
        }

        /**
         * Shared by all repeated-field writers: reads the list through invokeFn and writes it as a
         * named JSON array, calling valueWriter once per element in list order. A null list omits
         * the field, while an empty list still writes the name with an empty array []. An
         * IOException is rewrapped with the field name in its message.
         */
        private <T> void writeArray(ProtobufFieldDescriptor fieldDescriptor, GeneratorFunction<T> valueWriter) throws ProtobufWriteException {
                List<T> value = invokeFn(fieldDescriptor);
                if (value != null) {
                        try {
                                jsonGenerator.writeArrayFieldStart(fieldDescriptor.getFieldName());

                                for (T val : value) {
                                        valueWriter.apply(val);
                                }
                                jsonGenerator.writeEndArray();
                        } catch (IOException e) {
                                throw new ProtobufWriteException("Failed to write array field: " + fieldDescriptor.getFieldName(), e);
                        }
                }
        }

        private void writeEnumArray(ProtobufFieldDescriptor fieldDescriptor) throws ProtobufWriteException {
                writeArray(fieldDescriptor, new GeneratorFunction<ProtocolMessageEnum>() {
                        @Override
                        public void apply(ProtocolMessageEnum value) throws IOException {
                                // Each element is written as its numeric protobuf enum value, not
                                // its name, e.g. an element whose number is 2 becomes 2 in the
                                // array.
                                jsonGenerator.writeNumber(value.getNumber());
                        }
                });
        }

        private void writeMessageArray(ProtobufFieldDescriptor fieldDescriptor) throws ProtobufWriteException {
                writeArray(fieldDescriptor, new GeneratorFunction<GeneratedMessageV3>() {
                        @Override
                        public void apply(GeneratedMessageV3 value) throws IOException, ProtobufWriteException {
                                // Array elements carry no field names, so each one opens an
                                // anonymous object before serialize writes its fields into it, and
                                // the matching writeEndObject closes it; the recursion pushes and
                                // pops the element's own state.
                                ProtobufMessageWriter.this.jsonGenerator.writeStartObject();
                                serialize(value);
                                jsonGenerator.writeEndObject();
                        }
                });
        }

        private void writeByteStringArray(ProtobufFieldDescriptor fieldDescriptor) throws ProtobufWriteException {
                writeArray(fieldDescriptor, new GeneratorFunction<ByteString>() {
                        @Override
                        public void apply(ByteString value) throws IOException {
                                // Byte strings appear in the array as Base64 text strings produced
                                // by encodeBase64.
                                jsonGenerator.writeString(encodeBase64(value));
                        }
                });
        }

        private void writeBooleanArray(ProtobufFieldDescriptor fieldDescriptor) throws ProtobufWriteException {
                writeArray(fieldDescriptor, new GeneratorFunction<Boolean>() {
                        @Override
                        public void apply(Boolean value) throws IOException {
                                // The Boolean element is unboxed for the generator's primitive
                                // boolean overload; the numeric array writers below unbox the same
                                // way.
                                jsonGenerator.writeBoolean(value);
                        }
                });
        }

        private void writeFloatArray(ProtobufFieldDescriptor fieldDescriptor) throws ProtobufWriteException {
                writeArray(fieldDescriptor, new GeneratorFunction<Float>() {
                        @Override
                        public void apply(Float value) throws IOException {
                                jsonGenerator.writeNumber(value);
                        }
                });
        }

        private void writeDoubleArray(ProtobufFieldDescriptor fieldDescriptor) throws ProtobufWriteException {
                writeArray(fieldDescriptor, new GeneratorFunction<Double>() {
                        @Override
                        public void apply(Double value) throws IOException {
                                jsonGenerator.writeNumber(value);
                        }
                });
        }

        private void writeLongArray(ProtobufFieldDescriptor fieldDescriptor) throws ProtobufWriteException {
                writeArray(fieldDescriptor, new GeneratorFunction<Long>() {
                        @Override
                        public void apply(Long value) throws IOException {
                                jsonGenerator.writeNumber(value);
                        }
                });
        }

        private void writeIntegerArray(ProtobufFieldDescriptor fieldDescriptor) throws ProtobufWriteException {
                writeArray(fieldDescriptor, new GeneratorFunction<Integer>() {
                        @Override
                        public void apply(Integer value) throws IOException {
                                jsonGenerator.writeNumber(value);
                        }
                });
        }

        private void writeStringArray(ProtobufFieldDescriptor fieldDescriptor) throws ProtobufWriteException {
                writeArray(fieldDescriptor, new GeneratorFunction<String>() {
                        @Override
                        public void apply(String value) throws IOException {
                                jsonGenerator.writeString(value);
                        }
                });
        }

        private void writeByteString(ProtobufFieldDescriptor fieldDescriptor) throws ProtobufWriteException, IOException {
                ByteString value = invokeFn(fieldDescriptor);
                if (value != null) {
                        // Same Base64 text encoding as the repeated and map byte-string cases,
                        // written as a string field.
                        jsonGenerator.writeStringField(fieldDescriptor.getFieldName(), encodeBase64(value));
                }
        }

        private void writeBoolean(ProtobufFieldDescriptor fieldDescriptor) throws ProtobufWriteException, IOException {
                Boolean value = invokeFn(fieldDescriptor);
                if (value != null) {
                        jsonGenerator.writeBooleanField(fieldDescriptor.getFieldName(), value);
                }
        }

        private void writeFloat(ProtobufFieldDescriptor fieldDescriptor) throws ProtobufWriteException, IOException {
                Float value = invokeFn(fieldDescriptor);
                if (value != null) {
                        jsonGenerator.writeNumberField(fieldDescriptor.getFieldName(), value);
                }
        }

        private void writeDouble(ProtobufFieldDescriptor fieldDescriptor) throws ProtobufWriteException, IOException {
                Double value = invokeFn(fieldDescriptor);
                if (value != null) {
                        jsonGenerator.writeNumberField(fieldDescriptor.getFieldName(), value);
                }
        }

        private void writeLong(ProtobufFieldDescriptor fieldDescriptor) throws ProtobufWriteException, IOException {
                Long value = invokeFn(fieldDescriptor);
                if (value != null) {
                        jsonGenerator.writeNumberField(fieldDescriptor.getFieldName(), value);
                }
        }

        private void writeInteger(ProtobufFieldDescriptor fieldDescriptor) throws ProtobufWriteException, IOException {
                // Method.invoke boxes a primitive int return into an Integer, which is why the
                // value arrives here in a wrapper type.
                Integer value = invokeFn(fieldDescriptor);
                if (value != null) {
                        jsonGenerator.writeNumberField(fieldDescriptor.getFieldName(), value);
                }
        }

        private void writeEnumValue(ProtobufFieldDescriptor fieldDescriptor) throws ProtobufWriteException, IOException {
                // Expects the descriptor's getter to return the enum's number (an int, boxed by
                // reflection) rather than the enum object, and writes it as a plain JSON number
                // just like writeInteger.
                Integer value = invokeFn(fieldDescriptor);
                if (value != null) {
                        jsonGenerator.writeNumberField(fieldDescriptor.getFieldName(), value);
                }
        }

        private void writeString(ProtobufFieldDescriptor fieldDescriptor) throws ProtobufWriteException, IOException {
                String value = invokeFn(fieldDescriptor);
                if (value != null) {
                        jsonGenerator.writeStringField(fieldDescriptor.getFieldName(), value);
                }
        }

        @SuppressWarnings("unchecked")
        private void writeMap(ProtobufFieldDescriptor fieldDescriptor) throws ProtobufWriteException {
                // Map fields become a named JSON object keyed by each map key's toString() form; a
                // null map omits the field.
                Map<Object, Object> value = invokeFn(fieldDescriptor);
                if (value != null) {
                        try {
                                jsonGenerator.writeObjectFieldStart(fieldDescriptor.getFieldName());

                                for (Map.Entry<Object, Object> entry : value.entrySet()) {
                                        Object entryValue = entry.getValue();
                                        // JSON object keys must be strings, so non-string keys are
                                        // converted, e.g. an Integer key 42 becomes "42" and a
                                        // Boolean key true becomes "true".
                                        String entryKey = entry.getKey().toString();
                                        // The value's runtime class decides how it is written; a
                                        // value whose class matches none of the branches below is
                                        // skipped and its key is not written at all.
                                        Class<?> valueClass = entryValue.getClass();

                                        // Generated enums are their own classes implementing
                                        // ProtocolMessageEnum, hence isAssignableFrom instead of
                                        // an exact match; they are written as their numbers.
                                        if (ProtocolMessageEnum.class.isAssignableFrom(valueClass)) {
                                                jsonGenerator.writeNumberField(entryKey, ((ProtocolMessageEnum) entryValue).getNumber());
                                        } else if (valueClass == Integer.class) {
                                                jsonGenerator.writeNumberField(entryKey, (int) entryValue);
                                        } else if (valueClass == Long.class) {
                                                jsonGenerator.writeNumberField(entryKey, (long) entryValue);
                                        } else if (valueClass == Float.class) {
                                                jsonGenerator.writeNumberField(entryKey, (float) entryValue);
                                        } else if (valueClass == Double.class) {
                                                jsonGenerator.writeNumberField(entryKey, (double) entryValue);
                                        } else if (valueClass == String.class) {
                                                jsonGenerator.writeStringField(entryKey, (String) entryValue);
                                        } else if (ByteString.class.isAssignableFrom(valueClass)) {
                                                jsonGenerator.writeStringField(entryKey, encodeBase64((ByteString) entryValue));
                                        } else if (valueClass == Boolean.class) {
                                                jsonGenerator.writeBooleanField(entryKey, (boolean) entryValue);
                                        } else if (GeneratedMessageV3.class.isAssignableFrom(valueClass)) {
                                                // A message value becomes a nested object under its
                                                // key; serialize pushes the value's state and pops
                                                // it on return, so later entries and fields still
                                                // read the right message.
                                                jsonGenerator.writeObjectFieldStart(entryKey);
                                                serialize((GeneratedMessageV3) entryValue);
                                                jsonGenerator.writeEndObject();
                                        }
                                }

                                // Closes the map's object after all entries; an empty map still
                                // writes the name with {}.
                                jsonGenerator.writeEndObject();
                        } catch (IOException e) {
                                throw new ProtobufWriteException("Could not write map object.", e);
                        }
                }
        }

        /**
         * Standard Base64 from commons-codec, without line breaks and with = padding, e.g. 3 bytes
         * become 4 characters and 1 byte becomes 4 characters ending in ==. The encoded bytes are
         * all ASCII, so decoding them as UTF-8 yields exactly those characters.
         */
        private String encodeBase64(ByteString value) {
                byte[] encodedValue = Base64.encodeBase64(value.toByteArray());
                return new String(encodedValue, Charset.forName("UTF-8"));
        }

        @SuppressWarnings("unchecked")
        private <T> T invokeFn(ProtobufFieldDescriptor fieldDescriptor) throws ProtobufWriteException {
                try {
                        return (T) getState().getClazz().getMethod(fieldDescriptor.getGetterName())
                                .invoke(getState().getMessage());
                } catch (ClassCastException e) {
                        return null;
                } catch (Exception e) {
                        // Lookup and invocation failures are wrapped with e.getCause() as the
                        // cause; when the getter itself throws, Method.invoke wraps that in an
                        // InvocationTargetException, so the cause passed on is the getter's own
                        // exception.
                        throw new ProtobufWriteException("Failed to get property from message: " + fieldDescriptor.getFieldName(),
                                e.getCause());
                }
        }
}
