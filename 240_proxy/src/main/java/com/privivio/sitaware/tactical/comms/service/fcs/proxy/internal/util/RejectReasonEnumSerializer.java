/*
 * Jackson deserializer that maps a JSON string onto a FireOrderRejectRejectReason constant and
 * falls back to a default instead of failing on unknown text.
 */
package com.privivio.sitaware.tactical.comms.service.fcs.proxy.internal.util;

import com.fasterxml.jackson.core.JsonParser;
import com.fasterxml.jackson.core.JsonProcessingException;
import com.fasterxml.jackson.databind.DeserializationContext;
import com.fasterxml.jackson.databind.JsonDeserializer;
import com.privivio.sitaware.tactical.comms.service.fcs.model.fm.FireOrderRejectRejectReason;

import java.io.IOException;

public class RejectReasonEnumSerializer extends JsonDeserializer<FireOrderRejectRejectReason> {

    @Override
    public FireOrderRejectRejectReason deserialize(JsonParser jsonParser, DeserializationContext deserializationContext) throws IOException, JsonProcessingException {
        return deserializeRejectReason(jsonParser.getText());
    }

    /**
     * valueOf needs the exact, case-sensitive constant name. Any other text, including null,
     * throws inside the try and is caught, so the result becomes NOS and deserialization
     * continues.
     */
    private FireOrderRejectRejectReason deserializeRejectReason(String rejectString) {
        try {
            return FireOrderRejectRejectReason.valueOf(rejectString);
        } catch (Exception e) {
            return FireOrderRejectRejectReason.NOS;
        }
    }
}
