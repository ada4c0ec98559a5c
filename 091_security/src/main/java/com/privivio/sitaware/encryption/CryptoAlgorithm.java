package com.privivio.sitaware.encryption;

/**
 * A reversible encryption of strings, such as the Windows DPAPI one that
 * {@link com.privivio.sitaware.framework.security.dpapi.DPAPICryptoAlgorithm} adapts to the framework.
 */
public interface CryptoAlgorithm {

    String getDisplayName();

    /**
     * @return the prefix that marks a string encrypted by this algorithm
     */
    String getPrefix();

    String encrypt(String data) throws CryptoException;

    String decrypt(String data) throws CryptoException;

    boolean isEncrypted(String data);
}
