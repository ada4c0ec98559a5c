package com.privivio.sitaware.tactical.comms.service.fcs.proxy.serialization;

import com.fasterxml.jackson.core.JsonParser;
import com.fasterxml.jackson.core.JsonProcessingException;
import com.fasterxml.jackson.databind.DeserializationContext;
import com.fasterxml.jackson.databind.JsonDeserializer;
import com.privivio.sitaware.tactical.comms.service.fcs.model.fm.FireOrderRejectRejectReason;

import java.io.IOException;

/**
 * Deserializes a FireOrderRejectReason enum. In case the string from the serial stream does not match any enum value,
 * "NOS" is returned.
 */
public class FireOrderRejectReasonDeserializer extends JsonDeserializer<FireOrderRejectRejectReason> {

    /**
     * Matching is against the enum constant names and is case-sensitive, so any other text or
     * spelling maps to NOS rather than failing the whole message.
     */
    @Override
    public FireOrderRejectRejectReason deserialize(JsonParser jsonParser, DeserializationContext deserializationContext) throws IOException, JsonProcessingException {
        return parseReason(jsonParser.getText());
    }

    /**
     * valueOf throws for unknown names and for null input; both cases end up as NOS.
     */
    private FireOrderRejectRejectReason parseReason(String reason) {
        try {
            return FireOrderRejectRejectReason.valueOf(reason);
        } catch (Exception e) {
            return FireOrderRejectRejectReason.NOS;
        }
    }
}
