/*
 * Signs and checks two bodies of configuration held in persistence storage: the properties map and
 * the flattened map built from the features file. addSignatures signs properties and then
 * features, storing each hex signature through its own helper. verifySignatures reads both maps
 * and both stored signatures, then checks each against the public key saved for its FileType. Both
 * paths cast the service's storage to PersistenceStorageImpl to reach its internal storage, while
 * SignatureHelper does the key, signature and hex work.
 */
package com.privivio.sitaware.framework.configuration.internalapi;

import com.privivio.sitaware.framework.configuration.ConfigurationService;
import com.privivio.sitaware.framework.configuration.internal.SignatureHelper;
import com.privivio.sitaware.framework.configuration.internalapi.features.FeatureSettingsHelper;
import com.privivio.sitaware.framework.persistencestorage.PersistenceStorageImpl;
import com.privivio.sitaware.framework.persistencestorage.internalapi.PersistenceStorageInternal;

import java.io.IOException;
import java.security.InvalidKeyException;
import java.security.KeyPair;
import java.security.NoSuchAlgorithmException;
import java.security.PrivateKey;
import java.security.PublicKey;
import java.security.Signature;
import java.security.SignatureException;
import java.security.spec.InvalidKeySpecException;
import java.util.Map;

/**
 * Helper class for signing and verifying SignedConfiguration
 */
public class ConfigurationSigner {

    /**
     * Selects which stored public key is saved or read, so properties and features each verify
     * against their own key.
     */
    public enum FileType {PROPERTIES, FEATURES}

    private ConfigurationSigner() {
    }

    /**
     * Signs the public ConfigurationService object
     * @param configurationService used to extract persistence storage and write signature
     * @throws SignedConfigurationException if there is any problem creating the signature
     */
    public static void addSignatures(ConfigurationService configurationService) throws SignedConfigurationException {

        // The cast requires the service to be backed by PersistenceStorageImpl; any other storage
        // type throws ClassCastException here, outside any wrapping try block.
        PersistenceStorageInternal persistenceStorage = ((PersistenceStorageImpl) configurationService.getPersistenceStorage()).getPersistenceStorageInternal();

        // Properties are signed first; if that step throws, features are not signed and keep their
        // previous signature.
        signProperties(configurationService, persistenceStorage);
        signFeatures(persistenceStorage);
    }

    /**
     * Verifies the signatures of the public ConfigurationService object
     * @param configurationService used to extract persistence storage and read signature
     * @return false if the signature is not valid
     * @throws SignedConfigurationException wraps exceptions thrown for better error handling
     */
    public static boolean verifySignatures(ConfigurationService configurationService) throws SignedConfigurationException {

        // Any exception raised while reading maps or keys or decoding hex is wrapped in
        // SignedConfigurationException, so a false result means the checks ran and a signature did
        // not match.
        try {
            PersistenceStorageInternal persistenceStorage = ((PersistenceStorageImpl) configurationService.getPersistenceStorage()).getPersistenceStorageInternal();

            Map<String, String> properties = SignatureHelper.getPropertiesAsMap(persistenceStorage);
            // When the features file is missing or unreadable, readFeatures yields an empty
            // Features, so this map is empty rather than an error being thrown.
            Map<String, String> features = FeatureSettingsHelper.readFeatures(persistenceStorage).getFeatures();

            String propertiesSignature = SignatureHelper.readSignature(configurationService);
            String featuresSignature = FeatureSettingsHelper.readSignature(persistenceStorage);

            boolean propertiesAreValid = verifySignature(persistenceStorage, properties, propertiesSignature, FileType.PROPERTIES);
            // Both checks run before combining, and the result is true only when both match.
            boolean featuresAreValid = verifySignature(persistenceStorage, features, featuresSignature, FileType.FEATURES);

            return propertiesAreValid && featuresAreValid;
        } catch (Exception e) {
            throw new SignedConfigurationException("Error verifying signatures", e);
        }
    }

    /**
     * Reads the current features, signs their flattened form and writes the hex signature back
     * into the same features file.
     */
    private static void signFeatures(PersistenceStorageInternal persistenceStorageInternal)
            throws SignedConfigurationException {
        try {
            Map<String, String> features = FeatureSettingsHelper.readFeatures(persistenceStorageInternal).getFeatures();
            String signature = createSignature(persistenceStorageInternal, features, FileType.FEATURES);
            FeatureSettingsHelper.writeSignature(persistenceStorageInternal, signature);
        } catch (Exception e) {
            throw new SignedConfigurationException("Error signing features", e);
        }
    }

    /**
     * The properties signature is stored through SignatureHelper.saveSignature on the service
     * rather than in the properties map taken from storage.
     */
    private static void signProperties(ConfigurationService configurationService,
            PersistenceStorageInternal persistenceStorageInternal) throws SignedConfigurationException {
        try {
            Map<String, String> properties = SignatureHelper.getPropertiesAsMap(persistenceStorageInternal);
            String signature = createSignature(persistenceStorageInternal, properties, FileType.PROPERTIES);
            SignatureHelper.saveSignature(configurationService, signature);
        } catch (Exception e) {
            throw new SignedConfigurationException("Error signing properties", e);
        }
    }

    /**
     * Rebuilds the verifier from the public key stored for this FileType and feeds it the map
     * through updateSignature, the same call used when signing, so both sides see the entries the
     * same way.
     */
    private static boolean verifySignature(PersistenceStorageInternal persistenceStorageInternal, Map<String, String> properties,
            String hex, FileType fileType)
            throws IOException, NoSuchAlgorithmException, InvalidKeySpecException, InvalidKeyException, SignatureException {

        PublicKey publicKey = SignatureHelper.getPublicKey(persistenceStorageInternal, fileType);
        Signature signature = SignatureHelper.getSignature();
        signature.initVerify(publicKey);
        SignatureHelper.updateSignature(properties, signature);
        byte[] signatureBytes = SignatureHelper.getBinaryFromHex(hex);
        return SignatureHelper.verify(signature, signatureBytes);
    }

    /**
     * Each call takes a key pair from SignatureHelper.getKeyPair, saves its public half under this
     * FileType for verifySignature to read later, and uses the private half only for this one
     * signature.
     */
    private static String createSignature(PersistenceStorageInternal persistenceStorageInternal, Map<String, String> properties,
            FileType fileType)
            throws NoSuchAlgorithmException, InvalidKeyException, SignatureException, IOException {

        KeyPair pair = SignatureHelper.getKeyPair();
        PrivateKey privateKey = pair.getPrivate();
        PublicKey publicKey = pair.getPublic();
        Signature signature = SignatureHelper.getSignature();

        signature.initSign(privateKey);
        SignatureHelper.updateSignature(properties, signature);
        SignatureHelper.savePublicKey(persistenceStorageInternal, publicKey, fileType);

        byte[] signatureBytes = SignatureHelper.getSignatureBytes(signature);
        // Returned as hex because both storage sites keep the signature as a string, and
        // verifySignature decodes it back with getBinaryFromHex.
        return SignatureHelper.getHexFromBinary(signatureBytes);
    }
}
