package com.privivio.sitaware.tactical.comms.videoserver.rest.api.v1;

/**
 * Could be thrown when the data passed in is corrupted or cannot be processed for some reason
 */
public class CorruptedDataException extends Exception {
    /**
     * Constructs a corrupted data exception with the specified message.
     *
     * @param message the detail message
     */
    public CorruptedDataException(String message) {
        // This is a checked exception. CorruptedDataExceptionMapper sends its message back as the
        // body of an HTTP 400.
        super(message);
    }
}
