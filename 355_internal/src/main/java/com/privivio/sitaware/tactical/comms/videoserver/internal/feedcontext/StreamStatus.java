package com.privivio.sitaware.tactical.comms.videoserver.internal.feedcontext;

/**
 * Represents status information for a stream. Information on whether the stream has been read since the last check
 * and whether the stream has had nothing to read for a specified time period.
 */
public enum StreamStatus {
    DATA_READ,
    ERROR,
    /**
     * Raised by FeedTimeoutWatcher when a check period passes without DATA_READ.
     */
    NO_DATA_TIMEOUT
}
