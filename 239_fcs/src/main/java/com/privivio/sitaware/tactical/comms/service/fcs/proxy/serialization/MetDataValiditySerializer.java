/*
 * Writes a ZonedDateTime as a JSON string using the shared timestamp pattern.
 */
package com.privivio.sitaware.tactical.comms.service.fcs.proxy.serialization;

import com.fasterxml.jackson.core.JsonGenerator;
import com.fasterxml.jackson.databind.JsonSerializer;
import com.fasterxml.jackson.databind.SerializerProvider;

import java.io.IOException;
import java.time.ZonedDateTime;

/**
 * Serializes a ZonedDateTime using the shared timestamp format.
 */
public class MetDataValiditySerializer extends JsonSerializer<ZonedDateTime> {

    @Override
    public void serialize(ZonedDateTime validity,
                          JsonGenerator jsonGenerator, SerializerProvider serializerProvider) throws IOException {

        // A null validity throws NullPointerException rather than writing JSON null.
        jsonGenerator.writeString(validity.format(DateTimeFormats.timestampFormatter));
    }
}
