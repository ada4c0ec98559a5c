package com.privivio.sitaware.tactical.comms.middleware.networkservice.exception;

/**
 * Thrown when a call to a network service did not complete in time.
 */
public class TimeoutException extends RuntimeException {

    private static final long serialVersionUID = 1L;

    public TimeoutException(String message) {
        super(message);
    }

    public TimeoutException(String message, Throwable cause) {
        super(message, cause);
    }
}
