package com.privivio.sitaware.tactical.comms.service.fcs.proxy;

/**
 * This integration uses this exception to indicate that it could not send
 * a request to FCS because the data in the request was not valid.
 */
public class FcsValidationException extends Exception {

    public FcsValidationException() {
    }

    public FcsValidationException(String message) {
        super(message);
    }

    public FcsValidationException(String message, Throwable cause) {
        super(message, cause);
    }

    public FcsValidationException(Throwable cause) {
        super(cause);
    }

    /**
     * Exposes Throwable's four-argument form, letting a caller turn off suppression or stack trace
     * capture for this exception.
     */
    public FcsValidationException(String message, Throwable cause, boolean enableSuppression, boolean writableStackTrace) {
        super(message, cause, enableSuppression, writableStackTrace);
    }
}
