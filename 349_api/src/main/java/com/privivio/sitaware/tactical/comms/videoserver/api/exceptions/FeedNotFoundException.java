package com.privivio.sitaware.tactical.comms.videoserver.api.exceptions;

/**
 * Exception thrown when a referenced video feed is not found
 */
public class FeedNotFoundException extends Exception {

    /**
     * The message is passed to Exception unchanged, and no cause is kept.
     */
    public FeedNotFoundException(String message) {
        super(message);
    }
}
