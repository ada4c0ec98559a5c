/*
 * Holds the full configuration of one network as a mutable bean that JAXB maps to XML by reading
 * its fields directly. Values come in through the constructors or setters and go out through the
 * getters unchanged. The settings and QoS maps and the mission set are kept as the references the
 * caller passed, so later changes by the caller show through. Identity rests on networkId alone,
 * which both equals and hashCode use.
 */
package com.privivio.sitaware.tactical.comms.service.network.management;

import com.privivio.sitaware.framework.utility.internalapi.JapiAnnotations;

import java.util.HashMap;
import java.util.Map;
import java.util.Set;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlRootElement;

/**
 * A Network definition contains all settings for a single network.
 */
@XmlRootElement
@XmlAccessorType(XmlAccessType.FIELD)
@JapiAnnotations.SDKUsersImplement
public class Network {
    /**
     * Final and created empty for each instance, with no setter; entries are added by changing the
     * map that getCustomAttributes returns.
     */
    private final Map<String, String> customAttributes = new HashMap<>();
    private String networkId;
    private String displayName;
    private boolean isActive;
    private boolean linkStateActive;
    private int fileTransferSizeLimit;
    private String type;
    private Map<String, String> settings;
    private Map<String, Integer> qosSettings;
    private Set<MissionId> missions;

    /**
     * Leaves every field at its default: null id, name, type, maps and set, false flags and a zero
     * size limit. JAXB needs this constructor to create instances when unmarshalling.
     */
    public Network() {
    }

    /**
     * The only mandatory field for the Network definition is the networkId.
     * Therefore as soon as the networkId is known it makes sense to create the object.
     * @param networkId The identifier of the network be configured.
     */
    public Network(String networkId) {
        this.networkId = networkId;
    }

    /**
     * Stores each argument as given, with no checks; customAttributes still starts empty because
     * it is not a parameter.
     */
    public Network(String networkId, String displayName, boolean isActive, boolean linkStateActive, int fileTransferSizeLimit, String type, Map<String, String> settings, Map<String, Integer> qosSettings, Set<MissionId> missions) {
        this.networkId = networkId;
        this.displayName = displayName;
        this.isActive = isActive;
        this.linkStateActive = linkStateActive;
        this.fileTransferSizeLimit = fileTransferSizeLimit;
        this.type = type;
        this.settings = settings;
        this.qosSettings = qosSettings;
        this.missions = missions;
    }

    public String getNetworkId() {
        return networkId;
    }

    public String getDisplayName() {
        return displayName;
    }

    /***
     * active (enabled) network
     */
    public boolean isActive() {
        return isActive;
    }

    /**
     * Whether the link state of this network is active.
     */
    public boolean isLinkStateActive() {
        return linkStateActive;
    }

    public int getFileTransferSizeLimit() {
        return fileTransferSizeLimit;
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

    public Set<MissionId> getMissions() {
        return missions;
    }

    public void setNetworkId(String networkId) {
        this.networkId = networkId;
    }

    public void setDisplayName(String displayNane) {
        this.displayName = displayNane;
    }

    public void setActive(boolean active) {
        isActive = active;
    }

    public void setLinkStateActive(boolean linkStateActive) {
        this.linkStateActive = linkStateActive;
    }

    public void setFileTransferSizeLimit(int fileTransferSizeLimit) {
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

    public void setMissions(Set<MissionId> missions) {
        this.missions = missions;
    }

    /**
     * Returns the live map rather than a copy, so puts and removes change this network.
     */
    public Map<String, String> getCustomAttributes() {
        return customAttributes;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        Network network = (Network) o;

        // Only networkId is compared: two networks with id "net1" but different display names or
        // settings are equal, and two with null ids are equal too.
        return networkId != null ? networkId.equals(network.networkId) : network.networkId == null;
    }

    @Override
    public int hashCode() {
        // Matches equals by hashing only networkId, with 0 for a null id, so equal networks always
        // produce the same hash.
        return networkId != null ? networkId.hashCode() : 0;
    }
}
