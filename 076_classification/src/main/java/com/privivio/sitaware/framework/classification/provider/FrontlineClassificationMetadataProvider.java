/*
 * Supplies classification XML streams by reading, for every ClassificationSource constant, a file
 * name from the setting that constant names. It opens each named file from the HOME_ETC area of
 * persistence storage. getMetadata collects the opened streams in a map keyed by source and hands
 * them to the caller, which then owns and must close them. If any open fails, or no INTERNAL
 * stream results, the streams opened so far are closed before InvalidClassificationException is
 * thrown. The whitelist is kept as passed in.
 */
package com.privivio.sitaware.framework.classification.provider;

import com.privivio.sitaware.framework.classification.ClassificationsService;
import com.privivio.sitaware.framework.classification.model.ClassificationSource;
import com.privivio.sitaware.framework.classification.model.exception.InvalidClassificationException;
import com.privivio.sitaware.framework.configuration.ConfigurationService;
import com.privivio.sitaware.framework.persistencestorage.PersistenceStorageImpl;
import com.privivio.sitaware.framework.persistencestorage.internalapi.DataType;
import com.privivio.sitaware.framework.persistencestorage.internalapi.PersistenceStorageInternal;

import java.io.IOException;
import java.io.InputStream;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.commons.lang3.StringUtils;

/**
 * This implementation provides classification metadata on Frontline
 */
public class FrontlineClassificationMetadataProvider implements ClassificationsService.ClassificationMetadataProvider {

    private final ConfigurationService configurationService;
    private final List<Long> whiteListedClassificationIds;

    /**
     * Instantiates the FrontlineClassificationMetadataProvider
     *
     * @param configurationService       the configuration service to get/set custom classification file name
     * @param whiteListedClassificationIds list of white listed classification ids
     */
    public FrontlineClassificationMetadataProvider(ConfigurationService configurationService, List<Long> whiteListedClassificationIds) {

        this.configurationService = configurationService;
        this.whiteListedClassificationIds = whiteListedClassificationIds;
    }

    @Override
    public Map<ClassificationSource, InputStream> getMetadata() throws InvalidClassificationException {

        Map<ClassificationSource, InputStream> classificationMetadata = new HashMap<>();

        for (ClassificationSource classificationType : ClassificationSource.values()) {

            String classificationFileName = configurationService.readSetting(classificationType.getSetting());
            // StringUtils.isEmpty skips only null or zero-length names, so a source whose setting
            // is unset is left out of the map, while a name made of spaces is still passed to
            // storage.
            if (!StringUtils.isEmpty(classificationFileName)) {
                try {
                    // The cast sits inside the try, so a storage object of another type surfaces
                    // as InvalidClassificationException naming the file rather than as a bare
                    // ClassCastException.
                    PersistenceStorageInternal persistenceStorage = ((PersistenceStorageImpl) configurationService.getPersistenceStorage()).getPersistenceStorageInternal();
                    classificationMetadata.put(classificationType, persistenceStorage.createInputStream(DataType.HOME_ETC, "", classificationFileName));
                } catch (Exception e) {
                    // Streams already opened for earlier sources must be closed here, because the
                    // caller never receives the map on this path.
                    closeStreams(classificationMetadata);
                    throw new InvalidClassificationException("Could not load classifications from " + classificationFileName, e);
                }
            }
        }

        // INTERNAL is mandatory: if its setting is empty it never enters the map, and any other
        // sources opened alongside it are closed before failing.
        if (!classificationMetadata.containsKey(ClassificationSource.INTERNAL)) {
            closeStreams(classificationMetadata);
            throw new InvalidClassificationException("Internal classifications not configured correctly");
        }

        return classificationMetadata;
    }

    @Override
    public List<Long> getWhiteListedClassificationIds() {
        // Returns the constructor's list itself, so later changes made to that list by its owner
        // are visible here.
        return whiteListedClassificationIds;
    }

    private static void closeStreams(Map<ClassificationSource, InputStream> streams) {
        for (InputStream stream : streams.values()) {
            if (stream != null) {
                try {
                    stream.close();
                } catch (IOException ignored) {
                    // nothing more can be done here
                }
            }
        }
    }
}
