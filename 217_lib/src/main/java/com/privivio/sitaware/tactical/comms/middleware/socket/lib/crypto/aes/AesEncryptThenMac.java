package com.privivio.sitaware.tactical.comms.middleware.socket.lib.crypto.aes;

import com.privivio.sitaware.framework.security.aes.AesEncryptThenMacV2;
import com.privivio.sitaware.tactical.comms.middleware.socket.lib.crypto.SymmetricCryptography;

import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;

import javax.crypto.NoSuchPaddingException;

/**
 * Implementation of {@link SymmetricCryptography} with the encrypt then MAC method, delegating to
 * {@link AesEncryptThenMacV2}.
 */
@Deprecated
public class AesEncryptThenMac implements SymmetricCryptography {

    /**
     * Assigned once in the constructor. Every operation is delegated to it.
     */
    private AesEncryptThenMacV2 crypto;

    /**
     * @param cipherTransform AES Cipher algorithm.
     * @param macAlgorithm MAC algorithm like HMacSHA256
     * @param encryptionKey Secret Key for encryption
     * @param macKey Secret Key for the MAC
     */
    public AesEncryptThenMac(String cipherTransform, String macAlgorithm, byte[] encryptionKey, byte[] macKey)
            throws NoSuchPaddingException, NoSuchAlgorithmException, InvalidKeyException {
        // Checked exceptions from AesEncryptThenMacV2 propagate unchanged. CryptoFactory turns
        // them into IllegalArgumentException.
        crypto = new AesEncryptThenMacV2(cipherTransform, macAlgorithm, encryptionKey, macKey);
    }

    @Override
    public int getMaxEncodeOverhead() {
        return crypto.getMaxEncodeOverhead();
    }

    /**
     * Package-private, so these sizes are visible only inside the aes package.
     */
    int getIvSize() {
        return crypto.getIvSize();
    }

    int getMacSize() {
        return crypto.getMacSize();
    }

    @Override
    public byte[] encode(byte[] input) {
        return crypto.encode(input);
    }

    @Override
    public byte[] decode(byte input[]) {
        return crypto.decode(input);
    }
}
