package com.privivio.sitaware.tactical.comms.videoserver.api.feedpublisher;

import com.privivio.sitaware.tactical.comms.videoserver.api.exceptions.FeedNotFoundException;

import java.util.UUID;

/**
 * Feed publisher interface
 */
public interface FeedPublisher {

    /**
     * Subscribe to a feed publisher
     * @param feedId the feed id
     * @param subscriber the subscriber that wants feed data
     * @throws FeedNotFoundException if no feed corresponding to feedId is found
     */
    void subscribeFeed(UUID feedId, FeedSubscriber subscriber) throws FeedNotFoundException;

    /**
     * Unsubscribe from a feed publisher
     * @param subscriber the subscriber unsubscribing
     */
    void unsubscribeFeed(FeedSubscriber subscriber);
}
