/*
 * Reads and writes features.json under HOME_ETC in persistence storage, mapping it with Jackson to
 * feature names and FeatureInfo entries wrapped in Features. Plain reads never throw: a missing or
 * unreadable file gives an empty Features. Each update follows the same read, change and write
 * sequence through readFeaturesForUpdate and writeFeatures. If the file exists but cannot be read,
 * the update is abandoned, so that file is not overwritten. The signature is kept in the same file
 * as a special feature entry.
 */
package com.privivio.sitaware.framework.configuration.internalapi.features;

import com.fasterxml.jackson.core.type.TypeReference;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.fasterxml.jackson.databind.SerializationFeature;
import com.privivio.sitaware.framework.persistencestorage.internalapi.DataType;
import com.privivio.sitaware.framework.persistencestorage.internalapi.PersistenceId;
import com.privivio.sitaware.framework.persistencestorage.internalapi.PersistenceStorageInternal;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.HashMap;
import java.util.Map;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class FeatureSettingsHelper {

    /**
     * One fixed location, used by every read and write in this class.
     */
    private static final PersistenceId FILE_ID =
            new PersistenceId(DataType.HOME_ETC, "", "features.json");

    private static final Logger logger = LoggerFactory.getLogger(FeatureSettingsHelper.class);

    private FeatureSettingsHelper() {
    }

    /**
     * Callers cannot tell a missing file from an unreadable one or an empty one, since all of them
     * yield an empty Features and only the log line differs.
     */
    public static Features readFeatures(PersistenceStorageInternal persistenceStorage) {
        try {
            if (!persistenceStorage.fileExists(FILE_ID)) {
                logger.error("Feature setting file does not exist: {}", FILE_ID.getPath());
                return new Features();
            }
            return new Features(readJsonFile(persistenceStorage));
        } catch (Exception e) {
            logger.error("Unable to read feature setting file: " + e.getMessage(), e);
            return new Features();
        }
    }

    /**
     * Parses the whole file just to get the signature; a missing or unreadable file gives the
     * empty string from Features.getSignature.
     */
    public static String readSignature(PersistenceStorageInternal persistenceStorage) {
        Features features = readFeatures(persistenceStorage);
        return features.getSignature();
    }

    /**
     * Write failures are logged and not rethrown, so the update methods return normally even when
     * nothing was saved.
     */
    public static void writeFeatures(PersistenceStorageInternal persistenceStorageInternal, Features features) {
        try {
            writeJsonFile(persistenceStorageInternal, features.getConfiguredFeatures());
        } catch (IOException e) {
            logger.error("Failed to write feature settings file", e);
        }
    }

    /**
     * Creates the feature if absent and sets its flag, keeping any capabilities it already has.
     */
    public static void writeFeature(PersistenceStorageInternal persistenceStorageInternal, String feature,
            boolean enabled) {
        Features features = readFeaturesForUpdate(persistenceStorageInternal);
        if (features == null) {
            return;
        }
        features.addFeature(feature, enabled);
        writeFeatures(persistenceStorageInternal, features);
    }

    /**
     * Enabling also creates the feature and switches it on, through Features.addCapability.
     * Disabling removes only the capability name and leaves the feature and its flag unchanged.
     */
    public static void writeCapability(PersistenceStorageInternal persistenceStorageInternal, String feature,
            String capability, boolean enabled) {
        Features features = readFeaturesForUpdate(persistenceStorageInternal);
        if (features == null) {
            return;
        }
        if (enabled) {
            features.addCapability(feature, capability);
        } else {
            features.removeCapability(feature, capability);
        }
        writeFeatures(persistenceStorageInternal, features);
    }

    public static void writeCapability(PersistenceStorageInternal persistenceStorageInternal, String feature,
            String capability) {
        writeCapability(persistenceStorageInternal, feature, capability, true);
    }

    public static void writeCapability(PersistenceStorageInternal persistenceStorageInternal,
            Capability capability, boolean enabled) {
        writeCapability(persistenceStorageInternal, capability.getFeature(), capability.getCapabilityName(), enabled);
    }

    public static void writeSignature(PersistenceStorageInternal persistenceStorageInternal,
            String signature) {
        Features features = readFeaturesForUpdate(persistenceStorageInternal);
        if (features == null) {
            return;
        }
        features.setSignature(signature);
        writeFeatures(persistenceStorageInternal, features);
    }

    /**
     * Differs from readFeatures by returning null on a read error; a missing file still gives an
     * empty Features, so the first update creates the file.
     */
    private static Features readFeaturesForUpdate(PersistenceStorageInternal persistenceStorage) {
        try {
            if (!persistenceStorage.fileExists(FILE_ID)) {
                return new Features();
            }
            return new Features(readJsonFile(persistenceStorage));
        } catch (Exception e) {
            logger.error("Unable to read feature setting file, settings not updated: " + e.getMessage(), e);
            return null;
        }
    }

    /**
     * The stream is closed by try-with-resources whether or not parsing succeeds, and Jackson
     * parse errors reach the caller as IOException subclasses.
     */
    private static Map<String, FeatureInfo> readJsonFile(PersistenceStorageInternal persistenceStorage) throws IOException {
        try (InputStream fileStream = persistenceStorage.createInputStream(FILE_ID)) {
            ObjectMapper mapper = new ObjectMapper();

            TypeReference<HashMap<String, FeatureInfo>> typeRef
                    = new TypeReference<HashMap<String, FeatureInfo>>() {
                    };

            return mapper.readValue(fileStream, typeRef);
        }
    }

    private static void writeJsonFile(PersistenceStorageInternal persistenceStorage,
            Map<String, FeatureInfo> data) throws IOException {
        try (OutputStream fileStream = persistenceStorage.createOutputStream(FILE_ID)) {
            // Output is indented; each FeatureInfo is serialised from its getters as an enabled
            // flag and a capabilities list.
            ObjectMapper mapper = new ObjectMapper()
                    .enable(SerializationFeature.INDENT_OUTPUT);

            mapper.writeValue(fileStream, data);
        }
    }

}
