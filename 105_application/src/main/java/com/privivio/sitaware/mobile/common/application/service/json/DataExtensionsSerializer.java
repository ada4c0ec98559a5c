package com.privivio.sitaware.mobile.common.application.service.json;

import com.fasterxml.jackson.core.JsonGenerationException;
import com.fasterxml.jackson.core.JsonGenerator;
import com.fasterxml.jackson.databind.JsonSerializer;
import com.fasterxml.jackson.databind.SerializerProvider;
import com.google.protobuf.GeneratedMessageV3;
import com.privivio.sitaware.dataextensions.serialization.ProtobufMessageWriter;
import com.privivio.sitaware.dataextensions.util.ProtobufUtilities;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

/**
 * Jackson Serializer for type-erased data extension containers.
 *
 * This class is intended to be used with a Map instance which has a value type of byte array.
 *
 */
public class DataExtensionsSerializer<T extends HashMap<Short, byte[]>> extends JsonSerializer<T> {
    private final MobileDataExtensionService dataExtensionService;

    /**
     * Constructs a new serializer for the given Map subclass.
     *
     * @param dataExtensionService The instance which should be used for resolving data extension types.
     */
    public DataExtensionsSerializer(MobileDataExtensionService dataExtensionService) {
        this.dataExtensionService = dataExtensionService;
    }

    @Override
    public void serialize(T dataExtensions, JsonGenerator gen, SerializerProvider provider) throws IOException {
        ProtobufMessageWriter messageWriter = new ProtobufMessageWriter(gen);

        gen.writeStartObject();
        try {
            for (Map.Entry<Short, byte[]> dataExtension : dataExtensions.entrySet()) {
                // Entries whose key has no registered type are left out, so a round trip drops
                // them.
                Class<? extends GeneratedMessageV3> extensionType = dataExtensionService.getExtensionType(dataExtension.getKey());

                if (extensionType != null) {
                    GeneratedMessageV3 message = ProtobufUtilities.getMessageObject(extensionType, dataExtension.getValue());
                    // Keys are written as decimal strings, matching the Short.parseShort used when
                    // reading.
                    gen.writeFieldName("" + dataExtension.getKey());
                    // Each message gets its own nested object; the writer fills in only its
                    // fields.
                    gen.writeStartObject();
                    messageWriter.serialize(message);
                    gen.writeEndObject();
                }
            }
        } catch (Exception ex) {
            // A failure on any one entry aborts the whole map.
            throw new JsonGenerationException(ex, gen);
        }

        gen.writeEndObject();
    }
}
