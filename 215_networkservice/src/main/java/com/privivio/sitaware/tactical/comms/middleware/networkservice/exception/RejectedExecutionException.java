package com.privivio.sitaware.tactical.comms.middleware.networkservice.exception;

/**
 * Thrown when a network service could not take a call, for example because it has been stopped.
 */
public class RejectedExecutionException extends RuntimeException {

    private static final long serialVersionUID = 1L;

    public RejectedExecutionException(String message) {
        super(message);
    }

    public RejectedExecutionException(String message, Throwable cause) {
        super(message, cause);
    }
}
