/*
 * Meteorological message with JSON type name "MetCM". It adds no fields or checks of its own, so
 * it takes its file name, data and validation unchanged from FcsMetMessage.
 */
package com.privivio.sitaware.tactical.comms.service.fcs.proxy.internal.model.messages.tofcs;

import com.fasterxml.jackson.annotation.JsonIgnore;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.fasterxml.jackson.annotation.JsonTypeName;

@JsonTypeName("MetCM")
public class FcsMetCmMessage extends FcsMetMessage {

    @JsonIgnore
    @JsonProperty("type")
    private String type;

    @Override
    public String toString() {
        return "FcsMetCmMessage{} " + super.toString();
    }
}
