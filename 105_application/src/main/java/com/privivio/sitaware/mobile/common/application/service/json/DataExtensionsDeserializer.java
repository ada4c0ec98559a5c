package com.privivio.sitaware.mobile.common.application.service.json;

import com.fasterxml.jackson.core.JsonParseException;
import com.fasterxml.jackson.core.JsonParser;
import com.fasterxml.jackson.core.ObjectCodec;
import com.fasterxml.jackson.databind.DeserializationContext;
import com.fasterxml.jackson.databind.JsonDeserializer;
import com.fasterxml.jackson.databind.JsonNode;
import com.google.protobuf.GeneratedMessageV3;
import com.privivio.sitaware.dataextensions.serialization.ProtobufMessageReader;
import com.privivio.sitaware.dataextensions.util.ProtobufUtilities;

import java.io.IOException;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

/**
 * Jackson deserializer for type erased data extensions.
 *
 * This class is intended to be used with a Map instance which has a value type of byte array. Since types are erased
 * at runtime the given Map subclass must implement a constructor with a signature of: ClassName(Map map);
 * The constructor will receive the parsed data extensions within the map.
 *
 * An example of a constructor of a DataExtensions object:
 *
 * {@code
 * public DataExtensions(Map map) {
 *     this.putAll(map);
 * }
 * }
 *
 * @param <T> the type of the map subclass to instantiate as output.
 */
public class DataExtensionsDeserializer<T extends HashMap<Short, byte[]>> extends JsonDeserializer<T> {
    private final Class<T> clazz;
    private final MobileDataExtensionService dataExtensionService;

    /**
     * Constructs a new deserializer for the given Map subclass.
     *
     * @param clazz the class to instantiate.
     * @param dataExtensionService the data extension service to use for resolving types.
     */
    public DataExtensionsDeserializer(Class<T> clazz, MobileDataExtensionService dataExtensionService) {
        this.clazz = clazz;
        this.dataExtensionService = dataExtensionService;
    }

    @Override
    public T deserialize(JsonParser parser, DeserializationContext context) throws IOException {
        ObjectCodec codec = parser.getCodec();
        // The whole object is read into a tree first, so each value can be handed to the protobuf
        // reader as a node.
        JsonNode rootNode = codec.readTree(parser);
        ProtobufMessageReader messageReader = new ProtobufMessageReader();

        // Build the map before passing it to constructor.
        Map<Short, byte[]> result = new HashMap<>();

        Iterator<Map.Entry<String, JsonNode>> it = rootNode.fields();
        while (it.hasNext()) {
            // Resolve the type of the current protobuf message.
            Map.Entry<String, JsonNode> field = it.next();
            // Keys must be decimal numbers in short range; any other key throws
            // NumberFormatException, which is outside the try and is not wrapped as a parse error.
            short fieldKey = Short.parseShort(field.getKey());
            Class<?> fieldType = dataExtensionService.getExtensionType(fieldKey);

            // If we know the type of the data extension, lets deserialize it.
            // The deserialized protobuf is then converted to bytes again.
            try {
                // Keys with no registered type are dropped silently, as are messages that read or
                // encode to null.
                if (fieldType != null) {
                    GeneratedMessageV3 message = (GeneratedMessageV3) messageReader.deserialize(fieldType, field.getValue());
                    if (message != null) {
                        byte[] messageData = ProtobufUtilities.getBytes(message);
                        if (messageData != null) {
                            result.put(fieldKey, messageData);
                        }
                    }
                }
            } catch (Exception ex) {
                // A failure on any single extension aborts the whole object.
                throw new JsonParseException(parser, "", ex);
            }
        }

        try {
            // Needs a public constructor taking Map; a missing one surfaces here as a parse error.
            return clazz.getConstructor(Map.class).newInstance(result);
        } catch (Exception ex) {
            throw new JsonParseException(parser, "Failed to construct map instance.", ex);
        }
    }
}
