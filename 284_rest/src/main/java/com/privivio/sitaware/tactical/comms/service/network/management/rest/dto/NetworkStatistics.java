/*
 * Carries traffic counters and uptime for one network as a response object. Values are set once
 * through the constructor and read through getters, and there are no setters. The numeric fields
 * are boxed, so each may be null, as all of them are after the no-arg constructor.
 */
package com.privivio.sitaware.tactical.comms.service.network.management.rest.dto;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;

import java.util.HashMap;
import java.util.Map;

@ApiModel(description ="Statistics for a STC subnet, using a local perspective.")
public class NetworkStatistics {
    
	@ApiModelProperty(value = "A string map of custom attributes to be used for extensions in the future.")
    private Map<String, String> customAttributes = new HashMap<>();
    
    @ApiModelProperty(value = "The id of the network for which this statistic data corresponds.")
    private String networkId;

    /**
     * A Long rather than an int, so counts beyond about 2.1 billion bytes still fit.
     */
    @ApiModelProperty(value = "Total number of bytes received since this network was activated.")
    private Long bytesReceived;

    @ApiModelProperty(value = "Total number of bytes sent since this network was activated.")
    private Long bytesSent;

    @ApiModelProperty(value = "The number of other STC nodes detected in this subnet.")
    private Integer activeNodes;

    @ApiModelProperty(value = "The time since activation of this subnet.")
    private Long upTime;

    /**
     * Leaves every field except customAttributes null.
     */
    public NetworkStatistics() {
    }

    public NetworkStatistics(String networkId, Long bytesReceived, Long bytesSent, Integer activeNodes, Long upTime, Map<String, String> customAttributes) {
        this.networkId = networkId;
        this.bytesReceived = bytesReceived;
        this.bytesSent = bytesSent;
        this.activeNodes = activeNodes;
        this.upTime = upTime;
        this.customAttributes = customAttributes;
    }

    @ApiModelProperty(value = "The id of the network for which this statistic data corresponds.")
    public String getNetworkId() {
        return networkId;
    }

    @ApiModelProperty(value = "Total number of bytes received since this network was activated.")
    public Long getBytesReceived() {
        return bytesReceived;
    }

    @ApiModelProperty(value = "Total number of bytes sent since this network was activated.")
    public Long getBytesSent() {
        return bytesSent;
    }

    @ApiModelProperty(value = "The number of other STC nodes detected in this subnet.")
    public Integer getActiveNodes() {
        return activeNodes;
    }

    @ApiModelProperty(value = "The time since activation of this subnet.")
    public Long getUpTime() {
        return upTime;
    }
    
	@ApiModelProperty(value = "A string map of custom attributes to be used for extensions in the future.")
	public Map<String, String> getCustomAttributes() {
		// Returns the stored map itself, so entries a caller adds become part of this object.
		return customAttributes;
	}
}
