/*
 * Builds one FeedHandlerFfmpeg per call, passing every argument through unchanged; construction
 * already creates and prunes the feed folder, hence the IOException.
 */
package com.privivio.sitaware.tactical.comms.videoserver.internal.feedhandler.ffmpeg;

import com.privivio.sitaware.tactical.comms.videoserver.internal.VideoServerCentral;
import com.privivio.sitaware.tactical.comms.videoserver.internal.channeljoin.ChannelJoiner;
import com.privivio.sitaware.tactical.comms.videoserver.internal.feedcontext.FeedContext;

import java.io.IOException;

public class FeedHandlerFfmpegFactory {

    public FeedHandlerFfmpeg createFeedHandler(VideoServerCentral central, FeedContext context, ChannelJoiner channelJoiner,
                                               boolean shouldLogFfmpegErrorOnExit) throws IOException {
        // Each call yields a new handler, which stays idle until start() is called.
        return new FeedHandlerFfmpeg(central, context, channelJoiner, shouldLogFfmpegErrorOnExit);
    }
}
