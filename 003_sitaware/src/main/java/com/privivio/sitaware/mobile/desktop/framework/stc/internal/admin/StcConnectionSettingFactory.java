package com.privivio.sitaware.mobile.desktop.framework.stc.internal.admin;

import com.privivio.sitaware.framework.configuration.ConfigurationService;
import com.privivio.sitaware.framework.security.CryptoAlgorithm;
import com.privivio.sitaware.framework.security.CryptoAlgorithmFactory;
import com.privivio.sitaware.framework.security.CryptoAlgorithmType;
import com.privivio.sitaware.framework.security.CryptoException;
import com.privivio.sitaware.framework.security.utils.CryptoUtils;
import com.privivio.sitaware.mobile.common.admin.core.settings.server.ServerSelectSettings;
import com.privivio.sitaware.mobile.desktop.framework.stcdiscovery.DiscoveredStc;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Factory class for creating StcConnectionSetting objects
 */
public class StcConnectionSettingFactory {

    private static final Logger logger = LoggerFactory.getLogger(StcConnectionSettingFactory.class);

    /**
     * Not instantiable; every instance comes from the static create methods.
     */
    private StcConnectionSettingFactory() {
    }

    /**
     * Create a StcConnectionSetting using properties from a ConfigurationService.
     *
     * @param configurationService providing access to server configuration properties.
     *
     * @return a StcConnectionSetting object
     */
    public static StcConnectionSetting create(ConfigurationService configurationService) {
        // STC_IP is passed through unchanged, so the literal localhost stays as written and an
        // unset setting gives a null address.
        String stcIp = configurationService.readSetting(ServerSelectSettings.STC_IP);

        return create(configurationService, stcIp);
    }

    /**
     * Create a StcConnectionSetting using properties from a ConfigurationService.
     *
     * @param configurationService providing access to server configuration properties.
     * @param stcIp IP address of STC.
     *
     * @return a StcConnectionSetting object
     */
    public static StcConnectionSetting create(ConfigurationService configurationService, String stcIp) {
        // CryptoException is logged and rethrown as IllegalStateException, so callers see an
        // unchecked failure.
        try {
            // Ports come from local configuration; a missing setting leaves the port null.
            Integer rsPort = configurationService.readSetting(ServerSelectSettings.STC_PORT_RS);
            Integer wsPort = configurationService.readSetting(ServerSelectSettings.STC_PORT_WS);

            String keystorePassword = getKeystorePassword(configurationService);
            String keystoreKeyPassword = getKeystoreKeyPassword(configurationService);

            return new StcConnectionSetting(stcIp, rsPort, wsPort, keystorePassword, keystoreKeyPassword);
        } catch (CryptoException e) {
            logger.error("Unable to handle keystore for STC connection", e);
            throw new IllegalStateException(e);
        }
    }

    /**
     * Create a StcConnectionSetting object
     *
     * @param configurationService providing access to server configuration properties.
     * @param stcSetting discovered STC settings.
     *
     * @return a StcConnectionSetting object
     */
    public static StcConnectionSetting create(ConfigurationService configurationService, DiscoveredStc stcSetting) {
        try {
            // Passwords are resolved before the ports are parsed, so a clear-text password is
            // encrypted and written back even when port parsing then fails.
            String keystorePassword = getKeystorePassword(configurationService);
            String keystoreKeyPassword = getKeystoreKeyPassword(configurationService);

            // Discovery reports ports as strings. A non-numeric or null value throws
            // NumberFormatException, which is rethrown as IllegalStateException.
            int rsPort = Integer.parseInt(stcSetting.getRsPort());
            int wsPort = Integer.parseInt(stcSetting.getWsPort());

            return new StcConnectionSetting(stcSetting.getIp(), rsPort, wsPort, keystorePassword, keystoreKeyPassword);
        } catch (CryptoException e) {
            logger.error("Unable to handle keystore for STC connection", e);
            throw new IllegalStateException(e);
        } catch (NumberFormatException e) {
            logger.error("Invalid port number encountered", e);
            throw new IllegalStateException(e);
        }
    }

    /**
     * Returns the keystore password to use. Will be decrypted if necessary.
     * If the keystore password is stored in clear text, it will be encrypted and stored
     * in config.
     *
     * @param configurationService configuration source.
     * @return the keystore password, in clear text.
     * @throws CryptoException in case of decryption error.
     */
    private static String getKeystorePassword(ConfigurationService configurationService) throws CryptoException {
        // The AES key is read from ENCRYPTION_KEY on every call, so the key in effect at that
        // moment is used.
        String encryptionKey = configurationService.readSetting(ServerSelectSettings.ENCRYPTION_KEY);
        CryptoAlgorithm cryptoAlgorithm = CryptoAlgorithmFactory.getEncryptionAlgorithmWithGivenKey(CryptoAlgorithmType.AES, encryptionKey);

        String keystorePassword = configurationService.readSetting(ServerSelectSettings.KEYSTORE_PASSWORD);

        // A clear-text password is replaced in configuration by its encrypted form, so later reads
        // find it encrypted and take the decrypt path.
        if (!cryptoAlgorithm.isEncrypted(keystorePassword)) {
            // If keystore password is not encrypted we save the encrypted password
            // to the configuration.
            configurationService.writeSetting(ServerSelectSettings.KEYSTORE_PASSWORD,
                    cryptoAlgorithm.encrypt(keystorePassword));
        }

        // keystorePassword still holds the value as read, so on the first call the clear text is
        // returned unchanged.
        return CryptoUtils.decryptIfEncrypted(keystorePassword, cryptoAlgorithm);
    }

    /**
     * Returns the keystore key password to use. Will be decrypted if necessary.
     * If the keystore key password is stored in clear text, it will be encrypted and stored
     * in config.
     *
     * @param configurationService configuration source.
     * @return the keystore key password, in clear text.
     * @throws CryptoException in case of decryption error.
     */
    private static String getKeystoreKeyPassword(ConfigurationService configurationService) throws CryptoException {
        // Same steps as getKeystorePassword, applied to KEYSTORE_KEY_PASSWORD.
        String encryptionKey = configurationService.readSetting(ServerSelectSettings.ENCRYPTION_KEY);
        CryptoAlgorithm cryptoAlgorithm = CryptoAlgorithmFactory.getEncryptionAlgorithmWithGivenKey(CryptoAlgorithmType.AES, encryptionKey);

        String keystoreKeyPassword = configurationService.readSetting(ServerSelectSettings.KEYSTORE_KEY_PASSWORD);

        // The write-back happens before decryption, so configuration is converted even if
        // decryption later throws.
        if (!cryptoAlgorithm.isEncrypted(keystoreKeyPassword)) {
            // If keystore key password is not encrypted we save the encrypted password
            // to the configuration.
            configurationService.writeSetting(ServerSelectSettings.KEYSTORE_KEY_PASSWORD,
                    cryptoAlgorithm.encrypt(keystoreKeyPassword));
        }

        return CryptoUtils.decryptIfEncrypted(keystoreKeyPassword, cryptoAlgorithm);
    }
}
