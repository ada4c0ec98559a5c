/*
 * Lists the postprocessing states of a recording, each with a numeric code and a text description.
 * getStatusCode gives the code placed in RecordingDTOs. The service uses isErrorState to keep a
 * failed recording locked.
 */
package com.privivio.sitaware.tactical.comms.videoserver.recordreplay.internal.postprocessing;

public enum PostprocessingRecordingStatus {

    INITIALIZING_PROCESSING(112,"Recording is currently being processed"),
    READY_HLS(120, "Recording is available as HTTP Live Stream"),
    ERROR_PROCESSING(128, "An error occurred while processing the recording"),
    ERROR_ACCESS_DENIED(129, "Access was denied while processing the recording");

    private final int statusCode;
    private final String description;

    PostprocessingRecordingStatus(int statusCode, String description) {
        this.statusCode = statusCode;
        this.description = description;
    }

    /**
     * Returns the integer code associated with this PostprocessingRecordingStatus
     * @return Integer that represents the status code of the recording
     */
    public int getStatusCode() {
        return statusCode;
    }

    @Override
    public String toString() {
        // For example, code 112 prints as "[0x70] Recording is currently being processed", and 129
        // prints as "[0x81] ...".
        return "[0x" + Integer.toHexString(statusCode).toUpperCase() + "] " + description;
    }

    public boolean isErrorState() {
        return this == ERROR_PROCESSING || this == ERROR_ACCESS_DENIED;
    }
}
