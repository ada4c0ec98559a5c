/*
 * Value object pairing a network identifier with an active flag. Equality and hashCode both use
 * the identifier and the flag, so two instances with the same id but different flags are unequal
 * and hash apart.
 */
package com.privivio.sitaware.tactical.comms.service.mission.rest;

import java.util.Objects;

/**
 * Representation of the Mission switch Network object
 */
public class Network {

    private final String networkId;
    private boolean active;

    public Network(String networkId, boolean active) {
        this.networkId = networkId;
        this.active = active;
    }

    public String getNetworkId() {
        return networkId;
    }

    public boolean isActive() {
        return active;
    }

    /**
     * Builds the copy through the constructor rather than super.clone(), which would throw here
     * because the class does not implement Cloneable.
     */
    @Override
    protected Network clone() {
        return new Network(networkId, active);
    }

    @Override
    public boolean equals(Object obj) {
        // instanceof is false for null, so equals(null) returns false.
        if (!(obj instanceof Network)) {
            return false;
        }
        Network network = (Network) obj;
        boolean retVal = true;
        
        // If both networkId and active attributes are the same, object is equal.
        retVal &= networkId.equals(network.getNetworkId());
        retVal &= active == network.isActive();

        return retVal;
    }

    @Override
    public int hashCode() {
        return Objects.hash(networkId, active);
    }
}
