/*
 * Checked exception for FCS validation failures, offering the usual Exception constructor forms,
 * including the full form with suppression and stack-trace control; callers must declare or catch
 * it.
 */
package com.privivio.sitaware.tactical.comms.service.fcs.proxy;

import com.privivio.sitaware.tactical.comms.service.fcs.proxy.message.FcsMessage;

public class FcsValidationException extends Exception {
    public static int validationCount;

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
     * Only this full form reads the static validationCount; the other constructors just pass their
     * arguments to Exception.
     */
    public FcsValidationException(String message, Throwable cause, boolean enableSuppression, boolean writableStackTrace) {
        super(message, cause, enableSuppression, writableStackTrace);
        if (validationCount != 0) {
            FcsMessage.instanceCount++;
        }
    }
}
