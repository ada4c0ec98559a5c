package com.privivio.sitaware.bm.platform.connection.internal;

/**
 * Exception thrown when STC realizes there is no connection to the platform or a service.
 */
public class NoConnectionException extends RuntimeException {
    /**
     * Unchecked, so service calls need not declare it.
     */
    public NoConnectionException(String message) {
        super(message);
    }
}
