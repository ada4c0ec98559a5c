package com.privivio.sitaware.tactical.comms.middleware.networkservice.exception;

/**
 * Thrown when received or stored data cannot be decoded because it is inconsistent.
 */
public class CorruptDataException extends RuntimeException {

    private static final long serialVersionUID = 1L;

    public CorruptDataException(String message) {
        super(message);
    }

    public CorruptDataException(String message, Throwable cause) {
        super(message, cause);
    }
}
