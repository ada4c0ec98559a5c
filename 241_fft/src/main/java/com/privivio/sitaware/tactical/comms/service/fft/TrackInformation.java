package com.privivio.sitaware.tactical.comms.service.fft;

import com.privivio.sitaware.framework.utility.internalapi.JapiAnnotations;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.xml.bind.annotation.XmlTransient;

/**
 * Only vehicleId, callSigns, lastUpdatedTime and the customAttributes map are real state. Mounted
 * call signs, symbol codes, contact, captured, mission ids, aliases, organizations and STC version
 * are stored as strings in that map. Their getters are XmlTransient, so JAXB carries them only
 * inside the map.
 */
@JapiAnnotations.SDKUsersImplement
@Deprecated
public class TrackInformation {
    private Map<String, String> customAttributes;
    private long lastUpdatedTime;
    private String vehicleId;
    private String[] callSigns;
    /**
     * Marker stored for an empty array. updateCustomAttribute drops empty strings, so an empty
     * list needs a non-empty value to be told apart from an absent one. A one-element list holding
     * just "-" reads back as empty.
     */
    private String emptyCustomAttributes = "-";

    /**
     * These strings are the map keys in stored and exchanged data. Changing a value orphans
     * attributes written under the old key.
     */
    public static final String MOUNTED_CALL_SIGNS_LIST= "MOUNTED_CALL_SIGNS_LIST";
    public static final String SYMBOL_CODE = "SYMBOL_CODE";
    public static final String SUB_SYMBOL_CODE = "SUB_SYMBOL_CODE";
    public static final String STC_VERSION = "STC_VERSION";

    public static final String IN_CONTACT = "inContact";
    public static final String CAPTURED = "captured";
    public static final String MISSION_IDS = "MISSION_IDS";
    public static final String CALLSIGN_ALIAS = "CALLSIGN_ALIAS";
    public static final String ORGANIZATIONS = "ORGANIZATIONS";

    /**
     * Encoding for the boolean attributes. Any other stored value, or none, reads as false.
     */
    public static final String TRUE = "T";
    public static final String FALSE = "F";

    @Deprecated
    public TrackInformation() {
    }

    /**
     * The main constructor. Should never be used on the client to create own TrackInformation
     *
     * @param vehicleId a label representing the vehicle this track information belongs to
     * @param callSigns the call signs this track information belongs to
     * @param customAttributes any updates to the custom attributes for this track
     * @param lastUpdatedTime the timestamp for this track information
     * @param mountedCallSigns the call signs of the mounted tracks for this track information
     */
    @Deprecated
    public TrackInformation(String vehicleId, String[] callSigns, Map<String, String> customAttributes,
                            long lastUpdatedTime, String[] mountedCallSigns) {
        // The nulls remove any SYMBOL_CODE and SUB_SYMBOL_CODE entries that were in the supplied
        // customAttributes.
        this(vehicleId, callSigns, customAttributes, lastUpdatedTime, mountedCallSigns, null, null);
    }

    /**
     * The main constructor. Should never be used on the client to create own TrackInformation
     *
     * @param vehicleId a label representing the vehicle this track information belongs to
     * @param callSigns the call signs this track information belongs to
     * @param customAttributes any updates to the custom attributes for this track
     * @param lastUpdatedTime the timestamp for this track information
     * @param mountedCallSigns the call signs of the mounted tracks for this track information
     * @param symbolCode the id of the symbol code for the own tracks, can be null
     * @param subSymbolCode optional specializer field for symbol code, can be null
     */
    @Deprecated
    public TrackInformation(String vehicleId, String[] callSigns, Map<String, String> customAttributes,
                            long lastUpdatedTime, String[] mountedCallSigns, String symbolCode, String subSymbolCode) {
        this.vehicleId = vehicleId;
        // The array is kept by reference, and getCallSigns hands the same array back.
        this.callSigns = callSigns;
        // Must run first: it copies the map, and the calls below then overwrite or remove keys in
        // that copy. Run after them, it would discard their values.
        setCustomAttributes(customAttributes);
        // A null or empty array removes MOUNTED_CALL_SIGNS_LIST even when the supplied map carried
        // one.
        updateMountedCallSigns(mountedCallSigns);
        this.lastUpdatedTime = lastUpdatedTime;
        updateCustomAttribute(SYMBOL_CODE,symbolCode);
        updateCustomAttribute(SUB_SYMBOL_CODE,subSymbolCode);
    }

    /**
     * A convenience constructor for the server. Should never be used on the client to create own TrackInformation.
     *
     * @param vehicleId a label representing the vehicle this track information belongs to
     * @param callSigns the call signs this track information belongs to
     * @param customAttributes any updates to the custom attributes for this track
     * @param lastUpdatedTime the timestamp for this track information
     */
    @Deprecated
    public TrackInformation(String vehicleId, String[] callSigns, Map<String, String> customAttributes,
                            long lastUpdatedTime) {
        // Passes null mounted call signs, so MOUNTED_CALL_SIGNS_LIST, SYMBOL_CODE and
        // SUB_SYMBOL_CODE in customAttributes are all removed.
        this(vehicleId, callSigns,customAttributes, lastUpdatedTime, null);
    }

    /**
     * Returns the vehicle id this TrackInformation belongs to.
     *
     * @return the vehicle id this TrackInformation belongs to
     */
    @Deprecated
    public String getVehicleId() {
        return vehicleId;
    }

    /**
     * Sets the vehicle id this TrackInformation belongs to.
     *
     * @param vehicleId the vehicle id this TrackInformation belongs to
     */
    @Deprecated
    public void setVehicleId(String vehicleId) {
        this.vehicleId = vehicleId;
    }

    /**
     * Returns the call signs this TrackInformation belongs to.
     *
     * @return the call signs this TrackInformation belongs to
     */
    @Deprecated
    public String[] getCallSigns() {
       return callSigns;
    }

    /**
     * sets the call signs this TrackInformation belongs to.
     *
     * @param callSigns the call signs this TrackInformation belongs to
     */
    @Deprecated
    public void setCallSigns(String[] callSigns) {
       this.callSigns = callSigns;
    }

    /**
     * Returns the custom attributes map.
     *
     * @return the custom attributes map
     */
    @Deprecated
    public Map<String, String> getCustomAttributes() {
        // Never null. It returns the live internal map, so edits to it change this object and
        // every derived getter.
        return internalGetCustomAttributes();
    }

    /**
     * Sets the custom attributes map.
     */
    @Deprecated
    public void setCustomAttributes(Map<String, String> customAttributes) {
        if (customAttributes != null) {
            // Copied so that later changes to the caller's map do not reach this object. A null
            // map is rebuilt empty on first read.
            this.customAttributes = new HashMap<>(customAttributes);
        } else {
            this.customAttributes = null;
        }
    }

    @Deprecated
    private Map<String, String> internalGetCustomAttributes() {
        // Creates the map on first access, so every getter, and toString, may allocate it.
        if(this.customAttributes == null) {
            customAttributes = new HashMap<>();
        }
        return customAttributes;
    }

    /**
     * Returns the last updated time for this TrackInformation.
     *
     * @return the last updated time for this TrackInformation
     */
    @Deprecated
    public long getLastUpdatedTime() {
        return lastUpdatedTime;
    }

    /**
     * Sets the last updated time for this TrackInformation.
     *
     * @param lastUpdatedTime the last updated time for this TrackInformation
     */
    @Deprecated
    public void setLastUpdatedTime(long lastUpdatedTime) {
        this.lastUpdatedTime = lastUpdatedTime;
    }

    @Deprecated
    @Override
    public String toString() {
        return "TrackInformation{" +
                "customAttributes=" + internalGetCustomAttributes() +
                ", lastUpdatedTime=" + lastUpdatedTime +
                ", vehicleId='" + vehicleId + '\'' +
                ", callSigns=" + (callSigns == null ? null : Arrays.asList(callSigns)) +
                '}';
    }

    /**
     * Returns the call signs of this TrackInformations mounted tracks.
     *
     * @return the call signs of this TrackInformations mounted tracks
     */
    @XmlTransient
    @Deprecated
    public String[] getMountedCallSigns() {
        String listOfStrings = internalGetCustomAttributes().get(MOUNTED_CALL_SIGNS_LIST);
        // Split on commas. For example, {"A","B"} is stored as "A,B" and read back as two entries.
        // A call sign containing a comma comes back as several, and trailing empty entries are
        // dropped: {"A",""} reads back as {"A"}.
        return listOfStrings == null ? null : listOfStrings.split(",");
    }

    /**
     * Sets the call signs of this TrackInformations mounted tracks.
     *
     * @param mountedCallSigns the call signs of this TrackInformations mounted tracks
     */
    @Deprecated
    public void setMountedCallSigns(String[] mountedCallSigns) {
        updateMountedCallSigns(mountedCallSigns);
    }

    /**
     * Returns the id of the symbol code for the own tracks.
     * @return the id of the symbol code for the own tracks.
     */
    @XmlTransient
    @Deprecated
    public String getSymbolCode() {
        return readFromCustomAttributes(SYMBOL_CODE);
    }

    /**
     * Sets the id of the symbol code for the own tracks.
     * @param symbolCode the id of the symbol code for the own tracks.
     */
    @Deprecated
    public void setSymbolCode(String symbolCode) {
        updateCustomAttribute(SYMBOL_CODE,symbolCode);
    }

    /**
     * Returns the sub symbol code for the own tracks.
     * @return the sub symbol code for the own tracks.
     */
    @XmlTransient
    @Deprecated
    public String getSubSymbolCode() {
        return readFromCustomAttributes(SUB_SYMBOL_CODE);
    }

    /**
     * Sets the sub symbol code for the own tracks.
     * @param subSymbolCode the sub symbol code for the own tracks.
     */
    @Deprecated
    public void setSubSymbolCode(String subSymbolCode) {
        updateCustomAttribute(SUB_SYMBOL_CODE,subSymbolCode);
    }

    @Deprecated
    private void updateMountedCallSigns(String[] mountedCallSigns) {
        updateCustomAttribute(MOUNTED_CALL_SIGNS_LIST,translateCallSignsToString(mountedCallSigns));
    }


    @Deprecated
    private void updateCustomAttribute(final String customKey, final String value) {
        // Null or empty removes the custom attribute.
        if (value != null && !value.isEmpty()) {
            internalGetCustomAttributes().put(customKey, value);
        } else {
            internalGetCustomAttributes().remove(customKey);
        }
    }

    @Deprecated
    private String readFromCustomAttributes(final String customKey) {
        return internalGetCustomAttributes().get(customKey);
    }

    @Deprecated
    private static String translateCallSignsToString(String[] mountedCallSigns) {
        // Returning null makes updateCustomAttribute remove the key rather than store an empty
        // string.
        if(mountedCallSigns == null || mountedCallSigns.length == 0) {
            return null;
        }

        StringBuilder listOfStrings = new StringBuilder(mountedCallSigns[0]);
        for (int i = 1; i < mountedCallSigns.length; i++) {
            listOfStrings.append(",").append(mountedCallSigns[i]);
        }
        return listOfStrings.toString();
    }

    /**
     * Sets if the track the TrackInformation belongs to is in contact or not
     * @param isInContact if the track is in contact or not (not in contact means that no updates have been received)
     */
    @Deprecated
    public void setInContact(Boolean isInContact) {
            // The Boolean is unboxed, so null throws NullPointerException. An absent value reads
            // as false.
            updateCustomAttribute(IN_CONTACT,isInContact?TRUE:FALSE);
    }

    /**
     * Gets the contact status of current track information
     * @return true if in contact, false if not.
     */
    @XmlTransient
    @Deprecated
    public Boolean isInContact() {
            return TRUE.equals(internalGetCustomAttributes().get(IN_CONTACT));
    }

    /**
     * Sets if the track the track information belongs to is captured or not
     * @param isCaptured if the track is captured or not
     */
    @Deprecated
    public void setCaptured(Boolean isCaptured) {
        // Null throws NullPointerException on unboxing, as in setInContact.
        updateCustomAttribute(CAPTURED,isCaptured?TRUE:FALSE);
    }

    /**
     * Gets if the track the track information belongs to is captured or not
     * @return if the track the track information belongs to is captured or not
     */
    @XmlTransient
    @Deprecated
    public Boolean isCaptured() {
        return TRUE.equals(internalGetCustomAttributes().get(CAPTURED));
    }

    /**
     * Sets the missions this TrackInformation is representing the TrackInformation for. Null removes the attribute,
     * an empty array stores it as empty.
     * @param missionIds missions this trackInformation is representing the trackInformation for
     */
    @Deprecated
    public void setMissionIds(Integer[] missionIds){
        if (missionIds == null) {
            updateCustomAttribute(MISSION_IDS, null);
        } else if (missionIds.length == 0) {
            // An empty array is stored as the marker, and getMissionIds turns it back into an
            // empty array.
            updateCustomAttribute(MISSION_IDS, emptyCustomAttributes);
        } else{
            // For example, {3, 17} becomes "3,17". A null element throws NullPointerException.
            StringBuilder listOfInts = new StringBuilder(missionIds[0].toString());
            for (int i = 1; i < missionIds.length; i++) {
                listOfInts.append(",").append(missionIds[i].toString());
            }
            updateCustomAttribute(MISSION_IDS,listOfInts.toString());
        }
    }

    /**
     * @return the missionID's this tracks information is representing belongs to.
     */
    @XmlTransient
    @Deprecated
    public Integer[] getMissionIds(){
        String missionIdsText = readFromCustomAttributes(MISSION_IDS);
        if (missionIdsText == null) {
            return null;
        }
        if (missionIdsText.equals(emptyCustomAttributes)) {
            return new Integer[0];
        }
        return getMissionIdsArrayFromString(missionIdsText);
    }

    @Deprecated
    private Integer[] getMissionIdsArrayFromString(String missionIdsText) {
        String[] split = missionIdsText.split(",");
        Integer[] missionIds = new Integer[split.length];
        for (int i = 0; i < split.length; i++) {
           // Text that is not an integer throws NumberFormatException from the getter.
           missionIds[i] = Integer.parseInt(split[i]);
        }
        return missionIds;
    }

    /**
     * Returns the version of the STC system that created this track info.
     * @return the version of the STC system that created this track info
     */
    @XmlTransient
    @Deprecated
    public String getStcVersion() {
        return readFromCustomAttributes(STC_VERSION);
    }

    /**
     * Sets the version of the STC system that created this track info.
     * @param stcVersion the version of the STC system that created this track info
     */
    @Deprecated
    public void setStcVersion(String stcVersion) {
        updateCustomAttribute(STC_VERSION, stcVersion);
    }

    /**
     * Sets the CallSignAliases for client or masterTrack that track information is representing.
     * @param callSignAliases that the client has for it
     */
    @Deprecated
    public void setCallSignAliases(String[] callSignAliases) {
        // Null removes the attribute, and an empty array stores the marker. The getter returns
        // null for both cases.
        if(callSignAliases == null) {
            updateCustomAttribute(CALLSIGN_ALIAS,null);
        }else if(callSignAliases.length == 0) {
            updateCustomAttribute(CALLSIGN_ALIAS, emptyCustomAttributes);
        }else {
            StringBuilder listOfCallSignAliases = new StringBuilder(callSignAliases[0]);
            for (int i = 1; i < callSignAliases.length; i++) {
                listOfCallSignAliases.append(",").append(callSignAliases[i]);
            }
            updateCustomAttribute(CALLSIGN_ALIAS, listOfCallSignAliases.toString());
        }
    }

    /**
     * Return the list of CallSignAliases.
     * @return the list of CallSignAliases
     */
    @XmlTransient
    @Deprecated
    public List<String> getCallSignAliases() {
        String callSignAliases = readFromCustomAttributes(CALLSIGN_ALIAS);
        if(callSignAliases == null) {
            return null;
        }else if(callSignAliases.equals(emptyCustomAttributes)) {
            // Unlike getMissionIds, an empty stored list comes back as null, not as an empty list.
            return null;
        }
        return getCallSignAliasFromString(callSignAliases);
    }

    @Deprecated
    private List<String> getCallSignAliasFromString(String callSignAlias) {
        String[] split = callSignAlias.split(",");
        List<String> callSignAliasList = new ArrayList<>();
        for (int i = 0; i < split.length; i++) {
            // Adding at index i on a list of size i appends, so order follows the stored text.
            callSignAliasList.add(i,split[i]);
        }
        return callSignAliasList;
    }

    /**
     * Sets the OrganizationAliases for client or the masterTrack that this track information is representing.
     * @param organizations that the client and the call sign belongs to.
     */
    @Deprecated
    public void setOrganizations(String[] organizations) {
        if(organizations == null) {
            updateCustomAttribute(ORGANIZATIONS, null);
        }else if(organizations.length == 0) {
            // The stored marker reads back as null from getOrganizations, as with call sign
            // aliases.
            updateCustomAttribute(ORGANIZATIONS, emptyCustomAttributes);
        }else {
            StringBuilder listOfOrganizations = new StringBuilder(organizations[0]);
            for (int i = 1; i < organizations.length; i++) {
                listOfOrganizations.append(",").append(organizations[i]);
            }
            updateCustomAttribute(ORGANIZATIONS, listOfOrganizations.toString());
        }
    }

    /**
     * Returns the list of organizations.
     * @return the list of organizations
     */
    @XmlTransient
    @Deprecated
    public List<String> getOrganizations() {
        String organizations = readFromCustomAttributes(ORGANIZATIONS);
        if(organizations == null) {
            return null;
        }else if(organizations.equals(emptyCustomAttributes)) {
            return null;
        }
        return getOrganizationsFromString(organizations);
    }

    @Deprecated
    private List<String> getOrganizationsFromString(String organizations) {
        String[] split = organizations.split(",");
        List<String> organizationList = new ArrayList<>();
        for (int i = 0; i < split.length; i++) {
            organizationList.add(i,split[i]);
        }
        return organizationList;
    }
}
