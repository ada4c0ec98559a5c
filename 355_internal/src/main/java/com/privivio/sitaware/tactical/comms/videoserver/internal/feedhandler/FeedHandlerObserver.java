/*
 * Callbacks for stream readiness, channel-joiner errors, ffmpeg exit and stream timeouts.
 */
package com.privivio.sitaware.tactical.comms.videoserver.internal.feedhandler;

public interface FeedHandlerObserver {

    public void onVideoStreamReady();

    public void onChannelJoinerError();

    public void onFfmpegExit();

    public void onVideoStreamTimeout();
}
