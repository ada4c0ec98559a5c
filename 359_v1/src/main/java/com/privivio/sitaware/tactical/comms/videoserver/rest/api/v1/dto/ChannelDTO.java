package com.privivio.sitaware.tactical.comms.videoserver.rest.api.v1.dto;

/**
 * Defines a channel that a feed with the channel-select control can switch to.
 */
public class ChannelDTO {
    private final String id;
    private final String name;

    public ChannelDTO(String id, String name) {
        this.id = id;
        this.name = name;
    }

    /**
     * Used by: Feeds with the channel-select control.
     * Description: The language independent key of the channel, as sent to switch to it.
     * @return The channel key.
     */
    public String getId() {
        return id;
    }

    /**
     * Used by: Feeds with the channel-select control.
     * Description: The name of the channel in the requested language.
     * @return The display name of the channel.
     */
    public String getName() {
        return name;
    }
}
