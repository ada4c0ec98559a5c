package com.privivio.sitaware.framework.security;

/**
 * A reversible encryption of strings, used for the passwords kept in the settings. An encrypted
 * string starts with the algorithm's prefix, so plain and encrypted values can be told apart.
 */
public interface CryptoAlgorithm {

    String getDisplayName();

    /**
     * @return the prefix that marks a string encrypted by this algorithm
     */
    String getPrefix();

    String encrypt(String data) throws CryptoException;

    String decrypt(String data) throws CryptoException;

    /**
     * @param data a string, or null
     * @return true if the string was encrypted by this algorithm
     */
    boolean isEncrypted(String data);

    /**
     * @return the key of this algorithm in the form it is kept in the settings
     * @throws CryptoException if the algorithm does not hand out its key
     */
    String getEncryptedKey() throws CryptoException;
}
