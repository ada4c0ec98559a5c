package com.privivio.sitaware.tactical.comms.videoserver.rest.api.v1.dto;

/**
 * Defines a profile for forwarding the feed
 */
public class ForwardingProfileDTO {

    private String name;

    /**
     * This is kept as text. No address format is checked here.
     */
    private String multicastGroup;

    private String scaling;

    /**
     * This leaves every field null. There are no setters, so only reflection can fill such an
     * instance.
     */
    public ForwardingProfileDTO() {
    }

    public ForwardingProfileDTO(String name, String multicastGroup, String scaling) {
        this.name = name;
        this.multicastGroup = multicastGroup;
        this.scaling = scaling;
    }

    /**
     * @return profile name
     */
    public String getName() {
        return name;
    }

    /**
     * @return multicast group IP
     */
    public String getMulticastGroup() {
        return multicastGroup;
    }

    /**
     * @return profile scaling
     */
    public String getScaling() {
        return scaling;
    }
}
