/*
 * JSON body naming one network id, posted to add a network to a mission; unknown JSON properties
 * are skipped instead of failing deserialization.
 */
package com.privivio.sitaware.tactical.comms.service.mission.rest.dto;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

/**
 * Represents a data transfer object containing the network id.
 *
 */

@JsonIgnoreProperties(ignoreUnknown = true)
public class NetworkId {

	private String networkId;
	
	public NetworkId() {
	}
	
	public NetworkId(String networkId) {
		super();
		this.networkId = networkId;
	}
	
	public String getNetworkId() {
		return networkId;
	}

	public void setNetworkId(String id) {
		this.networkId = id;
	}
	
	
}
