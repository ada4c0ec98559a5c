package com.privivio.sitaware.tactical.comms.videoserver.rest.api.v1;

/**
 * If a control is not supported for a specific feed type for example.
 */
public class UnsupportedControlException extends Exception {
    /**
     * Constructs an instance with a message
     *
     * @param message the detail message
     */
    public UnsupportedControlException(String message) {
        // UnsupportedControlExceptionMapper returns this message to the client as the body of an
        // HTTP 400.
        super(message);
    }
}
