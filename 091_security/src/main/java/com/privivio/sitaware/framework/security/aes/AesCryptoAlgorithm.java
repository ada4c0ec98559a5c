/*
 * Encrypts and decrypts strings with AES-GCM under a key derived from a key string, and marks its
 * output with a fixed prefix so isEncrypted can tell it apart from plain text. Every encryption
 * draws a fresh random IV, so encrypting the same text twice gives different strings. Decrypting
 * checks the GCM tag and fails on a wrong key or altered text. A new Cipher is created for each
 * call, so no cipher state is shared between calls.
 */
package com.privivio.sitaware.framework.security.aes;

import com.privivio.sitaware.framework.security.CryptoAlgorithm;
import com.privivio.sitaware.framework.security.CryptoException;

import java.nio.ByteBuffer;
import java.nio.charset.StandardCharsets;
import java.security.GeneralSecurityException;
import java.security.MessageDigest;
import java.security.SecureRandom;
import java.util.Base64;

import javax.crypto.Cipher;
import javax.crypto.spec.GCMParameterSpec;
import javax.crypto.spec.SecretKeySpec;

/**
 * AES in GCM mode. The AES key is the SHA-256 digest of the key string. An encrypted string is
 * the prefix followed by the Base64 of the random IV and the cipher text.
 */
public class AesCryptoAlgorithm implements CryptoAlgorithm {
    private static final String PREFIX = "{AES}";
    private static final String TRANSFORMATION = "AES/GCM/NoPadding";
    /**
     * With a 12-byte IV and a 128-bit tag, encrypting "secret" (6 bytes) gives 12 + 6 + 16 = 34
     * bytes, which is 48 Base64 characters, or 53 with the prefix.
     */
    private static final int IV_LENGTH = 12;
    private static final int TAG_BITS = 128;
    private static final SecureRandom RANDOM = new SecureRandom();

    private final String key;
    private final SecretKeySpec secretKey;

    public AesCryptoAlgorithm(String key) throws CryptoException {
        this.key = key;
        try {
            // Hashing means any string works as a key, and the 32-byte SHA-256 digest always
            // yields an AES-256 key; a null key fails here with a NullPointerException.
            byte[] digest = MessageDigest.getInstance("SHA-256").digest(key.getBytes(StandardCharsets.UTF_8));
            secretKey = new SecretKeySpec(digest, "AES");
        } catch (GeneralSecurityException e) {
            throw new CryptoException("Cannot make the AES key", e);
        }
    }

    /**
     * @return a new random key string
     */
    public static String generateKey() {
        // 32 random bytes, encoded as 44 Base64 characters; the constructor hashes this string
        // rather than decoding it.
        byte[] bytes = new byte[32];
        RANDOM.nextBytes(bytes);
        return Base64.getEncoder().encodeToString(bytes);
    }

    @Override
    public String getDisplayName() {
        return "AES";
    }

    @Override
    public String getPrefix() {
        return PREFIX;
    }

    @Override
    public String encrypt(String data) throws CryptoException {
        try {
            byte[] iv = new byte[IV_LENGTH];
            RANDOM.nextBytes(iv);
            Cipher cipher = Cipher.getInstance(TRANSFORMATION);
            cipher.init(Cipher.ENCRYPT_MODE, secretKey, new GCMParameterSpec(TAG_BITS, iv));
            byte[] cipherText = cipher.doFinal(data.getBytes(StandardCharsets.UTF_8));
            return PREFIX + Base64.getEncoder().encodeToString(ByteBuffer.allocate(iv.length + cipherText.length)
                    .put(iv).put(cipherText).array());
        } catch (GeneralSecurityException e) {
            throw new CryptoException("Cannot encrypt", e);
        }
    }

    @Override
    public String decrypt(String data) throws CryptoException {
        // A null or unprefixed value fails with a CryptoException rather than a
        // NullPointerException.
        if (!isEncrypted(data)) {
            throw new CryptoException("Not encrypted with " + getDisplayName());
        }
        try {
            byte[] bytes = Base64.getDecoder().decode(data.substring(PREFIX.length()));
            Cipher cipher = Cipher.getInstance(TRANSFORMATION);
            cipher.init(Cipher.DECRYPT_MODE, secretKey, new GCMParameterSpec(TAG_BITS, bytes, 0, IV_LENGTH));
            return new String(cipher.doFinal(bytes, IV_LENGTH, bytes.length - IV_LENGTH), StandardCharsets.UTF_8);
        } catch (GeneralSecurityException | IllegalArgumentException e) {
            throw new CryptoException("Cannot decrypt", e);
        }
    }

    @Override
    public boolean isEncrypted(String data) {
        return data != null && data.startsWith(PREFIX);
    }

    /**
     * There is no key store on this platform to protect the key with, so the key string is
     * returned as it is kept in the settings.
     */
    @Override
    public String getEncryptedKey() {
        return key;
    }
}
