package com.privivio.sitaware.tactical.comms.videoserver.common.exceptions;

/**
 * Exception thrown when a video resource cannot be found for a particular Id
 */
public class UnknownIdException extends Exception {

    /**
     * Creates a new exception with some details on the error.
     * @param message Details on what caused the exception
     */
    public UnknownIdException(String message) {
        // This is checked, so callers must handle or declare it; UnknownIdExceptionMapper turns it
        // into a 404.
        super(message);
    }
}
