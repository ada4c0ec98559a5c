package com.privivio.sitaware.tactical.comms.videoserver.rest.api.v1;

/**
 * This exception is thrown if feed is not found in Video Server Domain
 */
public class FeedNotFoundRestException extends Exception {
    /**
     * Constructs an exception with the specified message.
     *
     * @param message The exception message (could show on REST response)
     */
    public FeedNotFoundRestException(String message) {
        // FeedNotFoundExceptionMapper returns this message to the client as the body of an HTTP
        // 404.
        super(message);
    }
}
