package com.privivio.sitaware.framework.security.utils;

import com.privivio.sitaware.framework.configuration.ConfigurationService;
import com.privivio.sitaware.framework.configuration.Setting;
import com.privivio.sitaware.framework.security.CryptoAlgorithm;
import com.privivio.sitaware.framework.security.CryptoAlgorithmFactory;
import com.privivio.sitaware.framework.security.CryptoException;

/**
 * Utilities for use with crypto
 */
public class CryptoUtils {
    private CryptoUtils() {
    }

    /**
     * Decode given password using the given crypto algorithm, if it is encrypted. If the password is not encrypted,
     * then the password is simply returned.
     *
     * @param password The password to decrypt
     * @param cryptoAlgorithm Crypto algorithm to use to decrypt the password with
     * @return Decrypted password
     * @throws CryptoException A crypto error occurred
     */
    public static String decryptIfEncrypted(String password, CryptoAlgorithm cryptoAlgorithm) throws CryptoException {
        // Plain values pass through unchanged, so callers can use one path whether or not a stored
        // value has been encrypted yet.
        if (!cryptoAlgorithm.isEncrypted(password)) {
            return password;
        } else {
            return cryptoAlgorithm.decrypt(password);
        }
    }

    /**
     * Reads the given setting using the given configuration service
     *
     * If the value of this setting is not encrypted, it is encrypted and the setting is written back.
     *
     * If this setting value is null, null will be returned.
     *
     * @param setting The setting to read
     * @param configurationService The configuration service to use
     * @return The value of the setting
     * @throws CryptoException Failed to read/write/decrypt password
     */
    public static String readEncryptedSettingAndEncryptIfNeeded(Setting<String> setting, ConfigurationService configurationService) throws CryptoException {
        String originalSetting = configurationService.readSetting(setting);

        if (originalSetting == null) {
            return null;
        }

        // Looked up only after the null check, so a missing setting never touches the factory.
        final CryptoAlgorithm cryptoAlgorithm = CryptoAlgorithmFactory.getApplicationSpecificCryptoAlgorithm(configurationService);

        // Writes back the encrypted form so the plain value stays stored only until its first
        // read. A failed encrypt or write propagates and nothing is returned.
        if (!cryptoAlgorithm.isEncrypted(originalSetting)) {
            configurationService.writeSetting(setting, cryptoAlgorithm.encrypt(originalSetting));
        }

        // Still uses the value as read: a plain value is returned as is, not decrypted from the
        // ciphertext just written.
        return decryptIfEncrypted(originalSetting, cryptoAlgorithm);
    }
}
