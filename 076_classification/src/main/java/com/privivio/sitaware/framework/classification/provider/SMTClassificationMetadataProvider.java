/*
 * Supplies classification XML streams for the classifications service. The INTERNAL file is always
 * opened from the HOME_ETC area of persistence storage under that source's fixed file name. A
 * CUSTOM file is opened from the local file system only when a path has been set. The path is read
 * at call time, so setCustomClassificationsFilePath must run before getMetadata for the custom
 * file to be included. The returned map holds INTERNAL and at most CUSTOM, and the caller owns and
 * closes those streams.
 */
package com.privivio.sitaware.framework.classification.provider;

import com.privivio.sitaware.framework.classification.ClassificationsService;
import com.privivio.sitaware.framework.classification.model.ClassificationSource;
import com.privivio.sitaware.framework.classification.model.exception.InvalidClassificationException;
import com.privivio.sitaware.framework.configuration.ConfigurationService;
import com.privivio.sitaware.framework.persistencestorage.PersistenceStorageImpl;
import com.privivio.sitaware.framework.persistencestorage.internalapi.DataType;
import com.privivio.sitaware.framework.persistencestorage.internalapi.PersistenceStorageInternal;

import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.Collections;
import java.util.EnumMap;
import java.util.List;
import java.util.Map;

import org.apache.commons.lang3.StringUtils;

/**
 * This implementation provides classification metadata on SMT/LAN
 */
public class SMTClassificationMetadataProvider implements ClassificationsService.ClassificationMetadataProvider {

    /**
     * Stays null until the setter is called; a null or blank value means no custom file is loaded.
     */
    private String customClassificationsFilePath;
    private ConfigurationService configurationService;

    /**
     * Instantiates the SMTClassificationMetadataProvider
     *
     * @param configurationService instance of the ConfigureService manager
     */
    public SMTClassificationMetadataProvider(ConfigurationService configurationService) {
        this.configurationService = configurationService;
    }

    /**
     * Sets the path of the custom classifications file on SMT/LAN
     *
     * @param customClassificationsFilePath path of the custom classifications file
     */
    public void setCustomClassificationsFilePath(String customClassificationsFilePath) {
        this.customClassificationsFilePath = customClassificationsFilePath;
    }

    @Override
    public Map<ClassificationSource, InputStream> getMetadata() throws InvalidClassificationException {

        // EnumMap keeps its entries in the enum's declaration order.
        Map<ClassificationSource, InputStream> classificationMetadata = new EnumMap<>(ClassificationSource.class);

        try {
            // A failure here, including a failed cast, happens before any stream is opened, so
            // nothing needs closing before the exception is thrown.
            PersistenceStorageInternal persistenceStorage = ((PersistenceStorageImpl) configurationService.getPersistenceStorage()).getPersistenceStorageInternal();
            classificationMetadata.put(ClassificationSource.INTERNAL,
                    persistenceStorage.createInputStream(DataType.HOME_ETC, "", ClassificationSource.INTERNAL.getFileName()));
        } catch (Exception e) {
            throw new InvalidClassificationException("Unable to load internal classification file", e);
        }

        // isNotBlank treats null, empty and whitespace-only paths alike, so a path of "  " skips
        // the custom file instead of failing.
        if (StringUtils.isNotBlank(customClassificationsFilePath)) {

            try {
                classificationMetadata.put(ClassificationSource.CUSTOM, new FileInputStream(customClassificationsFilePath));
            } catch (Exception e) {
                // The internal stream is already open and the map is never returned on this path,
                // so it is closed here. A failure to close is attached to the original cause as a
                // suppressed exception instead of replacing it.
                InputStream internalStream = classificationMetadata.get(ClassificationSource.INTERNAL);
                if (internalStream != null) {
                    try {
                        internalStream.close();
                    } catch (IOException closeException) {
                        e.addSuppressed(closeException);
                    }
                }
                throw new InvalidClassificationException("Unable to load custom classification file", e);
            }
        }

        return classificationMetadata;
    }

    @Override
    public List<Long> getWhiteListedClassificationIds() {
        // The immutable empty list means this provider whitelists no classification id, and adding
        // to it throws UnsupportedOperationException.
        return Collections.emptyList();
    }

    /**
     * Gets the path of the custom classifications file on SMT/LAN
     *
     * @return the path of the custom classifications file
     */
    public String getCustomClassificationsFilePath() {
        return this.customClassificationsFilePath;
    }
}
