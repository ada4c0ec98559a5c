package com.privivio.sitaware.tactical.comms.service.firesupport.types;

/**
 * Thrown by the fire support service when a request is invalid or cannot be carried out.
 */
public class FireSupportServiceException extends Exception {

    private static final long serialVersionUID = 1L;

    public FireSupportServiceException(String message) {
        super(message);
    }
}
