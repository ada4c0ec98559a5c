/*
 * Represents one configured network as its local id plus a wrapped BasicNetwork, presented to JSON
 * as one flat object. Apart from the id accessors, every accessor forwards to the wrapped
 * instance. Both constructors therefore create that instance before any setter can run. Equality
 * and hashing depend on the id alone.
 */
package com.privivio.sitaware.tactical.comms.service.network.management.rest.dto;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

import io.swagger.annotations.ApiModelProperty;

import java.util.Map;
import java.util.Set;

/**
 * Unknown JSON properties are skipped rather than rejected when a Network is read from a request
 * body.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class Network {

    @ApiModelProperty(value = "The ID of the network")
    private String networkId;

    /**
     * This field is private and has no getter, so Jackson does not write it as a nested object.
     * Its properties appear at the top level through the forwarding getters below.
     */
    @ApiModelProperty(value = "Details about the network")
    private BasicNetwork basicNetwork;

    /**
     * Creates the wrapped BasicNetwork up front so the forwarding setters have a target; without
     * it, the first setter Jackson calls would throw NullPointerException.
     */
    public Network() {
        this.basicNetwork = new BasicNetwork();
    }

    /**
     * Primitive boolean and int arguments are boxed into BasicNetwork.
     */
    public Network(Map<String, String> customAttributes,
                   String networkId,
                   String displayName, boolean isActive,
                   boolean linkStateActive, int fileTransferSizeLimit,
                   String type, Map<String, String> settings,
                   Map<String, Integer> qosSettings,
                   Set<MissionId> missions) {
        // Builds the wrapped instance from every argument except networkId, which this class keeps
        // itself.
        this.basicNetwork = new BasicNetwork(customAttributes,
                displayName,
                isActive,
                linkStateActive,
                fileTransferSizeLimit,
                type,
                settings,
                qosSettings,
                missions);
        this.networkId = networkId;
    }

    public void setNetworkId(String networkId) {
        this.networkId = networkId;
    }

    public void setMissions(Set<MissionId> missions){
        basicNetwork.setMissions(missions);
    }

    public void setCustomAttributes(Map<String, String> customAttributes) {
        basicNetwork.setCustomAttributes(customAttributes);
    }

    public void setDisplayName(String displayName) {
        basicNetwork.setDisplayName(displayName);
    }

    /**
     * Unlike the constructor, this accepts null, which the wrapped object then reports as false.
     */
    public void setActivated(Boolean activated) {
        basicNetwork.setActivated(activated);
    }

    public void setLinkStateActive(Boolean linkStateActive) {
        basicNetwork.setLinkStateActive(linkStateActive);
    }

    public void setFileTransferSizeLimit(Integer fileTransferSizeLimit) {
        basicNetwork.setFileTransferSizeLimit(fileTransferSizeLimit);
    }

    public void setType(String type) {
        basicNetwork.setType(type);
    }

    public void setSettings(Map<String, String> settings) {
        basicNetwork.setSettings(settings);
    }

    public void setQosSettings(Map<String, Integer> qosSettings) {
        basicNetwork.setQosSettings(qosSettings);
    }

    @ApiModelProperty(value = "Unique identifier for the network. This id is not unique across installations or even nodes on the same network, it can only be used for the local installation.")
    public String getNetworkId() {
        return networkId;
    }

    public String getDisplayName() {
        return basicNetwork.getDisplayName();
    }

    /**
     * False after the no-arg constructor until setActivated is called with true.
     */
    public boolean isActivated() { return basicNetwork.isActivated(); }

    public boolean isLinkStateActive() {
        return basicNetwork.isLinkStateActive();
    }

    public int getFileTransferSizeLimit() {
        return basicNetwork.getFileTransferSizeLimit();
    }

    public String getType() {
        return basicNetwork.getType();
    }

    public Map<String, String> getSettings() {
        return basicNetwork.getSettings();
    }

    public Map<String, Integer> getQosSettings() {
        return basicNetwork.getQosSettings();
    }

    public Set<MissionId> getMissions(){
        return basicNetwork.getMissions();
    }

	public Map<String, String> getCustomAttributes() {
		return basicNetwork.getCustomAttributes();
	}

    /**
     * Only networkId is compared. Two Networks with the same id but different names or settings
     * are equal, and two with null ids are equal to each other.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        // Uses getClass rather than instanceof, so a subclass instance is never equal to a plain
        // Network.
        if (o == null || getClass() != o.getClass()) return false;

        Network network = (Network) o;

        return networkId != null ? networkId.equals(network.networkId) : network.networkId == null;

    }

    @Override
    public int hashCode() {
        // Uses the same single field as equals and gives 0 for a null id, so equal objects always
        // share a hash.
        return networkId != null ? networkId.hashCode() : 0;
    }
}
