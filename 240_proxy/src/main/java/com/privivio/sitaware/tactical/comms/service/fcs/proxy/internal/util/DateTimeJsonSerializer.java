/*
 * Converts ZonedDateTime values to and from JSON strings for Jackson. A nested serializer and a
 * nested deserializer share one pattern, so text written by one can be read back by the other.
 */
package com.privivio.sitaware.tactical.comms.service.fcs.proxy.internal.util;

import com.fasterxml.jackson.core.JsonGenerator;
import com.fasterxml.jackson.core.JsonParser;
import com.fasterxml.jackson.databind.DeserializationContext;
import com.fasterxml.jackson.databind.JsonDeserializer;
import com.fasterxml.jackson.databind.JsonSerializer;
import com.fasterxml.jackson.databind.SerializerProvider;

import java.io.IOException;
import java.time.ZonedDateTime;
import java.time.format.DateTimeFormatter;

public class DateTimeJsonSerializer {

    /**
     * Milliseconds always take three digits. The trailing z writes a zone name rather than a
     * numeric offset, and parsing needs that name to resolve to a zone.
     */
    public static final DateTimeFormatter FORMAT = DateTimeFormatter.ofPattern("yyyy-MM-dd'T'HH:mm:ss.SSSz");

    private DateTimeJsonSerializer() {
        /*
         * Util
         */
    }

    public static class Serialize extends JsonSerializer<ZonedDateTime> {

        @Override
        public void serialize(ZonedDateTime time, JsonGenerator jsonGenerator, SerializerProvider serializerProvider) throws IOException {
            jsonGenerator.writeString(time.format(FORMAT));

        }
    }

    public static class Deserialize extends JsonDeserializer<ZonedDateTime> {

        @Override
        public ZonedDateTime deserialize(JsonParser jsonParser, DeserializationContext deserializationContext) throws IOException {
            return ZonedDateTime.parse(jsonParser.getText(), FORMAT);
        }
    }
}
