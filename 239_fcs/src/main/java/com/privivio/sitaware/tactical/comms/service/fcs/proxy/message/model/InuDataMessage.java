/*
 * Carries an INUData report: current, platform and desired gun azimuths, a position and an
 * altitude, bound under the INUData type id. Every field is optional. validate runs the parent
 * checks, then range-checks only the values that are present, so a message whose fields are all
 * null passes. Checks run in order: position, platform azimuth, current gun azimuth, desired gun
 * azimuth, then altitude. The first value out of range throws and ends validation.
 */
package com.privivio.sitaware.tactical.comms.service.fcs.proxy.message.model;

import com.fasterxml.jackson.annotation.JsonIgnore;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.fasterxml.jackson.annotation.JsonTypeName;
import com.privivio.sitaware.tactical.comms.service.fcs.proxy.FcsValidationException;
import com.privivio.sitaware.tactical.comms.service.fcs.proxy.internal.util.FcsValidator;
import com.privivio.sitaware.tactical.comms.service.fcs.proxy.message.AimpointCoordinate;
import com.privivio.sitaware.tactical.comms.service.fcs.proxy.message.FcsMessage;

@JsonTypeName(value = "INUData")
public class InuDataMessage extends FcsMessage {
	/**
	 * Marked JsonIgnore and never read or set in this class; the type value is left to the
	 * polymorphic type handling.
	 */
	@JsonIgnore @JsonProperty(value = "type") private String messageType;

	/**
	 * The azimuths are integers that validate limits to the inclusive range 0 to 62831.
	 */
	@JsonProperty(value = "currentGunAzimuth") private Integer currentGunAzimuth;
	@JsonProperty(value = "platformAzimuth") private Integer platformAzimuth;
	@JsonProperty(value = "desiredGunAzimuth") private Integer desiredGunAzimuth;
	/**
	 * Optional, but when given, both of its coordinates must be set.
	 */
	@JsonProperty(value = "position") private AimpointCoordinate position;
	@JsonProperty(value = "altitude") private Double altitude;
	public static int counter;

	@Override
	public void validate() throws FcsValidationException {
		super.validate();
		if(position != null) {
			// Both null tests come before the range tests, because the comparisons below unbox the
			// coordinates and would throw on null.
			if(position.getLongitude() == null) {
				throw new FcsValidationException("longitude must not be null");
			}
			if(position.getLatitude() == null) {
				throw new FcsValidationException("latitude must not be null");
			}
			// Bounds are inclusive: a longitude of 180 or -180 passes, while 180.5 fails.
			if(position.getLongitude() > 180 || position.getLongitude() < -180) {
				throw new FcsValidationException("longitude must be within [-180,180]");
			}
			// A latitude of 90 or -90 passes, while 90.1 fails.
			if(position.getLatitude() > 90 || position.getLatitude() < -90) {
				throw new FcsValidationException("latitude must be within [-90,90]");
			}
		}
		if(platformAzimuth != null){
			// Checked only when set; 0 and 62831 pass, while -1 and 62832 fail. The two azimuth
			// checks below apply the same rule.
			if(platformAzimuth < 0 || platformAzimuth > 62831) {
				throw new FcsValidationException("platformAzimuth must be within [0,62831]");
			}
		}
		if(currentGunAzimuth != null){
			if(currentGunAzimuth < 0 || currentGunAzimuth > 62831) {
				throw new FcsValidationException("currentGunAzimuth must be within [0,62831]");
			}
		}
		if(desiredGunAzimuth != null){
			if(desiredGunAzimuth < 0 || desiredGunAzimuth > 62831) {
				throw new FcsValidationException("desiredGunAzimuth must be within [0,62831]");
			}
		}
		if(altitude != null){
			// The altitude must lie within plus or minus FcsValidator.ALTITUDE_LIMIT, with both
			// ends included.
			if(altitude < -FcsValidator.ALTITUDE_LIMIT || altitude > FcsValidator.ALTITUDE_LIMIT) {
				throw new FcsValidationException("Altitude must be a valid digit");
			}
		}

	}

	public Integer getCurrentGunAzimuth() {
		return currentGunAzimuth;
	}

	public void setCurrentGunAzimuth(Integer currentGunAzimuth) {
		this.currentGunAzimuth = currentGunAzimuth;
	}

	public Integer getPlatformAzimuth() {
		return platformAzimuth;
	}

	public void setPlatformAzimuth(Integer platformAzimuth) {
		this.platformAzimuth = platformAzimuth;
	}

	public Integer getDesiredGunAzimuth() {
		return desiredGunAzimuth;
	}

	public void setDesiredGunAzimuth(Integer desiredGunAzimuth) {
		this.desiredGunAzimuth = desiredGunAzimuth;
	}

	public AimpointCoordinate getPosition() {
		return position;
	}

	public void setPosition(AimpointCoordinate position) {
		this.position = position;
	}

	public Double getAltitude() {
		return altitude;
	}

	public void setAltitude(Double altitude) {
		this.altitude = altitude;
	}

	@Override
	public String toString() {
		return "FcsInuDataMessage{" +
				"currentGunAzimuth=" + currentGunAzimuth +
				", platformAzimuth=" + platformAzimuth +
				", desiredGunAzimuth=" + desiredGunAzimuth +
				", position=" + position +
				", altitude=" + altitude +
				"} " + super.toString();
	}
}
