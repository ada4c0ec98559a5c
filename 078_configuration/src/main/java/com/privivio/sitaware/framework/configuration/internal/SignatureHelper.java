package com.privivio.sitaware.framework.configuration.internal;

import com.privivio.sitaware.framework.configuration.ConfigurationService;
import com.privivio.sitaware.framework.configuration.Setting;
import com.privivio.sitaware.framework.configuration.SettingType;
import com.privivio.sitaware.framework.configuration.internalapi.ConfigurationSigner;
import com.privivio.sitaware.framework.persistencestorage.internalapi.DataType;
import com.privivio.sitaware.framework.persistencestorage.internalapi.PersistenceId;
import com.privivio.sitaware.framework.persistencestorage.internalapi.PersistenceStorageInternal;
import com.privivio.sitaware.framework.utility.FrameworkConstants;
import com.privivio.sitaware.framework.utility.util.SortedProperties;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;
import java.security.KeyFactory;
import java.security.KeyPair;
import java.security.KeyPairGenerator;
import java.security.NoSuchAlgorithmException;
import java.security.PublicKey;
import java.security.Signature;
import java.security.SignatureException;
import java.security.spec.InvalidKeySpecException;
import java.security.spec.X509EncodedKeySpec;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.Map;
import java.util.Properties;

import javax.xml.bind.DatatypeConverter;

/**
 * Helper methods to create signatures and verify them
 */
public class SignatureHelper {

    /**
     * Public keys are stored under HOME_ETC in "security", in one file per
     * ConfigurationSigner.FileType.
     */
    private static final DataType PUBLIC_KEY_DATATYPE = DataType.HOME_ETC;
    private static final String FEATURES_PUBLIC_KEY_FILENAME = "FeaturesPublicKey";

    /**
     * RSA key size in bits. A 2048-bit key gives 256-byte signatures.
     */
    public static final int KEY_SIZE = 2048;

    static final String PROPERTIES_PUBLIC_KEY_FILENAME = "PropertiesPublicKey";

    static final String PUBLIC_KEY_PATH = "security";

    private SignatureHelper() {}

    /**
     * Signature of the system configuration
     */
    private static final Setting<String> configurationSignatureSetting
            = new Setting.StringSettingBuilder(SettingType.SYSTEM, "configuration.checksum")
                    .description("")
                    .build();

    /**
     * Create new key pair.
     * @return the generated key pair
     * @throws java.security.NoSuchAlgorithmException if the algorithm is wrong
     */
    public static KeyPair getKeyPair() throws NoSuchAlgorithmException {
        // Generates a new pair on every call.
        KeyPairGenerator keyPairGenerator = KeyPairGenerator.getInstance("RSA");
        keyPairGenerator.initialize(KEY_SIZE);
        return keyPairGenerator.generateKeyPair();
    }

    /**
     * Open encoded public key and return a public key object
     * @return public key
     */
    public static PublicKey getPublicKey(PersistenceStorageInternal persistenceStorage, ConfigurationSigner.FileType fileType) throws IOException, NoSuchAlgorithmException, InvalidKeySpecException {
        try (InputStream is = persistenceStorage.createInputStream(PUBLIC_KEY_DATATYPE, PUBLIC_KEY_PATH, getFileName(fileType))) {
            byte[] encKey = new byte[is.available()];
            is.read(encKey);

            // Expects the X.509 encoding that savePublicKey writes with getEncoded.
            X509EncodedKeySpec x509EncodedKeySpec = new X509EncodedKeySpec(encKey);

            KeyFactory keyFactory = KeyFactory.getInstance("RSA");
            return keyFactory.generatePublic(x509EncodedKeySpec);
        }
    }

    /**
     * Saves public key to disk
     */
    public static void savePublicKey(PersistenceStorageInternal persistenceStorage, PublicKey publicKey, ConfigurationSigner.FileType fileType) throws IOException {
        try (OutputStream os = persistenceStorage.createOutputStream(
                        new PersistenceId(PUBLIC_KEY_DATATYPE, PUBLIC_KEY_PATH, getFileName(fileType)))) {
            // Writes the raw encoded bytes with no header, in the form getPublicKey reads back.
            os.write(publicKey.getEncoded());
        }
    }

    /**
     * Reads properties file into memory
     * @return the system properties
     * @throws IOException if the file cannot be read
     */
    public static Properties getProperties(PersistenceStorageInternal persistenceStorage) throws IOException {
        try (InputStream is = persistenceStorage.createInputStream(
                        DataType.USER_DATA, FrameworkConstants.getSettingsFolder(), FrameworkConstants.getSystemPropertyFilename())) {
            Properties properties = new SortedProperties();
            // Properties.load on an InputStream decodes the file as ISO-8859-1.
            properties.load(is);
            return properties;
        }
    }

    /**
     * Reads properties file into memory as a map
     * @return the system properties as a map
     * @throws IOException if the file cannot be read
     */
    public static Map<String, String> getPropertiesAsMap(PersistenceStorageInternal persistenceStorage) throws IOException {
        Properties properties = getProperties(persistenceStorage);

        Map<String, String> map = new HashMap<>();
        Enumeration<Object> e = properties.keys();
        while (e.hasMoreElements()) {
            // The cast holds because Properties.load only produces String keys and values.
            String k = (String) e.nextElement();
            String v = properties.getProperty(k);
            map.put(k, v);
        }

        return map;
    }

    //Adds the keys and values of the given entries to the signature
    public static void updateSignature(Map<String, String> toInclude, Signature signature) throws SignatureException {
        // Bytes are fed in the map's iteration order. Signing and verifying give matching results
        // only when the same entries are fed in the same order.
        for (Map.Entry<String, String> entryToInclude : toInclude.entrySet()) {
            String key = entryToInclude.getKey();
            String value = entryToInclude.getValue();

            //Signature of the signature is not useful.
            if (!key.equals(configurationSignatureSetting.getPropertyName())) {
                signature.update(key.getBytes(StandardCharsets.UTF_8));
                signature.update(value.getBytes(StandardCharsets.UTF_8));
            }
        }
    }

    /**
     * Creates signature object with SHA256withRSA
     * @return the signature instance
     * @throws NoSuchAlgorithmException if algorithm is wrong
     */
    public static Signature getSignature() throws NoSuchAlgorithmException {
        // Must match the RSA keys from getKeyPair and getPublicKey.
        return Signature.getInstance("SHA256withRSA");
    }

    /**
     * Return hex string from binary
     */
    public static String getHexFromBinary(byte[] signature) {
        // Upper-case hex, two characters per byte. A 256-byte signature becomes 512 characters.
        return DatatypeConverter.printHexBinary(signature);
    }

    /**
     * Return the binary block from hex string
     * @param hex the hex string
     * @return the binary block
     */
    public static byte[] getBinaryFromHex(String hex) {
        // Throws IllegalArgumentException on odd length or non-hex characters.
        return DatatypeConverter.parseHexBinary(hex);
    }

    /**
     * Save the signature in the system settings
     * @param configurationService the configuration service to write to
     * @param signature hex format of signature
     */
    public static void saveSignature(ConfigurationService configurationService, String signature) {
        configurationService.writeSetting(configurationSignatureSetting, signature);
    }

    /**
     * Read the signature
     */
    public static String readSignature(ConfigurationService configurationService) {
        return configurationService.readSetting(configurationSignatureSetting);
    }

    /**
     * Returns the signature again to compare. Use #verify if possible
     * @param signature the signature to sign with
     * @return the bytes of the signature
     * @throws SignatureException if signing fails
     */
    public static byte[] getSignatureBytes(Signature signature) throws SignatureException {
        // sign() resets the object, so each new signature needs a fresh series of updates.
        return signature.sign();
    }

    /**
     * Verifies the signature against the given signature bytes
     * @param signature the signature to verify with
     * @param signatureBytes the signature bytes to verify
     * @return true if the signature is verified
     * @throws SignatureException if verification fails
     */
    public static boolean verify(Signature signature, byte[] signatureBytes) throws SignatureException {
        // Returns false on mismatch. Like sign(), it resets the object for a new series of
        // updates.
        return signature.verify(signatureBytes);
    }

    private static String getFileName(ConfigurationSigner.FileType fileType) {
        // Every file type other than PROPERTIES maps to the features key file.
        return fileType == ConfigurationSigner.FileType.PROPERTIES ? PROPERTIES_PUBLIC_KEY_FILENAME : FEATURES_PUBLIC_KEY_FILENAME;
    }
}
