/*
 * Reports that a fire order for a mission was rejected, with a typed reason and optional free
 * text. Jackson binds it under the FireOrderReject type id. The rejectReason property is turned
 * into a FireOrderRejectRejectReason by FireOrderRejectReasonDeserializer instead of default
 * binding, so the accepted JSON forms are defined there. validate requires a mission id that
 * FcsValidator accepts and a reason, and leaves reasonText unchecked.
 */
package com.privivio.sitaware.tactical.comms.service.fcs.proxy.message.model;

import com.fasterxml.jackson.annotation.JsonIgnore;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.fasterxml.jackson.annotation.JsonTypeName;
import com.fasterxml.jackson.databind.annotation.JsonDeserialize;
import com.privivio.sitaware.tactical.comms.service.fcs.model.fm.FireOrderRejectRejectReason;
import com.privivio.sitaware.tactical.comms.service.fcs.proxy.FcsValidationException;
import com.privivio.sitaware.tactical.comms.service.fcs.proxy.internal.util.FcsValidator;
import com.privivio.sitaware.tactical.comms.service.fcs.proxy.internal.util.FireOrderRejectReasonDeserializer;
import com.privivio.sitaware.tactical.comms.service.fcs.proxy.message.FcsMessage;

@JsonTypeName(value = "FireOrderReject")
public class FireOrderRejectMessage extends FcsMessage {
	@JsonIgnore @JsonProperty(value = "type") private String messageType;
	@JsonProperty(value = "missionId") private String missionId;
	/**
	 * Read through FireOrderRejectReasonDeserializer, so the JSON forms accepted for the reason
	 * are decided by that class, not by default binding.
	 */
	@JsonProperty(value = "rejectReason") @JsonDeserialize(using = FireOrderRejectReasonDeserializer.class) private FireOrderRejectRejectReason rejectReason;
	@JsonProperty(value = "reasonText") private String reasonText;

	@Override
	public void validate() throws FcsValidationException {
		super.validate();
		// The null test comes before isValidMissionId, so a missing id gets its own message and
		// the validator is never called with null.
		if(missionId == null) throw new FcsValidationException("missionId must be set");
		if(!FcsValidator.isValidMissionId(missionId)) {
			throw new FcsValidationException("Specified MissionId is not valid");
		}
		// Only the presence of a reason is required; reasonText may be null or empty and still
		// pass.
		if(rejectReason == null) throw new FcsValidationException("rejectReason must be specified");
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
		return "FcsFireOrderRejectMessage{" +
				"missionId='" + missionId + '\'' +
				", rejectReason='" + rejectReason + '\'' +
				", reasonText='" + reasonText + '\'' +
				"} " + super.toString();
	}
}
