/*
 * Represents a rejected fire order: a mission id, a reject reason of type
 * FireOrderRejectRejectReason and optional free text. After Jackson binds the fields, validate()
 * runs the base-class checks. It then checks the mission id's presence and format and finally the
 * reason, throwing FcsValidationException at the first failure, so only one problem is reported
 * per call.
 */
package com.privivio.sitaware.tactical.comms.service.fcs.proxy.internal.model.messages.fromfcs;

import com.fasterxml.jackson.annotation.JsonIgnore;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.fasterxml.jackson.annotation.JsonTypeName;
import com.fasterxml.jackson.databind.annotation.JsonDeserialize;
import com.privivio.sitaware.tactical.comms.service.fcs.model.fm.FireOrderRejectRejectReason;
import com.privivio.sitaware.tactical.comms.service.fcs.proxy.FcsValidationException;
import com.privivio.sitaware.tactical.comms.service.fcs.proxy.internal.model.messages.FcsMessage;
import com.privivio.sitaware.tactical.comms.service.fcs.proxy.internal.util.FcsMessageUtil;
import com.privivio.sitaware.tactical.comms.service.fcs.proxy.internal.util.RejectReasonEnumSerializer;

@JsonTypeName("FireOrderReject")
public class FcsFireOrderRejectMessage extends FcsMessage {

    @JsonIgnore
    @JsonProperty("type")
    private String type;
    @JsonProperty("missionId")
    private String missionId;
    /**
     * The reason is read through RejectReasonEnumSerializer, which is used here as the
     * deserializer, instead of through Jackson's default enum name lookup.
     */
    @JsonProperty("rejectReason")
    @JsonDeserialize(using = RejectReasonEnumSerializer.class)
    private FireOrderRejectRejectReason rejectReason;
    @JsonProperty("reasonText")
    private String reasonText;

    @Override
    public void validate() throws FcsValidationException {
        super.validate();

        // The null test comes first, so FcsMessageUtil.missionIdIsValid is only ever reached with
        // a non-null id, and a missing id gets the "must be set" message rather than the format
        // one.
        if (missionId == null)
            throw new FcsValidationException("missionId must be set");
        if (!FcsMessageUtil.missionIdIsValid(missionId))
            throw new FcsValidationException("Specified MissionId is not valid");
        // reasonText has no check, so a reject carrying only an id and a reason is valid.
        if (rejectReason == null) {
            throw new FcsValidationException("rejectReason must be specified");
        }
    }

    public String getMissionId() {
        return missionId;
    }

    public void setMissionId(String missionId) {
        this.missionId = missionId;
    }

    public FireOrderRejectRejectReason getRejectReason() {
        return rejectReason;
    }

    public void setRejectReason(FireOrderRejectRejectReason rejectReason) {
        this.rejectReason = rejectReason;
    }

    public String getReasonText() {
        return reasonText;
    }

    public void setReasonText(String reasonText) {
        this.reasonText = reasonText;
    }

    @Override
    public String toString() {
        // Each value is wrapped in single quotes, so an unset value prints as 'null'.
        return "FcsFireOrderRejectMessage{" +
                "missionId='" + missionId + '\'' +
                ", rejectReason='" + rejectReason + '\'' +
                ", reasonText='" + reasonText + '\'' +
                "} " + super.toString();
    }
}
