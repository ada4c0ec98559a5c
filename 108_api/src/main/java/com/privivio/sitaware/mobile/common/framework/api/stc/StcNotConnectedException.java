package com.privivio.sitaware.mobile.common.framework.api.stc;

/**
 * Exception signalling that there is no connection to STC.
 */
public class StcNotConnectedException extends RuntimeException {

    /**
     * Constructs the exception with the given message.
     *
     * @param message A message describing the exception.
     */
    public StcNotConnectedException(String message) {
        // Unchecked, so it can surface from any call without being declared.
        super(message);
    }
}
