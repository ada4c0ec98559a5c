/*
 * Jackson subtype named MetGM that takes its filename, data and validation from its parent
 * unchanged.
 */
package com.privivio.sitaware.tactical.comms.service.fcs.proxy.message2;

import com.fasterxml.jackson.annotation.JsonIgnore;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.fasterxml.jackson.annotation.JsonTypeName;

@JsonTypeName("MetGM")
public class MetGmMessage extends FileMessage {

    @JsonProperty("type")
    @JsonIgnore
    private String messageType;

    @Override
    public String toString() {
        // Unlike the MetCM form, the inherited fields print inside the braces.
        return "FcsMetGmMessage{" + super.toString() + "}";
    }
}
