package com.privivio.sitaware.framework.security.aes;

import java.nio.ByteBuffer;
import java.security.GeneralSecurityException;
import java.security.InvalidKeyException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.security.SecureRandom;

import javax.crypto.Cipher;
import javax.crypto.Mac;
import javax.crypto.NoSuchPaddingException;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

/**
 * AES encryption followed by a MAC over the IV and the cipher text (encrypt then MAC). An encoded
 * array is the random IV, the cipher text and the MAC, in that order.
 */
public class AesEncryptThenMacV2 {
    private static final SecureRandom RANDOM = new SecureRandom();

    private final Cipher cipher;
    private final Mac mac;
    private final SecretKeySpec encryptionKey;

    /**
     * @param cipherTransform AES Cipher algorithm, e.g. AES/CBC/PKCS5Padding.
     * @param macAlgorithm MAC algorithm like HMacSHA256
     * @param encryptionKey Secret Key for encryption
     * @param macKey Secret Key for the MAC
     */
    public AesEncryptThenMacV2(String cipherTransform, String macAlgorithm, byte[] encryptionKey, byte[] macKey)
            throws NoSuchPaddingException, NoSuchAlgorithmException, InvalidKeyException {
        this.cipher = Cipher.getInstance(cipherTransform);
        this.encryptionKey = new SecretKeySpec(encryptionKey, "AES");
        // Fails here on a key of the wrong size rather than at the first encode.
        cipher.init(Cipher.ENCRYPT_MODE, this.encryptionKey);
        this.mac = Mac.getInstance(macAlgorithm);
        mac.init(new SecretKeySpec(macKey, macAlgorithm));
    }

    /**
     * @return the IV, one block, the padding of at most one block and the MAC.
     */
    public int getMaxEncodeOverhead() {
        return 2 * getIvSize() + getMacSize();
    }

    public int getIvSize() {
        return cipher.getBlockSize();
    }

    public int getMacSize() {
        return mac.getMacLength();
    }

    public synchronized byte[] encode(byte[] input) {
        try {
            byte[] iv = new byte[getIvSize()];
            RANDOM.nextBytes(iv);
            cipher.init(Cipher.ENCRYPT_MODE, encryptionKey, new IvParameterSpec(iv));
            byte[] cipherText = cipher.doFinal(input);
            mac.update(iv);
            byte[] tag = mac.doFinal(cipherText);
            return ByteBuffer.allocate(iv.length + cipherText.length + tag.length).put(iv).put(cipherText).put(tag).array();
        } catch (GeneralSecurityException e) {
            throw new IllegalStateException("Encryption failed", e);
        }
    }

    /**
     * @throws SecurityException if the MAC does not match, i.e. the encoded array was modified.
     */
    public synchronized byte[] decode(byte[] input) {
        int ivSize = getIvSize();
        int macSize = getMacSize();
        if (input.length < ivSize + macSize) {
            throw new SecurityException("Cipher text too short");
        }
        int cipherLength = input.length - ivSize - macSize;
        mac.update(input, 0, ivSize + cipherLength);
        byte[] tag = mac.doFinal();
        byte[] receivedTag = new byte[macSize];
        System.arraycopy(input, ivSize + cipherLength, receivedTag, 0, macSize);
        if (!MessageDigest.isEqual(tag, receivedTag)) {
            throw new SecurityException("Cipher text has been tampered with");
        }
        try {
            cipher.init(Cipher.DECRYPT_MODE, encryptionKey, new IvParameterSpec(input, 0, ivSize));
            return cipher.doFinal(input, ivSize, cipherLength);
        } catch (GeneralSecurityException e) {
            throw new SecurityException("Cipher text could not be decrypted", e);
        }
    }
}
