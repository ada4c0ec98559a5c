/*
 * Carries one ammunition status report: a file name and a raw byte payload, on top of the common
 * FcsMessage fields. Jackson builds it only through FcsAmmunitionStatusMessageDeserializer, which
 * fills both fields and the time. Its validate method adds its own checks after the parent's.
 */
package com.privivio.sitaware.tactical.comms.service.fcs.proxy.message.model;

import com.fasterxml.jackson.annotation.JsonTypeName;
import com.fasterxml.jackson.databind.annotation.JsonDeserialize;
import com.privivio.sitaware.tactical.comms.service.fcs.proxy.FcsValidationException;
import com.privivio.sitaware.tactical.comms.service.fcs.proxy.a.f.a.a.FcsAmmunitionStatusMessageDeserializer;
import com.privivio.sitaware.tactical.comms.service.fcs.proxy.internal.util.FcsValidator;
import com.privivio.sitaware.tactical.comms.service.fcs.proxy.message.FcsMessage;

import java.util.Arrays;

/**
 * Because the whole object goes through the custom deserializer, the fields need no JsonProperty
 * names; AmmunitionStatus is the type id used for polymorphic handling.
 */
@JsonDeserialize(using = FcsAmmunitionStatusMessageDeserializer.class)
@JsonTypeName(value = "AmmunitionStatus")
public class AmmunitionStatusMessage extends FcsMessage {

	private String fileName;
	private byte[] ammunitionStatus;

	@Override
	public void validate() throws FcsValidationException {
		// Parent checks run first, so a common-field failure is reported before a file name or
		// payload error; an empty payload array passes, and only null fails.
		super.validate();
		if(FcsValidator.isNullOrEmpty(fileName)) {
			throw new FcsValidationException("filename must not be null");
		}
		if(ammunitionStatus == null) {
			throw new FcsValidationException("ammunitionStatus must not be null");
		}
	}

	public String getFileName() {
		return fileName;
	}

	public void setFileName(String fileName) {
		this.fileName = fileName;
	}

	public byte[] getAmmunitionStatus() {
		return ammunitionStatus;
	}

	public void setAmmunitionStatus(byte[] ammunitionStatus) {
		this.ammunitionStatus = ammunitionStatus;
	}

	@Override
	public String toString() {
		return "FcsAmmunitionStatusMessage{" +
				"fileName='" + fileName + '\'' +
				", fcsAmmunitionStatus='" + Arrays.toString(ammunitionStatus) + '\''+
				"} " + super.toString();
	}
}
