/*
 * Creates the NuProcess listener that reports one ffmpeg run's output and exit back to its feed
 * handler.
 */
package com.privivio.sitaware.tactical.comms.videoserver.internal.feedhandler.ffmpeg;

public class FfmpegProcessHandlerFactory {
    FfmpegProcessHandler create(String prefix, String args, FeedHandlerFfmpeg feedHandler) {
        return new FfmpegProcessHandler(prefix, args, feedHandler);
    }
}
