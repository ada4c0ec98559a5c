package com.privivio.sitaware.tactical.comms.videoserver.api.status;

/**
 * Feed status changed enum
 */
public enum FeedStatus {
    /**
     * Reported by video server while evaluating readiness of a new feed
     */
    INITIALIZING_CREATED(0x10, "Feed has been detected by Video Server but probing has not yet commenced"),
    INITIALIZING_PROBING(0x11, "Feed is currently being probed for content"),
    INITIALIZING_HLS(0x12, "Feed has successfully been probed and HTTP Live Streaming is being initialized"),

    /**
     * Reported by video server while there is an active video stream
     */
    STREAMING_DATA_TIMEOUT(0x13, "Feed has not received data for some time"),
    /**
     * Codes below 0x30, including the data timeout at 0x13, count as neither stopped nor error.
     */
    STREAMING_HLS(0x20, "Feed is available as HTTP Live Stream"),

    /**
     * Return code when the driver stopped the stream and no error occurred.
     */
    STOPPED_DRIVER(0x30, "Feed has been stopped by feed driver"),


    /**
     * 0x40 starts the error range, so any new error status needs a code of 0x40 or more.
     */
    ERROR_UNKNOWN_VIDEO_FORMAT(0x40, "Feed has unrecognized or unsupported format"),

    /**
     * Return codes from video server in case of error during various periods of feed activity. These statuses
     * indicate the feed is no longer usable where the video server has done it's best to clean up the feed from closing down.
     */
    ERROR_PROBING(0x41, "Error encountered while probing the feed"),

    ERROR_STREAMING(0x42, "Error encountered while streaming the feed"),

    ERROR_HLS_INIT(0x43, "Error encountered while initializing HTTP Live Streaming"),

    /**
     * Reported by feed driver 
     */
    ERROR_FEED_UNAVAILABLE(0x44, "Feed unavailable"),

    /**
     * FeedProbober or pipeline heuristics issued state change to close a feed due to no data
     */
    ERROR_PROBING_NO_DATA(0x45, "No data received while probing feed");

    private final int statusCode;
    private final String description;

    // Error codes start here. Check all error items for matching on isError method
    private static final int ERROR_CODE_START_RANGE = ERROR_UNKNOWN_VIDEO_FORMAT.getStatusCode();

    // Stop codes start here. Check all stopped drivers before ERROR_CODE_START_RANGE
    private static final int STOP_CODE_START_RANGE = STOPPED_DRIVER.getStatusCode();

    FeedStatus(int statusCode, String description) {
        this.statusCode = statusCode;
        this.description = description;
    }

    public int getStatusCode() {
        return statusCode;
    }

    /**
     * True only for codes from 0x30 up to but not including 0x40, currently just STOPPED_DRIVER.
     */
    public boolean isStopped() {
        return statusCode >= STOP_CODE_START_RANGE && statusCode < ERROR_CODE_START_RANGE;
    }

    /**
     * There is no upper bound, so every code from 0x40 up counts as an error.
     */
    public boolean isError() {
        return statusCode >= ERROR_CODE_START_RANGE;
    }

    @Override
    public String toString() {
        // The hex has no padding and is upper case, e.g. 0x41 gives "[0x41] Error encountered
        // while probing the feed".
        return "[0x" +  Integer.toHexString(statusCode).toUpperCase() + "] " + description;
    }
}
