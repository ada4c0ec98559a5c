package com.privivio.sitaware.tactical.comms.videoserver.recordreplay.internal.exception;

/**
 * Indicates that saving the metadata for an ongoing recording failed.
 */
public class CannotSaveMetadataException extends Exception {

    /**
     * Constructor. 
     * @param cause The cause of the exception.
     */
    public CannotSaveMetadataException(Exception cause) {
        // The handler turns this cause into ERROR_STARTING_METADATA instead of the general
        // ERROR_STARTING.
        super(cause);
    }
}
