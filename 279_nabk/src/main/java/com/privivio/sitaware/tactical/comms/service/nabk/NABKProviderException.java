/*
 * Checked exception for provider failures, built from a message, a message and cause, or a cause
 * alone.
 */
package com.privivio.sitaware.tactical.comms.service.nabk;

public class NABKProviderException extends Exception {

    public NABKProviderException(String message) {
        super(message);
    }

    public NABKProviderException(String message, Throwable ex) {
        super(message, ex);
    }

    public NABKProviderException(Throwable ex) {
        super(ex);
    }

}
