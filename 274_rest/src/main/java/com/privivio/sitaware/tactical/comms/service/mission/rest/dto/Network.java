/*
 * Value object for a network's id and active flag, with equals and hashCode both built from those
 * two fields.
 */
package com.privivio.sitaware.tactical.comms.service.mission.rest.dto;

/**
 * Represents a data transfer object containing the network id and active state of the network.
 *
 */
public class Network {

	private String networkId;
	private boolean active;
	
	public Network(){}
	
	public Network(String networkId, boolean active){
		this.networkId = networkId;
		this.active = active;
	}
	
	public String getNetworkId() {
		return networkId;
	}
	
	public boolean isActive() {
		return active;
	}
	
	@Override
	protected Network clone() {
		// Returns a new instance with the same id and flag; being protected, it is reachable only
		// from this package or subclasses.
		return new Network(networkId, active);
	}
	
	@Override
	public boolean equals(Object obj){
		if (!(obj instanceof Network)) {
			return false;
		}
		Network network = (Network) obj;
		boolean retVal = true;
		
		retVal &= networkId.equals(network.getNetworkId());
		retVal &= active == network.isActive();
		
		return retVal;
	}
	
	@Override
	public int hashCode(){
		// For example, an id hashing to h with active true gives 31*h+1; a null id counts as 0.
		return 31 * (networkId == null ? 0 : networkId.hashCode()) + (active ? 1 : 0);
	}
}
