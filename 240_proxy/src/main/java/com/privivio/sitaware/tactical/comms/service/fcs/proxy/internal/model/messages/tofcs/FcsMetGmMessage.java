/*
 * Meteorological message with JSON type name "MetGM". It takes its fields and validation from
 * FcsMetMessage and only wraps the parent's text inside its own braces in toString.
 */
package com.privivio.sitaware.tactical.comms.service.fcs.proxy.internal.model.messages.tofcs;

import com.fasterxml.jackson.annotation.JsonIgnore;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.fasterxml.jackson.annotation.JsonTypeName;

@JsonTypeName("MetGM")
public class FcsMetGmMessage extends FcsMetMessage {

    @JsonIgnore
    @JsonProperty("type")
    private String type;

    @Override
    public String toString() {
        return "FcsMetGmMessage{" +
                 super.toString() +
                "}";
    }
}
