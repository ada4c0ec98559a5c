package com.privivio.sitaware.tactical.comms.videoserver.api.feedpublisher;

import com.privivio.sitaware.tactical.comms.videoserver.api.status.FeedStatus;

import java.nio.ByteBuffer;

/**
 * Feed subscriber interface
 */
public interface FeedSubscriber {

    /**
     * called when a feed has new video data (either frame or part of frame).
     *
     * @param chunk should be read through to end. Do not use ByteBuffer directly outside the callback as it
     *              will be reused on the next callback.
     * @param timestamp PTS
     * @param keyframe if data represents key frame
     */
    void newVideoChunk(ByteBuffer chunk, long timestamp, boolean keyframe);

    /**
     * called when feed status changes
     * @param status the feed status that has changed
     */
    void feedStatusChanged(FeedStatus status);

}
