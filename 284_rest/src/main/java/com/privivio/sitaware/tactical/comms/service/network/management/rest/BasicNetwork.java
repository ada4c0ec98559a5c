package com.privivio.sitaware.tactical.comms.service.network.management.rest;

import java.util.Map;
import java.util.Set;

import org.codehaus.jackson.annotate.JsonIgnoreProperties;

/**
 * REST object class to update a data network. Represents the basic properties of a data network that can be updated.
 * <i>JSON properties:</i>
 * <ul>
 * <li><b>customAttributes:</b> Custom attributes defined by the technology the network is based on.</li>
 * <li><b>displayName:</b> The name of the network that will be displayed to the user.</li>
 * <li><b>activated:</b> True if the data network is activated.</li>
 * <li><b>linkStateActive:</b> If link-state routing is active on the network.</li>
 * <li><b>fileTransferSizeLimit:</b> Maximum size of files that can be sent over the data network.</li>
 * <li><b>type:</b> Type of the data network. Defined by the technology the network is based on.</li>
 * <li><b>settings:</b> Settings specific to the technology. Defined by the protocol that is being used.</li>
 * <li><b>qosSettings:</b> Quality of Service settings defined by the technology the protocol is based on.</li>
 * <li><b>missions:</b> Missions to associate the data network with. Only users who are members of the same group as the data network will be able
 * to see it.</li>
 * </ul>
 */

@JsonIgnoreProperties(ignoreUnknown = true)
public class BasicNetwork {

    /**
     * Fields are boxed, so a property missing from the JSON leaves its field null. Unknown JSON
     * properties are skipped instead of failing deserialization.
     */
    private Map<String, String> customAttributes;
    private String displayName;
    private Boolean activated;
    private Boolean linkStateActive;
    private Integer fileTransferSizeLimit;
    private String type;
    private Map<String, String> settings;
    private Map<String, Integer> qosSettings;
    private Set<MissionId> missions;

    //Needed for Jackson
    public BasicNetwork() {
    }
    
    /**
     * Stores the given maps and set by reference without copying, so later changes by the caller
     * show through this object.
     */
    public BasicNetwork(Map<String, String> customAttributes, String displayName, Boolean activated, Boolean linkStateActive, Integer fileTransferSizeLimit, 
            String type, Map<String, String> settings, Map<String, Integer> qosSettings, Set<MissionId> missions) {
        this.customAttributes = customAttributes;
        this.displayName = displayName;
        this.activated = activated;
        this.linkStateActive = linkStateActive;
        this.fileTransferSizeLimit = fileTransferSizeLimit;
        this.type = type;
        this.settings = settings;
        this.qosSettings = qosSettings;
        this.missions = missions;
    }

    /**
     * Getters hand out the stored collections themselves, not copies.
     */
    public Set<MissionId> getMissions() {
        return missions;
    }

    public void setMissions(Set<MissionId> missions) {
        this.missions = missions;
    }

    public void setCustomAttributes(Map<String, String> customAttributes) {
        this.customAttributes = customAttributes;
    }

    public void setDisplayName(String displayName) {
        this.displayName = displayName;
    }

    public void setActivated(Boolean activated) {
        this.activated = activated;
    }

    public void setLinkStateActive(Boolean linkStateActive) {
        this.linkStateActive = linkStateActive;
    }

    public void setFileTransferSizeLimit(Integer fileTransferSizeLimit) {
        this.fileTransferSizeLimit = fileTransferSizeLimit;
    }

    public void setType(String type) {
        this.type = type;
    }

    public void setSettings(Map<String, String> settings) {
        this.settings = settings;
    }

    public void setQosSettings(Map<String, Integer> qosSettings) {
        this.qosSettings = qosSettings;
    }

    public String getDisplayName() {
        return displayName;
    }

    /**
     * A flag that was never set reads as false, and a size limit that was never set as -1, no
     * limit. Jackson serialization calls these getters as well.
     */
    public boolean isActivated() {
        return activated != null && activated;
    }

    public boolean isLinkStateActive() {
        return linkStateActive != null && linkStateActive;
    }

    public int getFileTransferSizeLimit() {
        return fileTransferSizeLimit == null ? -1 : fileTransferSizeLimit;
    }

    public String getType() {
        return type;
    }

    public Map<String, String> getSettings() {
        return settings;
    }
    
    public Map<String, Integer> getQosSettings() {
        return qosSettings;
    }

    public Map<String, String> getCustomAttributes() {
        return customAttributes;
    }

}
