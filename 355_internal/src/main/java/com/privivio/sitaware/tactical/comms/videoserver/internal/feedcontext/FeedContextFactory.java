/*
 * Builds a FeedContext for a feed and attaches whatever forwarding configuration the forwarding
 * service holds for that feed's id; a null result leaves hasForwardingConfiguration false.
 */
package com.privivio.sitaware.tactical.comms.videoserver.internal.feedcontext;

import com.privivio.sitaware.tactical.comms.videoserver.api.driver.Feed;
import com.privivio.sitaware.tactical.comms.videoserver.internal.forwarding.ForwardingService;

public class FeedContextFactory {
    private final ForwardingService forwardingService;

    public FeedContextFactory(ForwardingService forwardingService) {
        this.forwardingService = forwardingService;
    }

    public FeedContext createFeedContext(Feed feed) {
        FeedContext result = new FeedContext(feed);
        result.setForwardingConfiguration(forwardingService.getConfiguration(feed.getId()));
        return result;
    }
}
