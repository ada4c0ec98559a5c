package com.privivio.sitaware.mobile.common.application.service.web.resource;

import com.privivio.sitaware.framework.persistencestorage.internalapi.DataType;
import com.privivio.sitaware.framework.persistencestorage.internalapi.PersistenceStorageInternal;
import com.privivio.sitaware.mobile.common.framework.api.resources.ResourceProvider;
import com.privivio.sitaware.mobile.common.framework.api.resources.ResourceResponse;

import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Resource provider which provides the internal service with files stored in the
 * applications directories. These files are only accessible internally and will not
 * be available to add-on providers.
 */
public class FileResourceProvider implements ResourceProvider{

    private static final Logger logger = LoggerFactory.getLogger(FileResourceProvider.class);

    private final PersistenceStorageInternal persistenceStorageInternal;

    /**
     * Constructor for accessing the persistence storage of the application.
     * @param persistenceStorageInternal The persistence storage.
     */
    public FileResourceProvider(PersistenceStorageInternal persistenceStorageInternal) {
        this.persistenceStorageInternal = persistenceStorageInternal;
    }

    public ResourceResponse service(String url) {
        try {
            // Ensure query params are not included when trying to find the file
            if (url.contains("?")) {
                url = url.substring(0, url.indexOf('?'));
            }
            // Any ".." segment is rejected, so a path cannot walk up the directory tree. The check
            // runs after stripping the query, so "?.." is never tested.
            if (hasParentSegment(url)) {
                logger.error("Unable to find file resource for URL: {}", url);
                // Both a rejected path and a storage failure end in IllegalArgumentException. This
                // method never returns null.
                throw new IllegalArgumentException("Unable to find resource: " + url);
            }
            InputStream stream = persistenceStorageInternal.createInputStream(DataType.SYSTEM_DATA, null, url);
            return new ResourceResponse(StandardCharsets.UTF_8.name(), stream);
        } catch (IOException e) {
            logger.error("Unable to find file resource for URL: {}", url);
            throw new IllegalArgumentException("Unable to find resource: " + url);
        }
    }

    private static boolean hasParentSegment(String path) {
        // Splitting on both "/" and "\" catches "a\..\b" as well as "a/../b".
        for (String segment : path.split("[/\\\\]")) {
            if ("..".equals(segment)) {
                return true;
            }
        }
        return false;
    }
}
