/*
 * Holds a fire mission log as a file name and raw bytes. Jackson binds it from the filename and
 * fireMissionLog properties under the FireMissionLog type id. validate runs the parent checks
 * first, then requires a non-empty file name and a non-null log, stopping at the first failure.
 */
package com.privivio.sitaware.tactical.comms.service.fcs.proxy.message.model;

import com.fasterxml.jackson.annotation.JsonIgnore;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.fasterxml.jackson.annotation.JsonTypeName;
import com.privivio.sitaware.tactical.comms.service.fcs.proxy.FcsValidationException;
import com.privivio.sitaware.tactical.comms.service.fcs.proxy.internal.util.FcsValidator;
import com.privivio.sitaware.tactical.comms.service.fcs.proxy.message.FcsMessage;

import java.util.Arrays;

@JsonTypeName(value = "FireMissionLog")
public class FireMissionLogMessage extends FcsMessage {
	/**
	 * Marked JsonIgnore and never read or set in this class; the type value is left to the
	 * polymorphic type handling.
	 */
	@JsonIgnore @JsonProperty(value = "type") private String messageType;
	@JsonProperty(value = "filename") private String fileName;
	/**
	 * Jackson reads a byte[] property from a Base64 JSON string by default.
	 */
	@JsonProperty(value = "fireMissionLog") private byte[] fireMissionLog;

	@Override
	public void validate() throws FcsValidationException {
		super.validate();
		if(FcsValidator.isNullOrEmpty(fileName)) {
			throw new FcsValidationException("filename must not be null");
		}
		// An empty log array passes; only a missing one is rejected.
		if(fireMissionLog == null) {
			throw new FcsValidationException("fireMissionLog must not be null");
		}

	}

	public String getFileName() {
		return fileName;
	}

	public void setFileName(String fileName) {
		this.fileName = fileName;
	}

	public byte[] getFireMissionLog() {
		return fireMissionLog;
	}

	public void setFireMissionLog(byte[] fireMissionLog) {
		this.fireMissionLog = fireMissionLog;
	}

	@Override
	public String toString() {
		return "FcsFireMissionLogMessage{" +
				"fileName='" + fileName + '\'' +
				", fireMissionLog='" + Arrays.toString(fireMissionLog) + '\''+
				"} " + super.toString();
	}

}
