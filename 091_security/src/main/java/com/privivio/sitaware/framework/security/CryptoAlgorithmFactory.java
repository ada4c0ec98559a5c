package com.privivio.sitaware.framework.security;

import com.privivio.sitaware.framework.configuration.ConfigurationService;
import com.privivio.sitaware.framework.security.aes.AesCryptoAlgorithm;
import com.privivio.sitaware.framework.security.settings.CryptoSettings;

/**
 * Creates the crypto algorithms.
 */
public class CryptoAlgorithmFactory {
    private CryptoAlgorithmFactory() {
    }

    /**
     * Returns the algorithm of this installation: AES with the key of the setting
     * {@link CryptoSettings#ENCRYPTION_KEY}. When the setting is empty, a new random key is made and
     * written to it.
     *
     * @param configurationService the configuration service holding the key
     * @return the algorithm
     * @throws CryptoException if the key cannot be made
     */
    public static CryptoAlgorithm getApplicationSpecificCryptoAlgorithm(ConfigurationService configurationService) throws CryptoException {
        String key = configurationService.readSetting(CryptoSettings.ENCRYPTION_KEY);
        if (key == null || key.isEmpty()) {
            CryptoAlgorithm cryptoAlgorithm = new AesCryptoAlgorithm(AesCryptoAlgorithm.generateKey());
            configurationService.writeSetting(CryptoSettings.ENCRYPTION_KEY, cryptoAlgorithm.getEncryptedKey());
            return cryptoAlgorithm;
        }
        return new AesCryptoAlgorithm(key);
    }

    /**
     * @param type the algorithm
     * @param key the key, as kept in the settings
     * @return the algorithm with the given key
     * @throws CryptoException if the key is missing
     */
    public static CryptoAlgorithm getEncryptionAlgorithmWithGivenKey(CryptoAlgorithmType type, String key) throws CryptoException {
        if (key == null || key.isEmpty()) {
            throw new CryptoException("No " + type + " key given");
        }
        return new AesCryptoAlgorithm(key);
    }
}
