/*
 * Base type for every message sent to or received from FCS. Jackson reads the "type" property of
 * the JSON and uses the subtype table to pick the concrete class, and it writes that name back
 * when serializing. Every message shares a timestamp, which is serialized through
 * DateTimeJsonSerializer and left out of the output when null. Validation and toString are built
 * to be extended: subclasses call validate on the base class first and append its toString output
 * after their own fields.
 */
package com.privivio.sitaware.tactical.comms.service.fcs.proxy.internal.model.messages;

import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.fasterxml.jackson.annotation.JsonSubTypes;
import com.fasterxml.jackson.annotation.JsonTypeInfo;
import com.fasterxml.jackson.databind.annotation.JsonDeserialize;
import com.fasterxml.jackson.databind.annotation.JsonSerialize;
import com.privivio.sitaware.tactical.comms.service.fcs.proxy.FcsValidationException;
import com.privivio.sitaware.tactical.comms.service.fcs.proxy.internal.model.messages.fromfcs.FcsAmmunitionStatusMessage;
import com.privivio.sitaware.tactical.comms.service.fcs.proxy.internal.model.messages.fromfcs.FcsFireMissionLogMessage;
import com.privivio.sitaware.tactical.comms.service.fcs.proxy.internal.model.messages.fromfcs.FcsFireOrderRejectMessage;
import com.privivio.sitaware.tactical.comms.service.fcs.proxy.internal.model.messages.fromfcs.FcsGunReportMessage;
import com.privivio.sitaware.tactical.comms.service.fcs.proxy.internal.model.messages.fromfcs.FcsGunStatusMessage;
import com.privivio.sitaware.tactical.comms.service.fcs.proxy.internal.model.messages.fromfcs.FcsInuDataMessage;
import com.privivio.sitaware.tactical.comms.service.fcs.proxy.internal.model.messages.fromfcs.FcsMessageToObserverMessage;
import com.privivio.sitaware.tactical.comms.service.fcs.proxy.internal.model.messages.tofcs.FcsFireOrderMessage;
import com.privivio.sitaware.tactical.comms.service.fcs.proxy.internal.model.messages.tofcs.FcsGunCommandMessage;
import com.privivio.sitaware.tactical.comms.service.fcs.proxy.internal.model.messages.tofcs.FcsMetCmMessage;
import com.privivio.sitaware.tactical.comms.service.fcs.proxy.internal.model.messages.tofcs.FcsMetGmMessage;
import com.privivio.sitaware.tactical.comms.service.fcs.proxy.internal.util.DateTimeJsonSerializer;

import java.time.ZonedDateTime;

/**
 * Represents a message to or from FCS.
 * Specific messages to or from FCS are represented by implementations of this class.
 */
@JsonSubTypes({
                      // Each name here must match the "type" string on the wire. It also matches
                      // the class's own @JsonTypeName, as "Handshake" does, and the constant of
                      // the same value in FcsMessageConstants. An unlisted type name cannot be
                      // deserialized into any class. Because visible = true, the type value is
                      // also passed on to the chosen subclass rather than being consumed.
                      @JsonSubTypes.Type(value = FcsHandshakeMessage.class, name = "Handshake"),
                      @JsonSubTypes.Type(value = FcsAmmunitionStatusMessage.class, name = "AmmunitionStatus"),
                      @JsonSubTypes.Type(value = FcsFireMissionLogMessage.class, name = "FireMissionLog"),
                      @JsonSubTypes.Type(value = FcsFireOrderRejectMessage.class, name = "FireOrderReject"),
                      @JsonSubTypes.Type(value = FcsGunReportMessage.class, name = "GunReport"),
                      @JsonSubTypes.Type(value = FcsGunStatusMessage.class, name = "GunStatus"),
                      @JsonSubTypes.Type(value = FcsInuDataMessage.class, name = "INUData"),
                      @JsonSubTypes.Type(value = FcsMessageToObserverMessage.class, name = "MTO"),
                      @JsonSubTypes.Type(value = FcsFireOrderMessage.class, name = "FireOrder"),
                      @JsonSubTypes.Type(value = FcsGunCommandMessage.class, name = "GunCommand"),
                      @JsonSubTypes.Type(value = FcsMetCmMessage.class, name = "MetCM"),
                      @JsonSubTypes.Type(value = FcsMetGmMessage.class, name = "MetGM"),
                      @JsonSubTypes.Type(value = FcsErrorMessage.class, name = "Error")
              })

@JsonTypeInfo(use = JsonTypeInfo.Id.NAME, property = "type", visible = true)
@JsonInclude(JsonInclude.Include.NON_NULL)
public abstract class FcsMessage {
    /**
     * A counter that 239's FfeReadyReporter keeps; nothing reads it for the messages themselves.
     */
    public static int usageCount = 0;

    /**
     * The time the message was sent by/to FCS
     */
    @JsonProperty("time")
    @JsonInclude(JsonInclude.Include.NON_NULL)
    @JsonSerialize(using = DateTimeJsonSerializer.Serialize.class)
    @JsonDeserialize(using = DateTimeJsonSerializer.Deserialize.class)
    private ZonedDateTime time;

    // Null until set; a null time is omitted from serialized JSON because of NON_NULL.
    public ZonedDateTime getTime() {
        return time;
    }

    public void setTime(ZonedDateTime time) {
        this.time = time;
    }

    /**
     * Validates mandatory/required fields etc.
     * Methods implementing this class should call the parent implementation using super.
     * @throws FcsValidationException if a required field is not set
     */
    public void validate() throws FcsValidationException {
        // Requiring a time is the only rule shared by all messages; subclasses add their own rules
        // after calling this.
        if(time == null) {
            throw new FcsValidationException("Time is not set");
        }
    }

    @Override
    public String toString() {
        // Gives only the time, so subclasses can append it after their own fields, producing for
        // example "FcsHandshakeMessage{command=Connect, ...} time=...".
        return "time=" + time;
    }
}
