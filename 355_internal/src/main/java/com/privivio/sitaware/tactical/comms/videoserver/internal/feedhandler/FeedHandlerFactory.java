/*
 * Chooses the feed handler implementation from the central's configuration and builds it for one
 * feed context and channel joiner.
 */
package com.privivio.sitaware.tactical.comms.videoserver.internal.feedhandler;

import com.privivio.sitaware.tactical.comms.videoserver.internal.VideoServerCentral;
import com.privivio.sitaware.tactical.comms.videoserver.internal.channeljoin.ChannelJoiner;
import com.privivio.sitaware.tactical.comms.videoserver.internal.feedcontext.FeedContext;
import com.privivio.sitaware.tactical.comms.videoserver.internal.feedhandler.ffmpeg.RetryingFeedHandler;
import com.privivio.sitaware.tactical.comms.videoserver.internal.feedhandler.ffmpeg.RetryingFeedHandlerState;

public class FeedHandlerFactory {

    public FeedHandler createFeedHandler(VideoServerCentral central, FeedContext feedContext,
                                         ChannelJoiner channelJoiner) {
        // A configured ffmpeg path selects the retrying handler, with fresh state of its own;
        // without one, the TS-packet-parsing FeedHandlerImpl is used.
        if (central.getFFmpegPath() != null) {
            return new RetryingFeedHandler(central, feedContext, channelJoiner, new RetryingFeedHandlerState());
        }

        return new FeedHandlerImpl(central, feedContext, channelJoiner);
    }

}
