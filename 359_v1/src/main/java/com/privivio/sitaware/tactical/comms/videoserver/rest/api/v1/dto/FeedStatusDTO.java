package com.privivio.sitaware.tactical.comms.videoserver.rest.api.v1.dto;

/**
 * Defines basic information about a feed that is running on a Video Server node.
 */
public class FeedStatusDTO {
    private final String id;
    private final String name;
    /**
     * This is a plain int code whose meaning lies with the Video Server. No range is checked here.
     */
    private final int status;
    /**
     * Under bean naming, the getter isForwarding() exposes this as the property "forwarding".
     */
    private final boolean isForwarding;

    public FeedStatusDTO(String id, String name, int status, boolean isForwarding) {
        this.id = id;
        this.name = name;
        this.status = status;
        this.isForwarding = isForwarding;
    }

    /**
     * Used by: All feeds.
     * Description: A unique id that represents the feed
     * @return An ID that represents the feed.
     */
    public String getId() {
        return id;
    }

    /**
     * Used by: All feeds.
     * Description: The name of the feed.
     * @return The name of the feed.
     */
    public String getName() {
        return name;
    }

    /**
     * Used by: All feeds
     * Description: The status of the feed as known by the Video Server as a number
     * @return An integer that describes the status of the feed.
     */
    public int getStatus() {
        return status;
    }

    /**
     * Used by: All feeds
     * Description: The forwarding status as known by the Video Server Node
     * @return A boolean that tells whether the feed is forwarding.
     */
    public boolean isForwarding() {
        return isForwarding;
    }
}
