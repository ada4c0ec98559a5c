/*
 * Lists the progress and failure states of an ongoing recording, each with a numeric code and a
 * readable description. Codes below 101 are progress states and codes from 101 upward are errors,
 * and isError depends on that split rather than on declaration order.
 */
package com.privivio.sitaware.tactical.comms.videoserver.recordreplay.internal.ongoing;

public enum OngoingRecordingStatus {
    INITIALIZING_STARTING(80, "Start recording has been requested"),
    RECORDING_RECORDING(88, "Feed is currently being recorded"),
    STOPPING_STOPPING(96, "Stop recording has been requested"),

    ERROR_OUT_OF_DISK_SPACE(101, "Needed disk space to record the feed is not available"),
    ERROR_FEED_NOT_STREAMING(102, "The Feed is not streaming"),
    ERROR_STARTING(103, "An error occurred while starting the recording"),
    ERROR_RECORDING(104, "An error occurred while recording the feed"),
    ERROR_STOPPING(105, "An error occurred while stopping the recording"),
    ERROR_STARTING_METADATA(112, "An error occurred while starting the recording because the metadata cannot be saved.");


    private final int statusCode;
    private final String description;

    OngoingRecordingStatus(int statusCode, String description) {
        this.statusCode = statusCode;
        this.description = description;
    }

    public int getStatusCode() {
        return statusCode;
    }

    /**
     * Compares codes, not ordinals, so a new error constant needs a code of at least 101 and a new
     * progress state a code below it.
     */
    public boolean isError() {
        return statusCode >= ERROR_OUT_OF_DISK_SPACE.statusCode;
    }

    @Override
    public String toString() {
        // Prints the code in upper-case hex, e.g. RECORDING_RECORDING with 88 gives "[0x58] Feed
        // is currently being recorded".
        return "[0x" + Integer.toHexString(statusCode).toUpperCase() + "] " + description;
    }
}
