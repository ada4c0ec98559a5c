/*
 * Adapts a crypto algorithm from the encryption package to the framework's CryptoAlgorithm
 * interface by forwarding each call to a wrapped instance. Checked encryption errors are rethrown
 * as framework CryptoExceptions, and key retrieval is always refused.
 */
package com.privivio.sitaware.framework.security.dpapi;

import com.privivio.sitaware.framework.security.CryptoAlgorithm;
import com.privivio.sitaware.framework.security.CryptoException;

/**
 * Crypto implementation based on DPAPI.
 */
public class DPAPICryptoAlgorithm implements CryptoAlgorithm {

    /**
     * Delegate supplied by the constructor; every method except getEncryptedKey reads it.
     */
    com.privivio.sitaware.encryption.CryptoAlgorithm cryptoAlgorithm;

    public DPAPICryptoAlgorithm(com.privivio.sitaware.encryption.CryptoAlgorithm cryptoAlgorithm) {
        this.cryptoAlgorithm = cryptoAlgorithm;
    }

    @Override
    public String getDisplayName() {
        return cryptoAlgorithm.getDisplayName();
    }

    @Override
    public String getPrefix() {
        return cryptoAlgorithm.getPrefix();
    }

    @Override
    public String encrypt(String data) throws CryptoException {
        try {
            return cryptoAlgorithm.encrypt(data);
        } catch (com.privivio.sitaware.encryption.CryptoException e) {
            // The new exception takes the inner message and the inner exception's own cause, so
            // the encryption-package exception itself is not attached as cause.
            throw new CryptoException(e.getMessage(), e.getCause());
        }
    }

    @Override
    public String decrypt(String data) throws CryptoException {
        try {
            return cryptoAlgorithm.decrypt(data);
        } catch (com.privivio.sitaware.encryption.CryptoException e) {
            throw new CryptoException(e.getMessage(), e.getCause());
        }
    }

    @Override
    public boolean isEncrypted(String data) {
        return cryptoAlgorithm.isEncrypted(data);
    }

    @Override
    public String getEncryptedKey() throws CryptoException {
        // Throws on every call, whatever the wrapped algorithm could provide.
        throw new CryptoException("This implementation does not support returning the key");
    }
}
