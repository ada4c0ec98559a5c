package com.privivio.sitaware.tactical.comms.service.ccm;

/**
 * Thrown by a transfer start when no data is selected for the transfer.
 */
public class NoContentSelectedException extends RuntimeException {

    private static final long serialVersionUID = 1L;

    public NoContentSelectedException(String message) {
        super(message);
    }
}
