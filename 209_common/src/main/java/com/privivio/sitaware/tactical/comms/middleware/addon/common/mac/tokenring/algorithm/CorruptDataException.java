package com.privivio.sitaware.tactical.comms.middleware.addon.common.mac.tokenring.algorithm;

/**
 * The Class CorruptDataException.
 */
public class CorruptDataException extends IllegalArgumentException {

    /**
     * Instantiates a new corrupt data exception.
     * 
     * @param s the message
     */
    public CorruptDataException(String s) {
        // This is unchecked, so handlers catching IllegalArgumentException also receive it.
        super(s);
    }

    /**
     * Instantiates a new corrupt data exception.
     * 
     * @param message the message
     * @param cause the cause
     */
    public CorruptDataException(String message, Throwable cause) {
        super(message, cause);
    }
    
}
