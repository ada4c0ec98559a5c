package com.privivio.sitaware.mobile.common.services.tacdrop.model.data;

/**
 * All exceptions thrown from where data handling can go wrong must be of this type, to make sure that it is a predictable exception for all components to listen after.
 */
public class TacDropDataException extends Exception {

    /**
     * This is a checked exception, so callers of plugin methods must catch or declare it.
     */
    public TacDropDataException(String message) {
        super(message);
    }

    /**
     * Keeps the underlying exception as the cause.
     */
    public TacDropDataException(String message, Throwable cause) {
        super(message, cause);
    }
}
