package com.privivio.sitaware.mobile.common.framework.api.stc;

/**
 * Exception which signalizes that communication with the STC could not be established.
 */
public class StcConnectionException extends RuntimeException {
    /**
     * Unchecked, so methods calling STC need not declare it.
     */
    public StcConnectionException(String message, Throwable cause) {
        super(message, cause);
    }

    public StcConnectionException(Throwable cause) {
        super(cause);
    }

    public StcConnectionException(String message) {
        super(message);
    }
}
