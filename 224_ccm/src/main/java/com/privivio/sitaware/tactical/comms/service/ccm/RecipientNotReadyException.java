package com.privivio.sitaware.tactical.comms.service.ccm;

/**
 * Thrown by a transfer start when the recipient is not ready to receive the transfer.
 */
public class RecipientNotReadyException extends RuntimeException {

    private static final long serialVersionUID = 1L;

    public RecipientNotReadyException(String message) {
        super(message);
    }
}
