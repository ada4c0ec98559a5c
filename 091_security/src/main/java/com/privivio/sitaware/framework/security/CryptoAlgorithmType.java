package com.privivio.sitaware.framework.security;

/**
 * The algorithms {@link CryptoAlgorithmFactory} creates.
 */
public enum CryptoAlgorithmType {
    AES
}
