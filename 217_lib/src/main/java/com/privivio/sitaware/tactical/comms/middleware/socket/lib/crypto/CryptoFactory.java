package com.privivio.sitaware.tactical.comms.middleware.socket.lib.crypto;

import com.privivio.sitaware.tactical.comms.middleware.socket.lib.crypto.aes.AesEncryptThenMac;

import java.security.GeneralSecurityException;
import java.security.InvalidKeyException;

/**
 * Factory for creating instances of {@link SymmetricCryptography}.
 */
@Deprecated
public class CryptoFactory {

    /**
     * One shared pass-through instance that any caller can use.
     */
    public static final SymmetricCryptography NO_ENCRYPTION = new NoEncryption();

    private CryptoFactory() {
        // Factory is only static methods.
    }

    /**
     * Create an instance of {@link SymmetricCryptography} that used a AES cipher together with a MAC
     * to provide <a href="https://www.iacr.org/archive/crypto2001/21390534.pdf">encrypt then MAC</a>.
     *
     * @param aesCipherAlgorithm The AES cipher algorithm. E.g. AES/CBC/PKCS5Padding
     * @param macAlgorithm       The MAC algorithm.
     * @param encryptionKey      Secret key used for encryption and decryption. 16 bytes if for AES (128bits).
     * @param macKey             Secret key used for calculating the MAC.
     * @return Instance of SymmetricCryptography with encrypt and MAC.
     */
    public static SymmetricCryptography createCryptography(String aesCipherAlgorithm, String macAlgorithm,
            byte[] encryptionKey, byte[] macKey) {

        // Converts the checked security exceptions from the constructor into
        // IllegalArgumentException, so callers handle only one unchecked type.
        try {
            return new AesEncryptThenMac(aesCipherAlgorithm, macAlgorithm, encryptionKey, macKey);
        } catch (InvalidKeyException e) {
            // This clause must come before GeneralSecurityException because InvalidKeyException is
            // a subclass of it. The original exception is not attached as the cause here.
            throw new IllegalArgumentException("Invalid AES key. Oracle JDK only support 128bit keys (16 byte).");
        } catch (GeneralSecurityException ex) {
            throw new IllegalArgumentException("Invalid cipher configured.", ex);
        }

    }

}
