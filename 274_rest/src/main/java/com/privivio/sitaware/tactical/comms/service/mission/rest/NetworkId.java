/*
 * Jackson bean holding one network identifier. The no-argument constructor and setter let Jackson
 * fill it from JSON, and ignoreUnknown skips any other fields instead of failing.
 */
package com.privivio.sitaware.tactical.comms.service.mission.rest;

import org.codehaus.jackson.annotate.JsonIgnoreProperties;

/**
 * Jackson representation of the NetworkId object in the Mission Switch
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class NetworkId {
    private String networkId;

    public NetworkId() {
    }

    public NetworkId(String networkId) {
        this.networkId = networkId;
    }

    public String getNetworkId() {
        return networkId;
    }

    public void setNetworkId(String id) {
        networkId = id;
    }
}
