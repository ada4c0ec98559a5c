/*
 * Holds configuration for a deprecated family of sensor types. It adds own-position,
 * track-provider, position-timeout, own-station-name and station-name-validation settings to the
 * base sensor properties. Each added field carries a SitaWareProperty annotation with label and
 * description resource keys and a display order. Subclasses pick a constructor: the full one, one
 * that turns validation on by default, or a type-only one that leaves every added field null. The
 * static helper turns the comma-separated station-name string into an array of trimmed names.
 */
package com.privivio.sitaware.admin.core.api.model.sse.config;

import com.privivio.sitaware.admin.core.api.model.sdk.annotations.SitaWareProperty;
import com.privivio.sitaware.admin.core.api.model.sdk.annotations.SitaWarePropertyType;
import com.privivio.sitaware.admin.core.api.model.sdk.config.SensorCategory;
import com.privivio.sitaware.admin.core.api.model.sdk.config.StcSensorProperties;

import java.util.ArrayList;
import java.util.Collection;
import java.util.StringTokenizer;
import java.util.UUID;

@Deprecated
public abstract class SaProperties<T extends StcSensorProperties>
	extends StcSensorProperties<T>
{

	@SitaWareProperty(labelResource = "stc.sensor.sa.ownposition.enabled.label",
			descriptionResource = "stc.sensor.sa.ownposition.enabled.description", 
			displayOrder = 200, propertyType = SitaWarePropertyType.Boolean)
	protected Boolean ownPositionEnabled;

	@SitaWareProperty(labelResource = "stc.sensor.sa.trackprovider.enabled.label",
			descriptionResource = "stc.sensor.sa.trackprovider.enabled.description", 
			displayOrder = 250, propertyType = SitaWarePropertyType.Boolean)
	protected Boolean trackProviderEnabled;

	/**
	 * The annotation declares a lower bound of 1, so a timeout of zero or below is outside the
	 * declared range. The field itself accepts any Integer, including null.
	 */
	@SitaWareProperty(labelResource = "stc.sensor.sa.udp.position.timeout.seconds.label",
			descriptionResource = "stc.sensor.sa.udp.position.timeout.seconds.description", 
			displayOrder = 300, propertyType = SitaWarePropertyType.Integer,
			lowerBoundValue = 1)
	protected Integer positionTimeoutInSeconds;

	/**
	 * Holds all station names in one comma-separated string; splitAndTrimStationNames gives the
	 * individual names.
	 */
	@SitaWareProperty(labelResource = "stc.sensor.sa.udp.ownstationnames.label",
			descriptionResource = "stc.sensor.sa.udp.ownstationnames.description", displayOrder = 400,
			isRequired = true, requiredValidationErrorEnabled = false)
	protected String ownStationNames;

	@SitaWareProperty(labelResource = "stc.sensor.sa.udp.stationnamevalidation.enabled.label",
			descriptionResource = "stc.sensor.sa.udp.stationnamevalidation.enabled.description",
			displayOrder = 401, propertyType = SitaWarePropertyType.Boolean)
	protected Boolean stationNameValidationEnabled;

	@Deprecated
	protected SaProperties(Class<T> sensorType,
						   UUID sensorId, String name, UUID connectedPlatformId, Boolean active,
						   Boolean trackProviderEnabled, Boolean ownPositionEnabled,
						   Integer positionTimeoutInSeconds, String ownStationNames,
						   SensorCategory sensorCategory, Boolean stationNameValidationEnabled) {

		// The base constructor takes sensorId before sensorType, the reverse of this constructor's
		// parameter order, so keep the two straight when editing.
		super(sensorId, sensorType, connectedPlatformId, name, sensorCategory, active);

		this.ownPositionEnabled = ownPositionEnabled;
		this.trackProviderEnabled = trackProviderEnabled;
		this.positionTimeoutInSeconds = positionTimeoutInSeconds;
		this.ownStationNames = ownStationNames;
		this.stationNameValidationEnabled = stationNameValidationEnabled;
	}

	@Deprecated
	protected SaProperties(Class<T> sensorType,
						   UUID sensorId, String name, UUID connectedPlatformId, Boolean active,
						   Boolean trackProviderEnabled, Boolean ownPositionEnabled,
						   Integer positionTimeoutInSeconds, String ownStationNames,
						   SensorCategory sensorCategory) {
		// Delegates with stationNameValidationEnabled set to true, so callers of this overload get
		// validation on by default.
		this(sensorType, sensorId, name, connectedPlatformId, active,
				trackProviderEnabled, ownPositionEnabled, positionTimeoutInSeconds,
				ownStationNames, sensorCategory, true);
	}

	@Deprecated
	protected SaProperties(Class<T> sensorType) {
		// All five added fields stay null here, and their getters then return null rather than
		// false or a default.
		super(sensorType);
	}

	@Deprecated
	public Boolean isOwnPositionEnabled() {
		return ownPositionEnabled;
	}

	@Deprecated
	public void setOwnPositionEnabled(Boolean isOwnPositionEnabled) {
		this.ownPositionEnabled = isOwnPositionEnabled;
	}

	@Deprecated
	public Boolean isTrackProviderEnabled() {
		return trackProviderEnabled;
	}

	@Deprecated
	public void setTrackProviderEnabled(Boolean isTrackProviderEnabled) {
		this.trackProviderEnabled = isTrackProviderEnabled;
	}

	@Deprecated
	public Integer getPositionTimeoutInSeconds() {
		return positionTimeoutInSeconds;
	}

	@Deprecated
	public void setPositionTimeoutInSeconds(Integer positionTimeoutInSeconds) {
		this.positionTimeoutInSeconds = positionTimeoutInSeconds;
	}

	@Deprecated
	public String getOwnStationNames() {
		return ownStationNames;
	}

	@Deprecated
	public void setOwnStationNames(String ownStationNames) {
		this.ownStationNames = ownStationNames;
	}

	@Deprecated
	public Boolean isStationNameValidationEnabled() {
		return stationNameValidationEnabled;
	}

	@Deprecated
	public void setStationNameValidationEnabled(Boolean stationNameValidationEnabled) {
		this.stationNameValidationEnabled = stationNameValidationEnabled;
	}

	@Deprecated
	public static String[] splitAndTrimStationNames(String ownStationNames) {
		// A null input yields a one-element array holding an empty string. An empty input string
		// instead yields an empty array, because the tokenizer finds no tokens.
		if (ownStationNames == null) {
			return new String[] {""};
		}
		// StringTokenizer treats consecutive commas as one separator, so empty entries vanish. A
		// blank-only entry survives and becomes an empty string after trimming: " A, ,B,,C " gives
		// "A", "", "B", "C".
		StringTokenizer token = new StringTokenizer(ownStationNames, ",");
		Collection<String> stationNames = new ArrayList<String>();
		while (token.hasMoreTokens()) {
			stationNames.add(token.nextToken().trim());
		}
		String[] stationArray = new String[stationNames.size()];
		return stationNames.toArray(stationArray);
	}
}
