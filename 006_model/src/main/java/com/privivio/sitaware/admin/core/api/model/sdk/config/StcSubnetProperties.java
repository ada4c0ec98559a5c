package com.privivio.sitaware.admin.core.api.model.sdk.config;

import com.privivio.sitaware.admin.core.api.model.sdk.annotations.SitaWareProperty;
import com.privivio.sitaware.admin.core.api.model.sdk.annotations.SitaWarePropertyType;
import com.privivio.sitaware.admin.core.api.model.sse.config.MissionMembership;

import java.util.Map;
import java.util.UUID;

/**
 * Provides the basic configuration of a subnet. May be extended by custom
 * implementations.
 */
public abstract class StcSubnetProperties<SubnetPropertiesType extends SubnetProperties> extends SubnetProperties<SubnetPropertiesType> {

    /**
     * Time interval to sync gossip messages if we don't receive DCS status
     * messages from other DCSs
     */
    @SitaWareProperty(
        labelResource = "dcs.gossip.sync.rate.seconds", 
        descriptionResource = "dcs.gossip.sync.rate.description",
        propertyType = SitaWarePropertyType.Integer, 
        lowerBoundValue = 1, 
        displayOrder = 1000, 
        isAdvanced = true, 
        isRequired = true)
    private Integer gossipSyncRateInSeconds;

    /**
     * Time from receiving a unit report from local platform until it will be
     * flooded to the remote DCS
     */
    @SitaWareProperty(
        labelResource = "dcs.flooding.latency.seconds", 
        descriptionResource = "dcs.flooding.latency.description",
        propertyType = SitaWarePropertyType.Integer, 
        displayOrder = 1050, 
        isAdvanced = true, 
        isRequired = true)
    private Integer floodingLatencyInSeconds;

    /**
     * Maximum size of files transferred between STC nodes
     */
    @SitaWareProperty(
        labelResource = "stc.file.transfer.max.size", 
        descriptionResource = "stc.file.transfer.max.size.description",
        propertyType = SitaWarePropertyType.Double, 
        displayOrder = 1100, 
        isAdvanced = true)
    private Double maxFileSize;

    /**
     * Constructor
     *
     * @param subnetType The type of the subnet
     */
    public StcSubnetProperties(Class<SubnetPropertiesType> subnetType) {
        // Leaves all three STC fields null, even though gossipSyncRateInSeconds and
        // floodingLatencyInSeconds are annotated as required.
        super(subnetType);
    }

    /**
     * @param stcNetworkId Id of the StcNetworkConfig the subnet is a part of
     * @param subnetId id of the subnet
     * @param subnetType The type of the subnet
     * @param subnetName name of the subnet
     * @param missionMemberships memberships of missions on the subnet
     * @param gossipSyncRateInSeconds time interval to sync gossip messages
     * @param floodingLatencyInSeconds time from reception of unit reports from
     * local platform until flooding to remote DCS
     * @param mtuSize The maximum transfer unit size of the network.
     * @param maxFileSize The maximum file transfer size
     */
    public StcSubnetProperties(Class<SubnetPropertiesType> subnetType, UUID stcNetworkId, UUID subnetId, String subnetName, Map<UUID, MissionMembership> missionMemberships, Integer gossipSyncRateInSeconds, Integer floodingLatencyInSeconds, Integer mtuSize, Double maxFileSize) {
        // mtuSize and the shared subnet values go to SubnetProperties. Only the gossip rate,
        // flooding latency and max file size are stored in this class.
        super(subnetType, stcNetworkId, subnetId, subnetName, missionMemberships, mtuSize);
        this.gossipSyncRateInSeconds = gossipSyncRateInSeconds;
        this.floodingLatencyInSeconds = floodingLatencyInSeconds;
        this.maxFileSize = maxFileSize;
    }
    
    /**
     * @param stcNetworkId Id of the StcNetworkConfig the subnet is a part of
     * @param subnetId id of the subnet
     * @param subnetType The type of the subnet
     * @param subnetName name of the subnet
     * @param missionMemberships memberships of missions on the subnet
     * @param gossipSyncRateInSeconds time interval to sync gossip messages
     * @param floodingLatencyInSeconds time from reception of unit reports from
     * local platform until flooding to remote DCS
     * @param mtuSize The maximum transfer unit size of the network.
	 * @deprecated Deprecated. Please use constructor with maxFileSize parameter
	 */
	@Deprecated
	public StcSubnetProperties(Class<SubnetPropertiesType> subnetType, UUID stcNetworkId, UUID subnetId, String subnetName, Map<UUID, MissionMembership> missionMemberships, Integer gossipSyncRateInSeconds, Integer floodingLatencyInSeconds, Integer mtuSize) {
		// maxFileSize is not set here, so it stays null. Its annotation does not mark it as
		// required.
		super(subnetType, stcNetworkId, subnetId, subnetName, missionMemberships, mtuSize);
		this.gossipSyncRateInSeconds = gossipSyncRateInSeconds;
		this.floodingLatencyInSeconds = floodingLatencyInSeconds;
	}

    /**
     * Tells whether this subnet is a CCM network.
     *
     * @return false, an STC subnet is not a CCM network.
     */
    @Override
    public Boolean isCcmNetwork() {
        // Every STC subnet reports false unless a subclass overrides this again.
        return false;
    }

    public Integer getGossipSyncRateInSeconds() {
        return gossipSyncRateInSeconds;
    }

    /**
     * The annotation declares a lower bound of 1 second, but this setter stores any value,
     * including zero, negatives and null.
     */
    public void setGossipSyncRateInSeconds(Integer gossipSyncRateInSeconds) {
        this.gossipSyncRateInSeconds = gossipSyncRateInSeconds;
    }

    public Integer getFloodingLatencyInSeconds() {
        return floodingLatencyInSeconds;
    }

    /**
     * Unlike the gossip rate, this field's annotation sets no lowerBoundValue, so it keeps the
     * annotation default of 0.
     */
    public void setFloodingLatencyInSeconds(Integer floodingLatencyInSeconds) {
        this.floodingLatencyInSeconds = floodingLatencyInSeconds;
    }

	/**
	 * Null when the object was built with the single-argument constructor or the deprecated one
	 * without maxFileSize.
	 */
	public Double getMaxFileSize() {
		return maxFileSize;
	}

	public void setMaxFileSize(Double maxFileSize) {
		this.maxFileSize = maxFileSize;
	}
}
