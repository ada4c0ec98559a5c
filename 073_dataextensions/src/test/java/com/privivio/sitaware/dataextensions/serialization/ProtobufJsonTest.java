/*
 * Builds an Api message that covers strings, an enum, a nested message, repeated messages, a
 * boolean and bytes inside an Any. ProtobufMessageWriter writes it into a Jackson generator, the
 * text is parsed back into a tree, and ProtobufMessageReader rebuilds an Api from that tree, which
 * must equal the original.
 */
package com.privivio.sitaware.dataextensions.serialization;

import static org.junit.jupiter.api.Assertions.assertEquals;

import com.fasterxml.jackson.core.JsonGenerator;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.google.protobuf.Any;
import com.google.protobuf.Api;
import com.google.protobuf.ByteString;
import com.google.protobuf.Method;
import com.google.protobuf.Option;
import com.google.protobuf.SourceContext;
import com.google.protobuf.Syntax;

import java.io.StringWriter;

import org.junit.jupiter.api.Test;

class ProtobufJsonTest {

    /**
     * A data extension message written as JSON reads back as the same message: strings, booleans, enums, bytes,
     * nested and repeated messages.
     */
    @Test
    void messageSurvivesJsonRoundTrip() throws Exception {
        Api message = Api.newBuilder()
                .setName("track")
                .setSyntax(Syntax.SYNTAX_PROTO3)
                .setSourceContext(SourceContext.newBuilder().setFileName("track.proto"))
                .addMethods(Method.newBuilder().setName("report").setRequestStreaming(true))
                .addMethods(Method.newBuilder().setName("query"))
                .addOptions(Option.newBuilder().setName("key")
                        .setValue(Any.newBuilder().setTypeUrl("t").setValue(ByteString.copyFromUtf8("bytes"))))
                .build();

        ObjectMapper mapper = new ObjectMapper();
        StringWriter json = new StringWriter();
        // try-with-resources closes the generator, which flushes its output into the writer before
        // json.toString() reads it.
        try (JsonGenerator generator = mapper.getFactory().createGenerator(json)) {
            // The writer fills in the fields of an object its caller opens.
            generator.writeStartObject();
            new ProtobufMessageWriter(generator).serialize(message);
            generator.writeEndObject();
        }

        // Protobuf message equality compares field values, so any field lost or changed on the way
        // fails the test.
        assertEquals(message, new ProtobufMessageReader().deserialize(Api.class, mapper.readTree(json.toString())));
    }
}
