/*
 * Lists help files. It asks FileUtils for the files under "docs" for a language using persistence
 * storage. It keeps those whose names FileUtils allows under the current configuration and wraps
 * each one as a HelpFile holding its name and absolute path.
 */
package com.privivio.sitaware.mobile.common.service.helpservice.util;

import com.privivio.sitaware.framework.configuration.ConfigurationService;
import com.privivio.sitaware.framework.persistencestorage.internalapi.PersistenceStorageInternal;
import com.privivio.sitaware.mobile.common.framework.file.FileUtils;
import com.privivio.sitaware.mobile.common.service.helpservice.model.HelpFile;

import java.io.File;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class HelpFileUtility {

    private static final Logger logger = LoggerFactory.getLogger(HelpFileUtility.class);

    /**
     * Prevents instantiation.
     */
    private HelpFileUtility() {

    }

    /**
     * Returns all allowed help files.
     *
     * @return the list of available files
     */
    public static Collection<HelpFile> getAvailableFiles(String language, ConfigurationService configurationService, PersistenceStorageInternal persistenceStorage) {
        // Created before the try, so whatever was collected is still returned if a later step
        // throws.
        List<HelpFile> allowedFiles = new ArrayList<>();
        try {
            Collection<File> allFilesFromDirectory = FileUtils.getFiles("docs", language, persistenceStorage);

            for (File file : allFilesFromDirectory) {
                if (FileUtils.isFileAllowed(file.getName(), configurationService)) {
                    allowedFiles.add(new HelpFile(file.getName(), file.getAbsolutePath()));
                }
            }

        } catch (Exception exception) {
            // Any exception is logged and swallowed. Callers get the files gathered before the
            // failure, or an empty list, and never an exception.
            logger.error("Unable to create help directory for selected language: {}", exception.getMessage(), exception);
        }

        return allowedFiles;
    }
}
