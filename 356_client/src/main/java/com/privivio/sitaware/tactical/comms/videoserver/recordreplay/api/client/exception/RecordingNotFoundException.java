/*
 * Checked exception carrying only a message; setRecordingMetadata declares it.
 */
package com.privivio.sitaware.tactical.comms.videoserver.recordreplay.api.client.exception;

public class RecordingNotFoundException extends Exception {

    public RecordingNotFoundException(String message) {
        super(message);
    }
}
