/*
 * Tests reading an encrypted setting through a configuration service faked by a map, and checks
 * that the AES algorithm rejects text encrypted under another key.
 */
package com.privivio.sitaware.framework.security.utils;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertNotEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.privivio.sitaware.framework.configuration.ConfigurationService;
import com.privivio.sitaware.framework.configuration.Setting;
import com.privivio.sitaware.framework.configuration.SettingType;
import com.privivio.sitaware.framework.security.CryptoAlgorithm;
import com.privivio.sitaware.framework.security.CryptoAlgorithmFactory;
import com.privivio.sitaware.framework.security.CryptoAlgorithmType;
import com.privivio.sitaware.framework.security.CryptoException;
import com.privivio.sitaware.framework.security.settings.CryptoSettings;

import java.lang.reflect.Proxy;
import java.util.HashMap;
import java.util.Map;

import org.junit.jupiter.api.Test;

class CryptoUtilsTest {
    /**
     * The setting object itself is the map key, so the test needs no real configuration store.
     */
    private static final Setting<String> PASSWORD = new Setting.StringSettingBuilder(SettingType.SYSTEM, "test.password").build();

    private final Map<Object, Object> settings = new HashMap<>();
    /**
     * Every call returns the map's value for its first argument, and writeSetting stores the value
     * first. A setting that was never written reads as null, which makes the factory generate a
     * new key and store it.
     */
    private final ConfigurationService configurationService = (ConfigurationService) Proxy.newProxyInstance(
            getClass().getClassLoader(), new Class<?>[] {ConfigurationService.class}, (proxy, method, args) -> {
                if (method.getName().equals("writeSetting")) {
                    settings.put(args[0], args[1]);
                }
                return settings.get(args[0]);
            });

    @Test
    void encryptsAPlainSettingWithTheInstallationKeyAndReadsItBack() throws CryptoException {
        settings.put(PASSWORD, "secret");

        assertEquals("secret", CryptoUtils.readEncryptedSettingAndEncryptIfNeeded(PASSWORD, configurationService));
        String stored = (String) settings.get(PASSWORD);
        assertTrue(stored.startsWith("{AES}"));
        assertNotNull(settings.get(CryptoSettings.ENCRYPTION_KEY));

        // The second read must leave the stored string untouched: because each encryption uses a
        // fresh IV, re-encrypting would change it.
        assertEquals("secret", CryptoUtils.readEncryptedSettingAndEncryptIfNeeded(PASSWORD, configurationService));
        assertEquals(stored, settings.get(PASSWORD));
    }

    @Test
    void refusesToDecryptWithAnotherKey() throws CryptoException {
        CryptoAlgorithm algorithm = CryptoAlgorithmFactory.getEncryptionAlgorithmWithGivenKey(CryptoAlgorithmType.AES, "key one");
        String encrypted = algorithm.encrypt("secret");
        // Two encryptions of the same text differ because each one draws a new random IV.
        assertNotEquals(encrypted, algorithm.encrypt("secret"));

        CryptoAlgorithm other = CryptoAlgorithmFactory.getEncryptionAlgorithmWithGivenKey(CryptoAlgorithmType.AES, "key two");
        // Under another key the GCM tag check fails, and decrypt reports this as a
        // CryptoException.
        assertThrows(CryptoException.class, () -> other.decrypt(encrypted));
    }
}
