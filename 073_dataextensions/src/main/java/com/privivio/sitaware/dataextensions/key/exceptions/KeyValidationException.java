package com.privivio.sitaware.dataextensions.key.exceptions;

/**
 * If there was a problem with the key validation
 * 
 */
public class KeyValidationException extends Exception {
    /**
     * Message-only exception used for both parse and signature failures.
     */
    public KeyValidationException(String description) {
        super(description);
    }
}
