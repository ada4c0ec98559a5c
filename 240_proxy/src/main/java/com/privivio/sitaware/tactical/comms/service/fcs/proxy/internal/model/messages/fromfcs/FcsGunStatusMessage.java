/*
 * Reports gun status as boolean flags plus an optional metDataValidity timestamp. Jackson fills
 * the fields by their @JsonProperty names and uses the nested classes of DateTimeJsonSerializer to
 * write and read the timestamp. validate() runs the base-class checks, then requires glsStatus,
 * mvrStatus and metDataLoaded to be present in that order. metDataValidity and powderTempKnown may
 * stay null.
 */
package com.privivio.sitaware.tactical.comms.service.fcs.proxy.internal.model.messages.fromfcs;

import com.fasterxml.jackson.annotation.JsonIgnore;
import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.fasterxml.jackson.annotation.JsonTypeName;
import com.fasterxml.jackson.databind.annotation.JsonDeserialize;
import com.fasterxml.jackson.databind.annotation.JsonSerialize;
import com.privivio.sitaware.tactical.comms.service.fcs.proxy.FcsValidationException;
import com.privivio.sitaware.tactical.comms.service.fcs.proxy.internal.model.messages.FcsMessage;
import com.privivio.sitaware.tactical.comms.service.fcs.proxy.internal.util.DateTimeJsonSerializer;

import java.time.ZonedDateTime;

@JsonTypeName("GunStatus")
public class FcsGunStatusMessage extends FcsMessage {

    @JsonIgnore
    @JsonProperty("type")
    private String type;
    /**
     * Boolean wrappers rather than primitives keep an absent JSON key as null, which is how
     * validate() detects a missing flag; an explicit false is a valid value.
     */
    @JsonProperty("glsStatus")
    private Boolean glsStatus;
    @JsonProperty("mvrStatus")
    private Boolean mvrStatus;
    @JsonProperty("metDataLoaded")
    private Boolean metDataLoaded;
    /**
     * NON_NULL leaves this key out of serialized output when no time is set, and the custom
     * serializer pair handles both directions for the ZonedDateTime.
     */
    @JsonProperty("metDataValidity")
    @JsonInclude(JsonInclude.Include.NON_NULL)
    @JsonSerialize(using = DateTimeJsonSerializer.Serialize.class)
    @JsonDeserialize(using = DateTimeJsonSerializer.Deserialize.class)
    private ZonedDateTime metDataValidity;
    @JsonProperty("powderTempKnown")
    private Boolean powderTempKnown;

    @Override
    public void validate() throws FcsValidationException {
        super.validate();

        // Only presence is checked, so both true and false pass.
        if (glsStatus == null) {
            throw new FcsValidationException("GlsStatus is not set");
        }
        if (mvrStatus == null) {
            throw new FcsValidationException("MvrStatus is not set");
        }
        if (metDataLoaded == null) {
            throw new FcsValidationException("MetDataLoaded is not set");
        }
    }

    /**
     * Returns the wrapper as stored; assigning the result to a primitive boolean throws
     * NullPointerException when the flag was never set.
     */
    public Boolean isGlsStatus() {
        return glsStatus;
    }

    public void setGlsStatus(Boolean glsStatus) {
        this.glsStatus = glsStatus;
    }

    public Boolean isMvrStatus() {
        return mvrStatus;
    }

    public void setMvrStatus(Boolean mvrStatus) {
        this.mvrStatus = mvrStatus;
    }

    public Boolean isMetDataLoaded() {
        return metDataLoaded;
    }

    public void setMetDataLoaded(Boolean metDataLoaded) {
        this.metDataLoaded = metDataLoaded;
    }

    public ZonedDateTime getMetDataValidity() {
        return metDataValidity;
    }

    public void setMetDataValidity(ZonedDateTime metDataValidity) {
        this.metDataValidity = metDataValidity;
    }

    /**
     * Can still be null after validate() succeeds, because this flag is not among the required
     * ones.
     */
    public Boolean isPowderTempKnown() {
        return powderTempKnown;
    }

    public void setPowderTempKnown(Boolean powderTempKnown) {
        this.powderTempKnown = powderTempKnown;
    }

    @Override
    public String toString() {
        return "FcsGunStatusMessage{" +
                "glsStatus=" + glsStatus +
                ", mvrStatus=" + mvrStatus +
                ", metDataLoaded=" + metDataLoaded +
                ", metDataValidity=" + metDataValidity +
                ", powderTempKnown=" + powderTempKnown +
                "} " + super.toString();
    }
}
