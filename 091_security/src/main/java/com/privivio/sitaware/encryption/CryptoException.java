package com.privivio.sitaware.encryption;

/**
 * Thrown when a {@link CryptoAlgorithm} fails to encrypt or decrypt.
 */
public class CryptoException extends Exception {

    public CryptoException(String message, Throwable cause) {
        super(message, cause);
    }
}
