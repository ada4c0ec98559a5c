package com.privivio.sitaware.tactical.comms.videoserver.internal.feedpublisher;

import com.privivio.sitaware.tactical.comms.videoserver.api.status.FeedStatus;

import java.util.UUID;

/**
 * An observer for a {@link FeedStatus}.
 */
public interface FeedStatusObserver {

    /**
     * Feed status has been set.
     * @param status New status.
     */
    void onStatusChanged(UUID feedId, FeedStatus status);
}
