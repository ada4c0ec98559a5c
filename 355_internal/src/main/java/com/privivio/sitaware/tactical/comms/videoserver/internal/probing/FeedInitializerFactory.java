package com.privivio.sitaware.tactical.comms.videoserver.internal.probing;

import com.privivio.sitaware.tactical.comms.videoserver.internal.VideoServerCentral;
import com.privivio.sitaware.tactical.comms.videoserver.internal.channeljoin.ChannelJoiner;
import com.privivio.sitaware.tactical.comms.videoserver.internal.feedcontext.FeedContext;
import com.privivio.sitaware.tactical.comms.videoserver.internal.probing.ffprobe.FeedProberFfprobe;

/**
 * Feed Initializers, as the name states, collects data and init a feed / prober with the ultimate goal to be able to
 * present information about a feed (and it's streams) to consumer.
 *
 * If an ffprobe path is configured, an ffprobe based prober is returned; otherwise this factory falls back to the
 * built-in MPEG-TS prober.
 */
public class FeedInitializerFactory {

    /**
     * A null ffprobe path is the only case that selects the built-in MPEG-TS prober; each call
     * builds a new prober for the given context.
     */
    public FeedProber createFeedInitializer(VideoServerCentral central,
                                                   FeedContext context,
                                                   ChannelJoiner channelJoiner) {
        if (central.getFFprobePath() != null) {
            return new FeedProberFfprobe(
                    central,
                    context,
                    channelJoiner);
        }

        return new FeedProberImpl(context, channelJoiner);
    }
}
