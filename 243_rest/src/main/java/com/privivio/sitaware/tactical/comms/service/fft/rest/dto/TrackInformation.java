package com.privivio.sitaware.tactical.comms.service.fft.rest.dto;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The TrackInformation object represents information associated with the track.
 * This object does not exist outside the context of a track, it has no id.
 * Information is stored as String key/value pairs.
 */
@Deprecated
@SuppressWarnings({"unused", "RedundantSuppression"})
@ApiModel(description = "The TrackInformation object represents information associated with the track. This object does not exist outside the context of a track,"
        + " it has no id. Information is stored as String key/value pairs.")
@JsonIgnoreProperties(ignoreUnknown = true)
public class TrackInformation implements TrackResponse {
    // Every accessor goes through basicInfo, which every constructor creates.
    private TrackInformationBasic basicInfo;
    // Stored in place of an empty array so it differs from an absent key. getMissionIds turns it
    // into an empty array, while the alias and organization getters return null for it, as they
    // also do for a single element that is exactly "-".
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
    private static final String TRUE = "T";
    private static final String FALSE = "F";

    /**
     * Instantiates a new instance of the TrackInformation class.
     */
    @Deprecated
    public TrackInformation() {
        basicInfo = new TrackInformationBasic(null, null, 0L);
        basicInfo.setCustomAttributes(new HashMap<>());
    }

    /**
     * Instantiates a new instance of the TrackInformation class.
     *
     * @param vehicleId        the vehicle id
     * @param callSigns        the call signs
     * @param customAttributes the custom attributes
     * @param lastUpdatedTime  the last updated time
     * @param mountedCallSigns the mounted call signs
     */
    @Deprecated
    public TrackInformation(String vehicleId, String[] callSigns, Map<String, String> customAttributes, long lastUpdatedTime, String[] mountedCallSigns) {
        // Passing null symbol codes removes SYMBOL_CODE and SUB_SYMBOL_CODE from the copied
        // attributes.
        this(vehicleId, callSigns, customAttributes, lastUpdatedTime, mountedCallSigns, null, null);
    }

    /**
     * Instantiates a new instance of the TrackInformation class.
     *
     * @param vehicleId        the vehicle id
     * @param callSigns        the call signs
     * @param customAttributes the custom attributes
     * @param lastUpdatedTime  the last updated time
     * @param mountedCallSigns the mounted call signs
     * @param symbolCode       the symbol code
     * @param subSymbolCode    the sub symbol code
     */
    @Deprecated
    public TrackInformation(String vehicleId, String[] callSigns, Map<String, String> customAttributes, long lastUpdatedTime, String[] mountedCallSigns, String symbolCode, String subSymbolCode) {
        // Order matters: the map must exist before the updates below write into it. The map is a
        // copy of customAttributes, so the caller's map is left unchanged; a null customAttributes
        // gives an empty map.
        basicInfo = new TrackInformationBasic(vehicleId, callSigns, lastUpdatedTime);
        basicInfo.setCustomAttributes(customAttributes != null ? customAttributes : new HashMap<>());
        // Null or empty mountedCallSigns, symbolCode or subSymbolCode remove the matching key, so
        // any such entry passed in customAttributes is dropped.
        updateMountedCallSigns(mountedCallSigns);
        updateCustomAttribute(SYMBOL_CODE, symbolCode);
        updateCustomAttribute(SUB_SYMBOL_CODE, subSymbolCode);
    }

    /**
     * Instantiates a new instance of the TrackInformation class with only basic information.
     *
     * @param vehicleId        the vehicle id
     * @param callSigns        the call sign
     * @param customAttributes custom attributes
     * @param lastUpdatedTime  the last updated time
     */
    @Deprecated
    public TrackInformation(String vehicleId, String[] callSigns, Map<String, String> customAttributes, long lastUpdatedTime) {
        // A null mountedCallSigns removes MOUNTED_CALL_SIGNS_LIST from the copied attributes as
        // well.
        this(vehicleId, callSigns, customAttributes, lastUpdatedTime, null);
    }

    /**
     * @return Returns the vehicle id.
     */
    @SuppressWarnings("WeakerAccess")
    @ApiModelProperty("The vehicle id associated with the track.")
    @Deprecated
    public String getVehicleId() {
        return basicInfo.getVehicleId();
    }

    @Deprecated
    public void setVehicleId(String vehicleId) {
        basicInfo.setVehicleId(vehicleId);
    }

    /**
     * @return The call signs in the track information. The array containing the call signs is returned, not a defensive copy. Modifying the call sign array results in a modification of the call signs in the track information object.
     */
    @ApiModelProperty("The call signs connected to this track.")
    @Deprecated
    public String[] getCallSigns() {
        return basicInfo.getCallSigns();
    }

    @Deprecated
    public void setCallSigns(String[] callSigns) {
        basicInfo.setCallSigns(callSigns);
    }

    /**
     * @return The attributes of the track information. Specific custom attributes are also available from the TrackInformation object, ex {@link #getSymbolCode()}
     */
    @SuppressWarnings("WeakerAccess")
    @Deprecated
    @ApiModelProperty("All customAttributes associated with the track. This is not a copy of the customAttributes, modifying the attribute map affects the customAttributes stored in this object.")
    public Map<String, String> getCustomAttributes() {
        return internalGetCustomAttributes();
    }

    @Deprecated
    public void setCustomAttributes(Map<String, String> customAttributes) {
        basicInfo.setCustomAttributes(customAttributes);
    }

    /**
     * @return The attributes of the track information.
     */
    @SuppressWarnings("WeakerAccess")
    @Deprecated
    private Map<String, String> internalGetCustomAttributes() {
        return basicInfo.getCustomAttributes();
    }

    /**
     * @return The time of the last update to the track information in milliseconds since the Epoch.
     */
    @ApiModelProperty("Time of the last update to the track information in milliseconds since the Epoch.")
    @Deprecated
    public long getLastUpdatedTime() {
        // Unboxes the Long from basicInfo; the argument constructors always give it a value.
        return basicInfo.getLastUpdatedTime();
    }

    @Deprecated
    public void setLastUpdatedTime(long lastUpdatedTime) {
        basicInfo.setLastUpdatedTime(lastUpdatedTime);
    }

    @Deprecated
    @Override
    public String toString() {
        return "TrackInformation{" +
                "customAttributes=" + internalGetCustomAttributes() +
                ", lastUpdatedTime=" + getLastUpdatedTime() +
                ", vehicleId='" + getVehicleId() + '\'' +
                ", callSigns=" + (getCallSigns() == null ? null : Arrays.asList(getCallSigns())) +
                '}';
    }

    /**
     * @return the mounted call signs, or null if there were no mounted call signs.
     */
    @ApiModelProperty("The call signs currently mounted in the track.")
    @Deprecated
    public String[] getMountedCallSigns() {
        // Mounted call signs live in the attributes as one comma-joined string, e.g. {"A1","B2"}
        // becomes "A1,B2" and splits back. A call sign containing a comma reads back as two, and
        // trailing empty entries are dropped by split.
        String listOfStrings = internalGetCustomAttributes().get(MOUNTED_CALL_SIGNS_LIST);
        return listOfStrings == null ? null : listOfStrings.split(",");
    }

    @Deprecated
    public void setMountedCallSigns(String[] mountedCallSigns) {
        updateMountedCallSigns(mountedCallSigns);
    }
    
    /**
     * @return the symbol code of the track, or null if there was no symbol code.
     */
    @ApiModelProperty("The symbol code of the track.")
    @Deprecated
    public String getSymbolCode() {
        return readFromCustomAttributes(SYMBOL_CODE);
    }

    @Deprecated
    public void setSymbolCode(String symbolCode) {
        updateCustomAttribute(SYMBOL_CODE, symbolCode);
    }

    /**
     * @return the sub symbol code of the track, or null if there was no sub symbol code.
     */
    @ApiModelProperty("The sub symbol code of the track.")
    @Deprecated
    public String getSubSymbolCode() {
        return readFromCustomAttributes(SUB_SYMBOL_CODE);
    }

    @Deprecated
    public void setSubSymbolCode(String subSymbolCode) {
        updateCustomAttribute(SUB_SYMBOL_CODE, subSymbolCode);
    }

    @Deprecated
    private void updateMountedCallSigns(String[] mountedCallSigns) {
        updateCustomAttribute(MOUNTED_CALL_SIGNS_LIST, translateCallSignsToString(mountedCallSigns));
    }

    @Deprecated
    private void updateCustomAttribute(String customKey, String value) {
        // Null and empty values both remove the key, so an empty string is never stored and
        // setSymbolCode("") clears the code.
        if (value != null && !value.isEmpty()) {
            internalGetCustomAttributes().put(customKey, value);
        } else {
            internalGetCustomAttributes().remove(customKey);
        }
    }

    @Deprecated
    private String readFromCustomAttributes(String customKey) {
        return internalGetCustomAttributes().get(customKey);
    }

    @Deprecated
    private static String translateCallSignsToString(String[] mountedCallSigns) {
        // Null and empty arrays both give null, which removes the key; the getter then returns
        // null, never an empty array.
        if (mountedCallSigns == null || mountedCallSigns.length == 0) {
            return null;
        }
        // The first element must be non-null, as the builder rejects null; later null elements are
        // appended as the text "null".
        StringBuilder listOfStrings = new StringBuilder(mountedCallSigns[0]);
        for (int i = 1; i < mountedCallSigns.length; i++) {
            listOfStrings.append(",").append(mountedCallSigns[i]);
        }
        return listOfStrings.toString();
    }

    /**
     * Sets whether the track is marked as in contact.
     *
     * @param isInContact sets whether the track is marked as in contact.
     */
    @Deprecated
    public void setInContact(Boolean isInContact) {
        // The argument is unboxed, so null throws NullPointerException. False is kept as "F", not
        // removed.
        updateCustomAttribute(IN_CONTACT, isInContact ? TRUE : FALSE);
    }

    /**
     * Whether the attribute called "inContact" is true.
     *
     * @return true if track is "in contact" false otherwise
     */
    @Deprecated
    public Boolean isInContact() {
        // An absent key and "F" both read as false; the result is never null.
        return TRUE.equals(internalGetCustomAttributes().get(IN_CONTACT));
    }

    /**
     * Sets whether the track is marked as captured.
     *
     * @param isCaptured sets whether the track is marked as captured.
     */
    @Deprecated
    public void setCaptured(Boolean isCaptured) {
        updateCustomAttribute(CAPTURED, isCaptured ? TRUE : FALSE);
    }

    /**
     * Whether the attribute called "captured" is true.
     *
     * @return true if track is "captured" false otherwise
     */
    @Deprecated
    public Boolean isCaptured() {
        return TRUE.equals(internalGetCustomAttributes().get(CAPTURED));
    }

    @Deprecated
    private void updateAttribute(String key, Object[] values) {
        // Null removes the key; an empty array is kept as the "-" marker; otherwise elements are
        // joined by commas, e.g. {3, 7} becomes "3,7". Every element must be non-null.
        if (values == null) {
            updateCustomAttribute(key, null);
            return;
        }
        if (values.length == 0) {
            updateCustomAttribute(key, EMPTY_CUSTOM_ATTRIBUTES);
            return;
        }
        StringBuilder list = new StringBuilder(values[0].toString());
        for (int i = 1; i < values.length; i++) {
            list.append(",").append(values[i].toString());
        }
        updateCustomAttribute(key, list.toString());
    }

    @Deprecated
    public void setMissionIds(Integer[] missionIds) {
        updateAttribute(MISSION_IDS, missionIds);
    }

    @Deprecated
    public Integer[] getMissionIds() {
        String missionIdsText = readFromCustomAttributes(MISSION_IDS);
        if (missionIdsText == null) {
            return null;
        }
        if (missionIdsText.equals(EMPTY_CUSTOM_ATTRIBUTES)) {
            return new Integer[0];
        }
        return getMissionIdsArrayFromString(missionIdsText);
    }

    @Deprecated
    private Integer[] getMissionIdsArrayFromString(String missionIdsText) {
        String [] split = missionIdsText.split(",");
        Integer [] missionIds = new Integer[split.length];
        for (int i = 0; i < split.length; i++) {
            // Each piece must parse as an int, or NumberFormatException is thrown.
            missionIds[i] = Integer.parseInt(split[i]);
        }
        return missionIds;
    }

    /**
     * Set/Get STC version.
     */
    @Deprecated
    public String getStcVersion() {
        return readFromCustomAttributes(STC_VERSION);
    }

    @Deprecated
    public void setStcVersion(String stcVersion) {
        updateCustomAttribute(STC_VERSION, stcVersion);
    }

    /**
     * Set Get call sign alias.
     */
    @Deprecated
    public void setCallSignAliases(String[] callSignAliases) {
        updateAttribute(CALLSIGN_ALIAS, callSignAliases);
    }

    @Deprecated
    public List<String> getCallSignAliases() {
        String callSignAliases = readFromCustomAttributes(CALLSIGN_ALIAS);
        if (callSignAliases == null) {
            return null;
        }
        // Unlike getMissionIds, the empty marker reads back as null, so an empty alias array and
        // an absent one look the same.
        if (callSignAliases.equals(EMPTY_CUSTOM_ATTRIBUTES)) {
            return null;
        }
        return getCallSignAliasFromString(callSignAliases);
    }

    @Deprecated
    private List<String> getCallSignAliasFromString(String callSignAlias) {
        String [] split = callSignAlias.split(",");
        List<String> callSignAliasList = new ArrayList<>();
        for (int i = 0; i < split.length; i++) {
            callSignAliasList.add(i, split[i]);
        }
        return callSignAliasList;
    }

    /**
     * Set Get Organization.
     */
    @Deprecated
    public void setOrganizations(String[] organizations) {
        updateAttribute(ORGANIZATIONS, organizations);
    }

    @Deprecated
    public List<String> getOrganizations() {
        String organizations = readFromCustomAttributes(ORGANIZATIONS);
        if (organizations == null) {
            return null;
        }
        // As with aliases, the "-" marker reads back as null.
        if (organizations.equals(EMPTY_CUSTOM_ATTRIBUTES)) {
            return null;
        }
        return getOrganizationsFromString(organizations);
    }

    @Deprecated
    private List<String> getOrganizationsFromString(String organizations) {
        String [] split = organizations.split(",");
        List<String> organizationList = new ArrayList<>();
        for (int i = 0; i < split.length; i++) {
            organizationList.add(i, split[i]);
        }
        return organizationList;
    }

    @Deprecated
    public TrackInformationBasic getBasicInfo() {
        // Returns the live object, so changes through it show up in this TrackInformation.
        return basicInfo;
    }
}
