package com.privivio.sitaware.tactical.comms.videoserver.rest.api.v1.dto;

/**
 * Contains information about a feed driver, such as its URL and name.
 */
public class FeedDriverDTO {
    private final String name;
    private final String feedCreationUrl;

    /**
     * The name comes first, then the creation URL. Both are Strings and stored as given, so
     * swapping them still compiles.
     */
    public FeedDriverDTO(String name, String feedCreationUrl) {
        this.name = name;
        this.feedCreationUrl = feedCreationUrl;
    }

    /**
     * Gets the name of the feed driver.
     *
     * @return The name of the feed driver
     */
    public String getName() {
        return name;
    }

    /**
     * Gets the URL to the Video Server to hit in order to create a feed with this feed driver.
     *
     * @return The creation endpoint of this feed driver.
     */
    public String getFeedCreationUrl() {
        return feedCreationUrl;
    }

}
