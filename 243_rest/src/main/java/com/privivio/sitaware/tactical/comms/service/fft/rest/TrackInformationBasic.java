/*
 * Holds a vehicle's id, call signs, last update time and string custom attributes as a plain
 * Jackson-mapped object. TrackInformation keeps one instance and reads and writes the map through
 * it.
 */
package com.privivio.sitaware.tactical.comms.service.fft.rest;

import java.util.HashMap;
import java.util.Map;

import org.codehaus.jackson.annotate.JsonIgnoreProperties;

/**
 * Data Transfer Object transferred via REST API. This class holds the basic
 * information about a vehicle and its custom attributes.
 *
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class TrackInformationBasic {

	private Map<String, String> customAttributes;
	private Long lastUpdatedTime;
	private String vehicleId;
	private String[] callSigns;

	public TrackInformationBasic() {
	}

	public TrackInformationBasic(String vehicleId, String[] callSigns, Long lastUpdatedTime) {
		this.vehicleId = vehicleId;
		this.callSigns = callSigns;
		this.lastUpdatedTime = lastUpdatedTime;
	}

	public Map<String, String> getCustomAttributes() {
		return customAttributes;
	}

	/**
	 * The map is copied, so later changes to the caller's map do not reach this object and changes
	 * here do not reach the caller. Null is stored as null.
	 */
	public void setCustomAttributes(Map<String, String> customAttributes) {
		if (customAttributes != null) {
			this.customAttributes = new HashMap<String, String>(customAttributes);
		} else {
			this.customAttributes = null;
		}
	}

	public Long getLastUpdatedTime() {
		return lastUpdatedTime;
	}

	public void setLastUpdatedTime(long lastUpdatedTime) {
		this.lastUpdatedTime = lastUpdatedTime;
	}

	public String getVehicleId() {
		return vehicleId;
	}

	public void setVehicleId(String vehicleId) {
		this.vehicleId = vehicleId;
	}

	public String[] getCallSigns() {
		return callSigns;
	}

	public void setCallSigns(String[] callSigns) {
		this.callSigns = callSigns;
	}
}
