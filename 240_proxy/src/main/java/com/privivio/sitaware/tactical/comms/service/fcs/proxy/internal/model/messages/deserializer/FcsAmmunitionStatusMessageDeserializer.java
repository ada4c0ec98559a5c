/*
 * Turns an incoming AmmunitionStatus JSON object into a message that keeps the whole object as raw
 * bytes under a fixed file name. Only the time field is parsed out.
 */
package com.privivio.sitaware.tactical.comms.service.fcs.proxy.internal.model.messages.deserializer;

import com.fasterxml.jackson.core.JsonParser;
import com.fasterxml.jackson.databind.DeserializationContext;
import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.deser.std.StdDeserializer;
import com.privivio.sitaware.tactical.comms.service.fcs.proxy.internal.model.messages.fromfcs.FcsAmmunitionStatusMessage;

import java.io.IOException;
import java.time.ZonedDateTime;

public class FcsAmmunitionStatusMessageDeserializer extends StdDeserializer<FcsAmmunitionStatusMessage> {
    private static final String AMMOSTATUS_FILENAME = "ammostatus";

    private static final String TIME_FIELD = "time";


    protected FcsAmmunitionStatusMessageDeserializer() {
        this(null);
    }

    protected FcsAmmunitionStatusMessageDeserializer(Class<?> vc) {
        super(vc);
    }

    @Override
    public FcsAmmunitionStatusMessage deserialize(JsonParser jsonParser, DeserializationContext deserializationContext) throws IOException {
        // Reads the entire object as a tree, so the full original content is available later.
        JsonNode node = jsonParser.getCodec().readTree(jsonParser);
        FcsAmmunitionStatusMessage fcsAmmunitionStatusMessage = new FcsAmmunitionStatusMessage();


        // Expects an ISO zoned date-time string. A missing "time" field makes node.get return null
        // and throws, and text that cannot be parsed throws a DateTimeParseException.
        fcsAmmunitionStatusMessage.setTime(ZonedDateTime.parse(node.get(TIME_FIELD).asText()));

        fcsAmmunitionStatusMessage.setFileName(AMMOSTATUS_FILENAME);
        // Re-serializes the whole tree, including "type" and "time", and encodes it with the
        // platform default charset.
        fcsAmmunitionStatusMessage.setAmmunitionStatus(node.toString().getBytes());

        return fcsAmmunitionStatusMessage;
    }
}
