/*
 * Reports the state of a gun through the glsStatus, mvrStatus, metDataLoaded and powderTempKnown
 * flags, plus an optional met data validity time, bound under the GunStatus type id. The flags are
 * boxed Booleans, so validate can tell a missing flag from false. The first three flags must be
 * present, while powderTempKnown and metDataValidity may be absent. The validity time goes through
 * a dedicated serializer and deserializer pair in both directions.
 */
package com.privivio.sitaware.tactical.comms.service.fcs.proxy.message.model;

import com.fasterxml.jackson.annotation.JsonIgnore;
import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.fasterxml.jackson.annotation.JsonTypeName;
import com.fasterxml.jackson.databind.annotation.JsonDeserialize;
import com.fasterxml.jackson.databind.annotation.JsonSerialize;
import com.privivio.sitaware.tactical.comms.service.fcs.proxy.FcsValidationException;
import com.privivio.sitaware.tactical.comms.service.fcs.proxy.internal.util.MetDataValidityDeserializer;
import com.privivio.sitaware.tactical.comms.service.fcs.proxy.internal.util.MetDataValiditySerializer;
import com.privivio.sitaware.tactical.comms.service.fcs.proxy.message.FcsMessage;

import java.time.ZonedDateTime;

@JsonTypeName(value = "GunStatus")
public class GunStatusMessage extends FcsMessage {
	@JsonIgnore @JsonProperty(value = "type") private String messageType;
	@JsonProperty(value = "glsStatus") private Boolean glsStatus;
	@JsonProperty(value = "mvrStatus") private Boolean mvrStatus;
	@JsonProperty(value = "metDataLoaded") private Boolean metDataLoaded;
	/**
	 * Written and read by MetDataValiditySerializer and MetDataValidityDeserializer instead of the
	 * default ZonedDateTime handling, and left out of the JSON output entirely when null.
	 */
	@JsonProperty(value = "metDataValidity")
	@JsonInclude(value = JsonInclude.Include.NON_NULL)
	@JsonSerialize(using = MetDataValiditySerializer.class)
	@JsonDeserialize(using = MetDataValidityDeserializer.class) private ZonedDateTime metDataValidity;
	/**
	 * Never checked by validate, so it may stay null.
	 */
	@JsonProperty(value = "powderTempKnown") private Boolean powderTempKnown;

	@Override
	public void validate() throws FcsValidationException {
		super.validate();
		// Checks run in field order and stop at the first missing flag; a value of false passes,
		// only null fails.
		if(glsStatus == null) {
			throw new FcsValidationException("GlsStatus is not set");
		}
		if(mvrStatus == null) {
			throw new FcsValidationException("MvrStatus is not set");
		}
		if(metDataLoaded == null) {
			throw new FcsValidationException("MetDataLoaded is not set");
		}
	}

	public Boolean getGlsStatus() {
		return glsStatus;
	}

	public void setGlsStatus(Boolean glsStatus) {
		this.glsStatus = glsStatus;
	}

	public Boolean getMvrStatus() {
		return mvrStatus;
	}

	public void setMvrStatus(Boolean mvrStatus) {
		this.mvrStatus = mvrStatus;
	}

	public Boolean getMetDataLoaded() {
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

	public Boolean getPowderTempKnown() {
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
