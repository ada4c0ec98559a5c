/*
 * Adapts the SymmetricCryptography interface by forwarding getMaxEncodeOverhead, encode and decode
 * unchanged to a single NoEncryptionV2 instance, so any behavior comes from that class.
 */
package com.privivio.sitaware.tactical.comms.middleware.socket.lib.crypto;

import com.privivio.sitaware.framework.security.NoEncryptionV2;

/**
 * Dummy for {@link SymmetricCryptography} that performs no encryption.
 */
@Deprecated
public class NoEncryption implements SymmetricCryptography {
    /**
     * Created once per NoEncryption object, so the shared CryptoFactory.NO_ENCRYPTION constant
     * forwards every call to one instance.
     */
    private NoEncryptionV2 crypto = new NoEncryptionV2();

    @Override
    public int getMaxEncodeOverhead() {
        return crypto.getMaxEncodeOverhead();
    }

    @Override
    public byte[] encode(byte[] data) {
        return crypto.encode(data);
    }

    @Override
    public byte[] decode(byte[] data) {
        return crypto.decode(data);
    }
}
