package com.privivio.sitaware.tactical.comms.videoserver.rest.api.v1.dto;

/**
 * Describes the configuration of how to forward a feed
 */
public class ForwardingConfigurationDTO {

    private int port;

    private int ttl;

    private ForwardingProfileDTO[] profiles;

    /**
     * This leaves port and ttl at 0 and profiles null until something fills the fields.
     */
    public ForwardingConfigurationDTO() {
    }

    public ForwardingConfigurationDTO(int port, int ttl, ForwardingProfileDTO... profiles) {
        this.ttl = ttl;
        this.port = port;
        // The varargs array is stored as passed. A call with no profiles stores an empty array,
        // not null.
        this.profiles = profiles;
    }

    /**
     * @return multicast port
     */
    public int getPort() {
        return port;
    }

    /**
     * @return multicast TTL for all profiles
     */
    public int getTtl() {
        return ttl;
    }

    /**
     * @return profiles to forward the feed
     */
    public ForwardingProfileDTO[] getProfiles() {
        return profiles;
    }
}
