package com.privivio.sitaware.tactical.comms.service.fcs.proxy.internal;

/**
 * Interface for reporting errors from lower level adapter classes
 */
public interface ErrorReporter {
    /**
     * Method used to report errors
     *
     * @param isFatal Flag indicating the severity of the error
     * @param errorType type of the error
     * @param errorMessage description of the error
     */
    void reportError(boolean isFatal, String errorType, String errorMessage);

    /**
     * Inform connection controllers that the connection is lost and should be disconnected
     *
     * @param reason of the disconnect
     */
    void disconnected(String reason);
}
