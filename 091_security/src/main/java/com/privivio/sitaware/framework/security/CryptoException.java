/*
 * Checked exception for a failed crypto operation, carrying a message and optionally its cause.
 */
package com.privivio.sitaware.framework.security;

/**
 * Thrown when a {@link CryptoAlgorithm} fails.
 */
public class CryptoException extends Exception {

    public CryptoException(String message) {
        super(message);
    }

    public CryptoException(String message, Throwable cause) {
        super(message, cause);
    }
}
