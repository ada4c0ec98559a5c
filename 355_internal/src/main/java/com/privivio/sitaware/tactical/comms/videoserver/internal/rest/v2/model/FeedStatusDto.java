package com.privivio.sitaware.tactical.comms.videoserver.internal.rest.v2.model;

/**
 * The status of a feed, named as the video server's feed statuses.
 */
public enum FeedStatusDto {
    INITIALIZING_CREATED,
    INITIALIZING_PROBING,
    INITIALIZING_HLS,
    STREAMING_DATA_TIMEOUT,
    STREAMING_HLS,
    STOPPED_DRIVER,
    ERROR_UNKNOWN_VIDEO_FORMAT,
    ERROR_PROBING,
    ERROR_STREAMING,
    ERROR_HLS_INIT,
    ERROR_FEED_UNAVAILABLE,
    ERROR_PROBING_NO_DATA;

    /**
     * @throws IllegalArgumentException if no status has the given name
     */
    public static FeedStatusDto fromValue(String value) {
        return valueOf(value);
    }
}
