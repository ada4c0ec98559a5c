package com.privivio.sitaware.framework.security;

/**
 * Symmetric cryptography that performs no encryption: data passes through unchanged.
 */
public class NoEncryptionV2 {

    public int getMaxEncodeOverhead() {
        return 0;
    }

    public byte[] encode(byte[] data) {
        return data;
    }

    public byte[] decode(byte[] data) {
        return data;
    }
}
