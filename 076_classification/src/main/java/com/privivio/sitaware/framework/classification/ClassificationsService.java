/*
 * Loads and caches a ClassificationsProvider from a metadata source, and returns the metadata
 * source it last loaded.
 */
package com.privivio.sitaware.framework.classification;

import com.privivio.sitaware.framework.classification.model.ClassificationSource;
import com.privivio.sitaware.framework.classification.model.exception.InvalidClassificationException;

import java.io.InputStream;
import java.util.List;
import java.util.Locale;
import java.util.Map;

public interface ClassificationsService {

    /**
     * Returns the cached provider, loading it first when none exists or forceReload is true; the
     * locale is used only when a load happens.
     */
    ClassificationsProvider getClassificationsProvider(ClassificationMetadataProvider metadataProvider, Locale displayLocale, boolean forceReload) throws InvalidClassificationException;

    ClassificationMetadataProvider getClassificationMetadataProvider();

    interface ClassificationMetadataProvider {

        /**
         * ClassificationsServiceImpl requires the INTERNAL stream; the CUSTOM one may be missing.
         */
        Map<ClassificationSource, InputStream> getMetadata() throws InvalidClassificationException;

        List<Long> getWhiteListedClassificationIds();
    }
}
