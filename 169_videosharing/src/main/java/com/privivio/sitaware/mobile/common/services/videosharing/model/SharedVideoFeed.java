package com.privivio.sitaware.mobile.common.services.videosharing.model;

import java.io.Serializable;

/**
 * Identifies a video feed which is shared
 */
public class SharedVideoFeed implements Serializable {
    String feedId;

    /**
     * Constructor
     * @param feedId The id of the video feed
     */
    public SharedVideoFeed(String feedId) {
        this.feedId = feedId;
    }

    /**
     * The no-argument constructor leaves feedId null, so getFeedId then returns null.
     */
    public SharedVideoFeed() {
    }

    /**
     * @return The id of the video feed
     */
    public String getFeedId() {
        return feedId;
    }
}
