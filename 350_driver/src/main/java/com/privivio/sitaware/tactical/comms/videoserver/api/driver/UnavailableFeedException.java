package com.privivio.sitaware.tactical.comms.videoserver.api.driver;

import com.privivio.sitaware.framework.utility.internalapi.JapiAnnotations;

/**
 * An exception thrown when a readable stream cannot be obtained for a {@link Feed}.
 */
@JapiAnnotations.SDKUsersImplement
public class UnavailableFeedException extends Exception {
    
    /**
     * This is a checked exception, so every caller of Feed.getStream must catch it or declare it.
     */
    public UnavailableFeedException(String message) {
        super(message);
    }

    public UnavailableFeedException(String message, Throwable cause) {
        super(message, cause);
    }

    public UnavailableFeedException(Throwable cause) {
        super(cause);
    }
}
