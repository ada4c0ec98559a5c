/*
 * Carries a gun report for a mission: a mission id and an FcsGunReportCommand, bound by Jackson
 * under the GunReport type id. validate runs the parent checks, then requires the mission id, then
 * checks its form with FcsValidator, and finally requires a command. It stops at the first
 * failure.
 */
package com.privivio.sitaware.tactical.comms.service.fcs.proxy.message.model;

import com.fasterxml.jackson.annotation.JsonIgnore;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.fasterxml.jackson.annotation.JsonTypeName;
import com.privivio.sitaware.tactical.comms.service.fcs.proxy.FcsValidationException;
import com.privivio.sitaware.tactical.comms.service.fcs.proxy.internal.util.FcsValidator;
import com.privivio.sitaware.tactical.comms.service.fcs.proxy.message.FcsMessage;
import com.privivio.sitaware.tactical.comms.service.fcs.proxy.model.FcsGunReportCommand;

@JsonTypeName(value = "GunReport")
public class GunReportMessage extends FcsMessage {
	@JsonIgnore @JsonProperty(value = "type") private String messageType;
	@JsonProperty(value = "missionId") private String missionId;
	@JsonProperty(value = "command") private FcsGunReportCommand command;

	@Override
	public void validate() throws FcsValidationException {
		super.validate();
		// Tested apart from the form check, so a missing id gives a distinct message and
		// FcsValidator never sees null.
		if(missionId == null) {
			throw new FcsValidationException("MissionId must be specified");
		}
		if(!FcsValidator.isValidMissionId(missionId)) {
			throw new FcsValidationException("Specified MissionId is not valid");
		}
		// Only presence is required; the command's own contents are not checked here.
		if(command == null) {
			throw new FcsValidationException("Command must be specified");
		}
	}

	public String getMissionId() {
		return missionId;
	}

	public void setMissionId(String missionId) {
		this.missionId = missionId;
	}

	public FcsGunReportCommand getCommand() {
		return command;
	}

	public void setCommand(FcsGunReportCommand command) {
		this.command = command;
	}

	@Override
	public String toString() {
		return "FcsGunReportMessage{" +
				"missionId='" + missionId + '\'' +
				", command=" + command +
				"} " + super.toString();
	}
}
