/*
 * Wraps a TrackInformationBasic and keeps most vehicle data, such as mounted call signs, symbol
 * codes, flags, mission ids, aliases and organizations, as strings in its custom attribute map.
 * Every typed setter goes through updateCustomAttribute, which stores a value or removes the key.
 * Lists are joined with commas and split again on read. Booleans become "T" or "F". Getters read
 * the same map, so each typed property round-trips through its string key.
 */
package com.privivio.sitaware.tactical.comms.service.fft.rest;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.codehaus.jackson.annotate.JsonIgnoreProperties;

/**
 * Data Transfer Object transferred via REST API. This class represents the
 * information about a vehicle, most of it kept as custom attributes.
 *
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class TrackInformation implements TrackResponse {

	private TrackInformationBasic basicInfo;

	/**
	 * Marker for a list that was set to an empty array, so an explicit empty list can be told
	 * apart from a key that was never set.
	 */
	private String EMPTY_CUSTOM_ATTRIBUTES = "-";

	private static final String MOUNTED_CALL_SIGNS_LIST = "MOUNTED_CALL_SIGNS_LIST";
	private static final String SYMBOL_CODE = "SYMBOL_CODE";
	private static final String SUB_SYMBOL_CODE = "SUB_SYMBOL_CODE";
	private static final String STC_VERSION = "STC_VERSION";
	private static final String IN_CONTACT = "inContact";
	private static final String CAPTURED = "captured";
	private static final String MISSION_IDS = "MISSION_IDS";
	private static final String CALLSIGN_ALIAS = "CALLSIGN_ALIAS";
	private static final String ORGANIZATIONS = "ORGANIZATIONS";

	// To give String equivalent to true, which is passed over REST
	private static final String TRUE = "T";
	private static final String FALSE = "F";

	/**
	 * Starts with null vehicle id and call signs, time 0 and an empty map, so the attribute
	 * setters can put into the map at once.
	 */
	public TrackInformation() {
		basicInfo = new TrackInformationBasic((String) null, (String[]) null, 0L);
		basicInfo.setCustomAttributes(new HashMap<String, String>());
	}

	public TrackInformation(String vehicleId, String[] callSigns, Map<String, String> customAttributes,
			long lastUpdatedTime) {
		this(vehicleId, callSigns, customAttributes, lastUpdatedTime, null);
	}

	public TrackInformation(String vehicleId, String[] callSigns, Map<String, String> customAttributes,
			long lastUpdatedTime, String[] mountedCallSigns) {
		this(vehicleId, callSigns, customAttributes, lastUpdatedTime, mountedCallSigns, null, null);
	}

	/**
	 * The given map is copied by setCustomAttributes, and null becomes an empty map. The three
	 * calls that follow then overwrite, or remove when null or empty, any mounted-call-sign or
	 * symbol entries that the map already held.
	 */
	public TrackInformation(String vehicleId, String[] callSigns, Map<String, String> customAttributes,
			long lastUpdatedTime, String[] mountedCallSigns, String symbolCode, String subSymbolCode) {
		basicInfo = new TrackInformationBasic(vehicleId, callSigns, lastUpdatedTime);
		basicInfo.setCustomAttributes(customAttributes != null ? customAttributes : new HashMap<String, String>());
		updateMountedCallSigns(mountedCallSigns);
		updateCustomAttribute(SYMBOL_CODE, symbolCode);
		updateCustomAttribute(SUB_SYMBOL_CODE, subSymbolCode);
	}

	public String getVehicleId() {
		return basicInfo.getVehicleId();
	}

	public void setVehicleId(String vehicleId) {
		basicInfo.setVehicleId(vehicleId);
	}

	public String[] getCallSigns() {
		return basicInfo.getCallSigns();
	}

	public void setCallSigns(String[] callSigns) {
		basicInfo.setCallSigns(callSigns);
	}

	/**
	 * Returns the live internal map, so changes made through it are seen by every typed getter
	 * here.
	 */
	public Map<String, String> getCustomAttributes() {
		return internalGetCustomAttributes();
	}

	public void setCustomAttributes(Map<String, String> customAttributes) {
		basicInfo.setCustomAttributes(customAttributes);
	}

	private Map<String, String> internalGetCustomAttributes() {
		return basicInfo.getCustomAttributes();
	}

	public long getLastUpdatedTime() {
		return basicInfo.getLastUpdatedTime();
	}

	public void setLastUpdatedTime(long lastUpdatedTime) {
		basicInfo.setLastUpdatedTime(lastUpdatedTime);
	}

	@Override
	public String toString() {
		return "TrackInformation{" + "customAttributes=" + internalGetCustomAttributes() + ", lastUpdatedTime="
				+ getLastUpdatedTime() + ", vehicleId='" + getVehicleId() + '\'' + ", callSigns="
				+ (getCallSigns() == null ? null : Arrays.asList(getCallSigns())) + '}';
	}

	/**
	 * Returns null when the key is absent; a stored "A1,B2" becomes {"A1","B2"}.
	 */
	public String[] getMountedCallSigns() {
		String listOfStrings = internalGetCustomAttributes().get(MOUNTED_CALL_SIGNS_LIST);
		return listOfStrings == null ? null : listOfStrings.split(",");
	}

	public void setMountedCallSigns(String[] mountedCallSigns) {
		updateMountedCallSigns(mountedCallSigns);
	}

	public String getSymbolCode() {
		return readFromCustomAttributes(SYMBOL_CODE);
	}

	public void setSymbolCode(String symbolCode) {
		updateCustomAttribute(SYMBOL_CODE, symbolCode);
	}

	public String getSubSymbolCode() {
		return readFromCustomAttributes(SUB_SYMBOL_CODE);
	}

	public void setSubSymbolCode(String subSymbolCode) {
		updateCustomAttribute(SUB_SYMBOL_CODE, subSymbolCode);
	}

	private void updateMountedCallSigns(String[] mountedCallSigns) {
		updateCustomAttribute(MOUNTED_CALL_SIGNS_LIST, translateCallSignsToString(mountedCallSigns));
	}

	/**
	 * Null or empty values remove the key, so the matching getter then returns null; for example,
	 * setSymbolCode("") clears any earlier symbol code.
	 */
	private void updateCustomAttribute(String customKey, String value) {
		if (value != null && !value.isEmpty()) {
			internalGetCustomAttributes().put(customKey, value);
		} else {
			internalGetCustomAttributes().remove(customKey);
		}
	}

	private String readFromCustomAttributes(String customKey) {
		return internalGetCustomAttributes().get(customKey);
	}

	/**
	 * Method for converting the list of callSigns to a comma separated list of
	 * strings.
	 *
	 * @param mountedCallSigns A list of callSigns belonging to the vehicle.
	 * @return comma separated String representation of the list, or null if the
	 *         list is null or empty.
	 */
	private static String translateCallSignsToString(String[] mountedCallSigns) {
		if (mountedCallSigns == null || mountedCallSigns.length == 0) {
			return null;
		}
		// The first element seeds the builder so that commas fall only between items:
		// {"A","B","C"} gives "A,B,C".
		StringBuilder listOfStrings = new StringBuilder(mountedCallSigns[0]);
		for (int i = 1; i < mountedCallSigns.length; i++) {
			listOfStrings.append(",").append(mountedCallSigns[i]);
		}
		return listOfStrings.toString();
	}

	/**
	 * False is stored as "F" and does not remove the key.
	 */
	public void setInContact(Boolean isInContact) {
		updateCustomAttribute(IN_CONTACT, isInContact ? TRUE : FALSE);
	}

	/**
	 * Only an exact "T" gives true; a missing key and "F" both read as false.
	 */
	public Boolean isInContact() {
		return TRUE.equals(internalGetCustomAttributes().get(IN_CONTACT));
	}

	public void setCaptured(Boolean isCaptured) {
		updateCustomAttribute(CAPTURED, isCaptured ? TRUE : FALSE);
	}

	public Boolean isCaptured() {
		return TRUE.equals(internalGetCustomAttributes().get(CAPTURED));
	}

	/**
	 * Uses three encodings: null removes the key, an empty array stores "-", and otherwise each
	 * element's toString is joined with commas, so {3,7} gives "3,7".
	 */
	private void updateAttribute(String key, Object[] values) {

		// Value implies that it never has been set
		if (values == null) {
			updateCustomAttribute(key, null);
			return;
		}

		// Here the value is empty, meaning it was set to be blank
		if (values.length == 0) {
			updateCustomAttribute(key, EMPTY_CUSTOM_ATTRIBUTES);
			return;
		}

		// Write correct value to custom attribute
		StringBuilder list = new StringBuilder(values[0].toString());

		for (int i = 1; i < values.length; i++) {
			list.append(",").append(values[i].toString());
		}
		updateCustomAttribute(key, list.toString());
	}

	public void setMissionIds(Integer[] missionIds) {
		updateAttribute(MISSION_IDS, missionIds);
	}

	/**
	 * Reverses updateAttribute: an absent key gives null, "-" gives an empty array, and "3,7"
	 * gives {3,7}.
	 */
	public Integer[] getMissionIds() {
		String missionIdsText = readFromCustomAttributes(MISSION_IDS);
		if (missionIdsText == null) {
			return null;
		}
		if (missionIdsText.equals(EMPTY_CUSTOM_ATTRIBUTES)) {
			return new Integer[0];
		} else {
			return getMissionIdsArrayFromString(missionIdsText);
		}
	}

	private Integer[] getMissionIdsArrayFromString(String missionIdsText) {
		String[] split = missionIdsText.split(",");
		Integer[] missionIds = new Integer[split.length];
		for (int i = 0; i < split.length; i++) {
			// Integer.parseInt throws NumberFormatException for any part that is not an integer,
			// such as text put straight into the map.
			missionIds[i] = Integer.parseInt(split[i]);
		}
		return missionIds;
	}

	public String getStcVersion() {
		return readFromCustomAttributes(STC_VERSION);
	}

	public void setStcVersion(String stcVersion) {
		updateCustomAttribute(STC_VERSION, stcVersion);
	}

	public void setCallSignAliases(String[] callSignAliases) {
		updateAttribute(CALLSIGN_ALIAS, callSignAliases);
	}

	/**
	 * Unlike getMissionIds, the "-" marker gives null here as an absent key does, so the result
	 * cannot tell an empty list from an unset one.
	 */
	public List<String> getCallSignAliases() {
		String callSignAliases = readFromCustomAttributes(CALLSIGN_ALIAS);
		if (callSignAliases == null) {
			return null;
		}
		if (callSignAliases.equals(EMPTY_CUSTOM_ATTRIBUTES)) {
			return null;
		} else {
			return getCallSignAliasFromString(callSignAliases);
		}
	}

	private List<String> getCallSignAliasFromString(String callSignAlias) {
		String[] split = callSignAlias.split(",");
		List<String> callSignAliasList = new ArrayList<String>();
		for (int i = 0; i < split.length; i++) {
			callSignAliasList.add(i, split[i]);
		}
		return callSignAliasList;
	}

	public void setOrganizations(String[] organizations) {
		updateAttribute(ORGANIZATIONS, organizations);
	}

	/**
	 * Handles an absent key and the "-" marker the same way as getCallSignAliases.
	 */
	public List<String> getOrganizations() {
		String organizations = readFromCustomAttributes(ORGANIZATIONS);
		if (organizations == null) {
			return null;
		}
		if (organizations.equals(EMPTY_CUSTOM_ATTRIBUTES)) {
			return null;
		} else {
			return getOrganizationsFromString(organizations);
		}
	}

	private List<String> getOrganizationsFromString(String organizations) {
		String[] split = organizations.split(",");
		List<String> organizationList = new ArrayList<String>();
		for (int i = 0; i < split.length; i++) {
			organizationList.add(i, split[i]);
		}
		return organizationList;
	}

	/**
	 * Returns the backing object itself, whose map is the same one this class reads and writes.
	 */
	public TrackInformationBasic getBasicInfo() {
		return  basicInfo;
	}
}
